/*
 * Keeps a workspace's script current by fetching it from the injected endpoint, saving new text to
 * the repository and publishing values on scriptSubject, which getStateStream exposes. syncScript
 * first runs one fetch that falls back to the cached script on error, then follows config updates.
 * Each refresh interval from the config starts a new polling timer, and its fetches retry through
 * the network error handler. currentScript mirrors the repository and decides both the fallback
 * and whether polling starts at once. Within this class only the constructor and applyScript
 * assign it.
 */
package engine;

import config.ConfigStream;
import app.network.NetworkErrorHandler;
import app.storage.KeyedValue;

import S8.A_2;

import T7.n_2;
import T7.p_2;
import T7.r_2;
import T7.w_2;

import com.permutive.android.config.api.model.SdkConfiguration;

import java.util.concurrent.TimeUnit;

public final class ScriptManager implements StateStreamProvider {
    public final String workspaceId;
    public final KeyedValue repository;
    public final ConfigStream configProvider;
    public final NetworkErrorHandler networkErrorHandler;
    public final J8.l_2 endpoint;
    /**
     * Starts as the repository value passed through InputTrimmer. Later reads in
     * createRefreshStream and getScriptFromCache2 see any value applyScript has stored.
     */
    public x1.e_2 currentScript;
    /**
     * Created by s8.a_2.h(). Every script that syncScript lets through is sent here with onNext,
     * and scriptStream refers to this same object.
     */
    public final s8.a_2 scriptSubject;
    public final r_2 scriptStream;

    public ScriptManager(
            String workspaceId,
            KeyedValue repository,
            ConfigStream configProvider,
            NetworkErrorHandler networkErrorHandler,
            J8.l_2 endpoint
    ) {
        K8.l_2.f(workspaceId, "workspaceId");
        K8.l_2.f(repository, "repository");
        K8.l_2.f(configProvider, "configProvider");
        K8.l_2.f(networkErrorHandler, "networkErrorHandler");
        K8.l_2.f(endpoint, "endpoint");
        this.workspaceId = workspaceId;
        this.repository = repository;
        this.configProvider = configProvider;
        this.networkErrorHandler = networkErrorHandler;
        this.endpoint = endpoint;
        this.currentScript = x1.f_2.c(repository.get()).c(InputTrimmer.INSTANCE);
        s8.a_2 subject = s8.a_2.h();
        K8.l_2.e(subject, "create()");
        this.scriptSubject = subject;
        this.scriptStream = scriptSubject;
    }

    /**
     * Nothing is fetched or published until the returned b_2 is subscribed, with subscription
     * moved to r8.a_2.c(). distinctUntilChanged drops a script equal to the previous one, so an
     * unchanged poll result never reaches stream subscribers.
     */
    public T7.b_2 syncScript() {
        T7.b_2 completable = r_2.concatArray(
                getScript2().q(),
                getConfigUpdates()
        )
                .subscribeOn(r8.a_2.c())
                .distinctUntilChanged()
                .doOnNext(it -> publishScript(this, (String) it))
                .ignoreElements();
        K8.l_2.e(completable, "concatArray(\n           \u2026        .ignoreElements()");
        return completable;
    }

    @Override
    public r_2 getStateStream() {
        return this.scriptStream;
    }

    public static final void publishScript(ScriptManager this$0, String script) {
        K8.l_2.f(this$0, "this$0");
        this$0.scriptSubject.onNext(script);
    }

    public final T7.A_2 fetchScriptFromEndpoint() {
        // The endpoint result is passed through trimText, then the transformer built from
        // networkErrorHandler and ErrorMessageProvider, then applyScript, in that order. As a
        // result the stored and compared text is the trimmed one.
        T7.A_2 fetched = ((T7.A_2) endpoint.invoke(this.workspaceId)).v(it -> ScriptManager.trimText((String) it))
                .e(NetworkErrorHandler.DefaultImpls.errorTransformer(this.networkErrorHandler, false, ErrorMessageProvider.INSTANCE, 1, null))
                .j(it -> ScriptManager.applyScript(this, (String) it));
        K8.l_2.e(fetched, "endpoint(workspaceId)\n  …          )\n            }");
        return fetched;
    }

    public final r_2 getConfigUpdates() {
        r_2 withRetry = configProvider.getConfigStream()
                .map(it -> ScriptManager.getRefreshIntervalSeconds((SdkConfiguration) it))
                .switchMap(seconds -> ScriptManager.createRefreshStream(this, (Long) seconds));

        K8.l_2.e(withRetry, "configProvider.configura\u2026          }\n            }");
        return withRetry;
    }

    public static final String trimText(String it) {
        K8.l_2.f(it, "it");
        return A_2.F0(it).toString();
    }

    public static final void applyScript(ScriptManager this$0, String script) {
        K8.l_2.f(this$0, "this$0");
        // Persist only a script that differs from the cached one
        x1.e_2 existingScript = this$0.currentScript.a(it -> K8.l_2.a(it, script));
        // On x1.d_2 the script is written to the repository and currentScript is rebuilt from it.
        // On x1.h_2 nothing is stored.
        if (existingScript instanceof x1.d_2) {
            this$0.repository.setValue(script);
            this$0.currentScript = x1.f_2.c(script);
        } else if (existingScript instanceof x1.h_2) {
            String unchanged = (String) ((x1.h_2) existingScript).g();
        } else {
            throw new v8.k_2();
        }
    }

    public final n_2 getScript2() {
        // A failed endpoint fetch is replaced by fallbackToCache, so the first value in syncScript
        // can come from the repository instead of the network.
        n_2 script = fetchScriptFromEndpoint().K().o(it -> fallbackToCache(this, (Throwable) it));
        K8.l_2.e(script, "getScript()\n            …-> getScriptFromCache() }");
        return script;
    }

    public static final Long getRefreshIntervalSeconds(SdkConfiguration it) {
        K8.l_2.f(it, "it");
        return it.p();
    }

    public static final w_2 createRefreshStream(ScriptManager this$0, Long timeInSeconds) {
        K8.l_2.f(this$0, "this$0");
        K8.l_2.f(timeInSeconds, "timeInSeconds");
        // currentScript is read once for each config emission, so a script saved later changes the
        // start delay only after the config emits again.
        x1.e_2 cachedScript = this$0.currentScript;
        r_2 reAttemptImmediately;

        // Without a cached script, poll right away; otherwise wait one interval first
        if (cachedScript instanceof x1.d_2) {
            // With timeInSeconds 300, this branch polls at 0, 300 and 600 seconds, while the
            // x1.h_2 branch first polls at 300.
            reAttemptImmediately = r_2.interval(0L, timeInSeconds.longValue(), TimeUnit.SECONDS);
        } else if (cachedScript instanceof x1.h_2) {
            String cached = (String) ((x1.h_2) cachedScript).g();
            reAttemptImmediately = r_2.interval(timeInSeconds.longValue(), TimeUnit.SECONDS);
        } else {
            throw new v8.k_2();
        }

        r_2 scriptStream = reAttemptImmediately
                .switchMapMaybe(it -> fetchScriptOrFallback(this$0, (Long) it));

        return scriptStream;
    }

    public static final p_2 fetchScriptOrFallback(ScriptManager this$0, Long it) {
        K8.l_2.f(this$0, "this$0");
        K8.l_2.f(it, "it");
        // Polled fetches go through retryTransformer, whereas getScript2 falls back to the cached
        // script.
        return this$0.fetchScriptFromEndpoint()
                .e(this$0.networkErrorHandler.retryTransformer())
                .K()
                .m();
    }

    public final n_2 getScriptFromCache2() {
        // Maps the cached value through ScriptParser, passes EmptyScriptProvider as the
        // alternative and casts the result to n_2.
        Object maybe = x1.f_2.a(
                this.currentScript.c(ScriptParser.INSTANCE),
                EmptyScriptProvider.INSTANCE
        );
        K8.l_2.e(maybe, "maybeScript\n            …tOrElse { Maybe.empty() }");
        return (n_2) maybe;
    }

    public static final p_2 fallbackToCache(ScriptManager this$0, Throwable throwable)  {
        K8.l_2.f(this$0, "this$0");
        // The throwable is only checked for null, so every kind of error leads to the same cache
        // lookup.
        K8.l_2.f(throwable, "$noName_0");
        return this$0.getScriptFromCache2();
    }
}
