/*
 * Maps a script id to ScriptApi's state-sync script request; the container hands this fetcher to
 * ScriptManager when state sync is on, and EventSyncScriptFetcher otherwise.
 */
package app.service;

import com.permutive.android.engine.api.ScriptApi;

import io.reactivex.Single;

import kotlin.jvm.functions.Function1;

public final class StateSyncScriptFetcher implements Function1<String, Single<?>> {
    public final ScriptApi scriptApi;

    public StateSyncScriptFetcher(ScriptApi scriptApi) {
        this.scriptApi = scriptApi;
    }

    @Override
    public Single<?> invoke(String scriptId) {
        return scriptApi.getStateSyncScript(scriptId);
    }
}
