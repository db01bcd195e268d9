/*
 * Maps a script id to ScriptApi's event-sync script request; the container hands this fetcher to
 * ScriptManager when state sync is off, and StateSyncScriptFetcher when it is on.
 */
package app.service;

import com.permutive.android.engine.api.ScriptApi;

import io.reactivex.Single;

import kotlin.jvm.functions.Function1;

public final class EventSyncScriptFetcher implements Function1<String, Single<?>> {
    public final ScriptApi scriptApi;

    public EventSyncScriptFetcher(ScriptApi scriptApi) {
        this.scriptApi = scriptApi;
    }

    @Override
    public Single<?> invoke(String scriptId) {
        return scriptApi.getEventSyncScript(scriptId);
    }
}
