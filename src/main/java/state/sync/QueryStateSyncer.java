/*
 * Keeps a locally persisted copy of the query state last sent for a user in step with a remote
 * query-state API. Each emission of user id and query states is joined with the latest SDK
 * configuration and matched against the persisted last-sent state for that user. It is then held
 * back by a timer that is zero when the user changed. For each released input, a delta is computed
 * on the engine scheduler and sent to the API when needed. The answer either re-saves the query
 * state locally or runs through the engine, whose external state is persisted with the new
 * last-sent state. One fetch-time holder per created completable is shared by all its pipelines.
 */
package state.sync;

import K8.l_2;
import K8.x_2;
import K8.y_2;

import engine.ConfigStreamProvider;
import engine.DeviceIdProvider;
import engine.EngineResultProvider;
import engine.ExternalStateEngine;

import T7.A_2;
import T7.E_2;
import T7.w_2;

import app.metrics.Metric;
import app.metrics.MetricTracker;
import app.network.NetworkErrorHandler;
import app.storage.KeyedValue;

import config.ConfigStream;

import com.permutive.android.config.api.model.SdkConfiguration;
import com.permutive.android.state.PersistedState;
import com.permutive.android.state.api.QueryStateApi;
import com.permutive.android.state.api.model.StateBody;
import com.permutive.android.state.api.model.StateResponse;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import v8.k_2;

import w8.H_2;

import x1.d_2;
import x1.h_2;

public final class QueryStateSyncer implements StateSyncer {
    /**
     * Holds the PersistedState (user id, offset, query state) last sent; read in buildSyncInput
     * and overwritten after every sync response.
     */
    public final KeyedValue lastSentStateRepository;
    /**
     * Receives a pair of user id and the external state string the engine produced from a server
     * response.
     */
    public final KeyedValue externalStateRepository;
    public final DeviceIdProvider deviceIdProvider;
    public final ConfigStream configProvider;
    public final QueryStateApi queryStateApi;
    public final NetworkErrorHandler networkErrorHandler;
    public final MetricTracker metricTracker;
    /**
     * Called with no arguments for the current time; synchroniseDelta adds an interval in seconds
     * times 1000 to compare against it, so it is used as milliseconds.
     */
    public final J8.a_2 currentTimeFunction;

    public QueryStateSyncer(KeyedValue lastSentStateRepository, KeyedValue externalStateRepository, DeviceIdProvider deviceIdProvider, ConfigStream configProvider, QueryStateApi api, NetworkErrorHandler networkErrorHandler, MetricTracker metricTracker, J8.a_2 currentTimeFunction) {
        l_2.f(lastSentStateRepository, "lastSentStateRepository");
        l_2.f(externalStateRepository, "externalStateRepository");
        l_2.f(deviceIdProvider, "deviceIdProvider");
        l_2.f(configProvider, "configProvider");
        l_2.f(api, "api");
        l_2.f(networkErrorHandler, "networkErrorHandler");
        l_2.f(metricTracker, "metricTracker");
        l_2.f(currentTimeFunction, "currentTimeFunction");
        this.lastSentStateRepository = lastSentStateRepository;
        this.externalStateRepository = externalStateRepository;
        this.deviceIdProvider = deviceIdProvider;
        this.configProvider = configProvider;
        this.queryStateApi = api;
        this.networkErrorHandler = networkErrorHandler;
        this.metricTracker = metricTracker;
        this.currentTimeFunction = currentTimeFunction;
    }

    /**
     * Turns each input from observeQueryStates into one sync pipeline; errors from the chain are
     * routed through the network error handler, given true and SyncErrorMessage.
     */
    @Override
    public T7.b_2 createSyncCompletable(ExternalStateEngine stateSyncEngine, ConfigStreamProvider queryStateProvider, EngineResultProvider engineScheduler) {
        l_2.f(stateSyncEngine, "stateSyncEngine");
        l_2.f(queryStateProvider, "queryStateProvider");
        l_2.f(engineScheduler, "engineScheduler");
        // Created once per call, so every pipeline built by this completable reads and updates the
        // same last fetch time, while separate calls keep separate times.
        x_2 lastFetchedUnseenEventsTime = new x_2();

        T7.b_2 completable = observeQueryStates(queryStateProvider)
                .flatMapCompletable(given0 -> createSyncPipelineFor(engineScheduler, this, stateSyncEngine, lastFetchedUnseenEventsTime, (x1.k_2) given0))
                .e(networkErrorHandler.handleErrors(true, SyncErrorMessage.INSTANCE))
                .r();

        l_2.e(completable, "queryStateWithLastSentAn\u2026       .onErrorComplete()");
        return completable;
    }

    /**
     * Used for a d_2 response: keeps the user id and offset of lastSentState but stores the new
     * queryState, so the next delta is computed against it; the write runs on the scheduler from
     * r8.a_2.c().
     */
    public final T7.b_2 saveStateLocally(PersistedState lastSentState, Map queryState) {
        T7.b_2 completable = T7.b_2.n(() -> {
            persistLastSentState(this, lastSentState, queryState);
        }).y(r8.a_2.c());
        l_2.e(completable, "fromAction {\n           \u2026scribeOn(Schedulers.io())");
        return completable;
    }

    /**
     * Passes the server's state to the engine through the engineScheduler result, then through
     * r8.a_2.c() stores the returned external state and a PersistedState carrying the response
     * offset and the full query state.
     */
    public final T7.b_2 syncWithResponse(ExternalStateEngine stateSyncEngine, EngineResultProvider engineScheduler,
                                                 String userId, Map queryState, StateResponse response) {
        T7.b_2 completable = A_2.s(() -> fetchExternalState(this, stateSyncEngine, response))
                .E(engineScheduler.getResult())
                .w(r8.a_2.c())
                .j(given0 -> {
                    String externalState = (String) given0;
                    persistUserStateAction(this, userId, response, queryState, externalState);
                })
                .t();
        l_2.e(completable, "fromCallable {\n         \u2026         .ignoreElement()");
        return completable;
    }

    /**
     * lastUserId is local to each call, so the user-change flag compares an emission only with the
     * previous emission of this same stream; the debounce wait is chosen per input by
     * debounceTimerFor.
     */
    public final T7.r_2 observeQueryStates(final ConfigStreamProvider queryStateProvider) {
        y_2 lastUserId = new y_2();
        T7.r_2 observable = queryStateProvider.getConfigStreamFromProvider()
                .withLatestFrom(configProvider.getConfigStream(), (given0, given1) -> combineWithConfigFor((v8.l_2) given0, (SdkConfiguration) given1))
                .map(given0 -> buildSyncInputFor(this, lastUserId, (v8.l_2) given0))
                .debounce(given0 -> debounceTimerFor((x1.k_2) given0));
        l_2.e(observable, "queryStateProvider.query\u2026          )\n            }");
        return observable;
    }

    /**
     * Returns the server result for the delta; fetchUnseenEvents is also passed to the API call.
     */
    public final A_2 synchroniseRemote(String delta, PersistedState lastSentState, boolean fetchUnseenEvents) {
        A_2 syncRequest;

        // An empty delta needs no request unless unseen events must be fetched
        if (!fetchUnseenEvents && l_2.a(delta, "{}")) {
            // Skipping the call still yields a result of type x1.e_2, so handleSyncResponse treats
            // it like a server answer; example: delta "{}" with fetchUnseenEvents false makes no
            // network request.
            syncRequest = A_2.u(x1.e_2.a.a());
        } else {
            // The body pairs the last-sent user id and offset with this device's id and the delta.
            StateBody body = new StateBody(lastSentState.getUserId(),
                    this.deviceIdProvider.getDeviceId().getId(),
                    delta, lastSentState.getOffset());
            syncRequest = this.queryStateApi.synchroniseState(body, fetchUnseenEvents);
        }
        // Both the skipped and the real request are subscribed through r8.a_2.c().
        A_2 single = syncRequest.E(r8.a_2.c());

        l_2.e(single, "if (!fetchUnseenEvents &\u2026scribeOn(Schedulers.io())");
        return single;
    }

    /**
     * Writes the external state first, then a last-sent state whose offset comes from the server
     * response and whose state is the full query state the delta was built from.
     */
    public static final void persistUserState(QueryStateSyncer this$0, String userId, StateResponse response, Map queryState, String externalState) {
        l_2.f(this$0, "this$0");
        l_2.f(userId, "$userId");
        l_2.f(response, "$response");
        l_2.f(queryState, "$queryState");
        this$0.externalStateRepository.setValue(new v8.l_2(userId, externalState));
        this$0.lastSentStateRepository.setValue(new PersistedState(userId, response.getOffset(), queryState));
    }

    /**
     * Runs the engine's external update on the response state inside metricTracker.trackTime,
     * which reports the elapsed time through Metric.Factory.updateExternal; the engine's string is
     * returned as is.
     */
    public static final String fetchExternalState(QueryStateSyncer this$0, ExternalStateEngine stateSyncEngine, StateResponse response) {
        l_2.f(this$0, "this$0");
        l_2.f(stateSyncEngine, "$stateSyncEngine");
        l_2.f(response, "$response");
        final class UpdateExternalState extends K8.m_2 implements J8.a_2 {
            public UpdateExternalState() {
                super(0);
            }

            @Override
            public final String a() {
                return ExternalStateEngine.DefaultImpls.updateExternal$default(stateSyncEngine, response.getState(), false, 2, null);
            }
        }
        final class UpdateExternalMetric extends K8.i_2 implements J8.l_2 {
            public UpdateExternalMetric(Object receiver) {
                super(1, receiver, Metric.Factory.class, "updateExternal", "updateExternal(J)Lcom/permutive/android/metrics/Metric;", 0);
            }

            @Override
            public Object invoke(Object o) {
                return updateExternal2(((Number) o).longValue());
            }

            public final Metric updateExternal2(long p0) {
                return ((Metric.Factory) this.C).updateExternal(p0);
            }
        }
        return (String) this$0.metricTracker.trackTime(new UpdateExternalState(), new UpdateExternalMetric(Metric.FACTORY));
    }

    /**
     * The action behind saveStateLocally; only the query state changes, user id and offset are
     * carried over.
     */
    public static final void persistLastSentState(QueryStateSyncer this$0, PersistedState lastSentState, Map queryState) {
        l_2.f(this$0, "this$0");
        l_2.f(lastSentState, "$lastSentState");
        l_2.f(queryState, "$queryState");
        this$0.lastSentStateRepository.setValue(new PersistedState(
                lastSentState.getUserId(),
                lastSentState.getOffset(), queryState));
    }

    /**
     * The fetch time paired with the response is written to the shared holder before branching, so
     * the next pipeline's window check sees it whichever branch runs. A d_2 result only re-saves
     * the query state; an h_2 result unpacks its StateResponse and syncs it through the engine;
     * any other result throws k_2.
     */
    public static final T7.f_2 handleSyncResponse(
            x_2 lastFetchedUnseenEventsTime,
            QueryStateSyncer this$0,
            PersistedState lastSentState,
            Map queryState,
            ExternalStateEngine stateSyncEngine,
            EngineResultProvider engineScheduler,
    v8.l_2 it) {
        l_2.f(lastFetchedUnseenEventsTime, "$lastFetchedUnseenEventsTime");
        l_2.f(this$0, "this$0");
        l_2.f(lastSentState, "$lastSentState");
        l_2.f(queryState, "$queryState");
        l_2.f(stateSyncEngine, "$stateSyncEngine");
        l_2.f(engineScheduler, "$engineScheduler");
        l_2.f(it, "$dstr$response$newlastFetchedUnseenEventsTime");
        x1.e_2 response = (x1.e_2) it.a();
        long newlastFetchedUnseenEventsTime = ((Number) it.b()).longValue();
        lastFetchedUnseenEventsTime.A = newlastFetchedUnseenEventsTime;
        if (response instanceof d_2) {
            return this$0.saveStateLocally(lastSentState, queryState);
        } else if (response instanceof h_2) {
            StateResponse stateResponse = (StateResponse) ((h_2) response).g();
            return this$0.syncWithResponse(stateSyncEngine, engineScheduler, lastSentState.getUserId(), queryState, stateResponse);
        } else {
            throw new k_2();
        }
    }

    public static w_2 debounceTimerFor(x1.k_2 it) {
        return debounceTimer(it);
    }

    /**
     * Example: with getSyncDebounceSeconds 5 and an unchanged user the input waits 5 seconds;
     * after a user switch it waits 0 seconds.
     */
    public static final w_2 debounceTimer(x1.k_2 it) {
        l_2.f(it, "$dstr$_u24__u24$_u24__u24$config$hasUserIdChanged");
        SdkConfiguration config = (SdkConfiguration) it.c();
        Boolean hasUserIdChanged = (Boolean) it.d();
        // A changed user is synchronised without waiting
        return T7.r_2.timer(hasUserIdChanged ? 0L : config.getSyncDebounceSeconds(), TimeUnit.SECONDS);
    }

    public static v8.l_2 combineWithConfigFor(v8.l_2 a, SdkConfiguration b) {
        return combineWithConfig(a, b);
    }

    /**
     * Nests the provider's (userId, queryStates) pair inside a new pair with the configuration,
     * which buildSyncInput unpacks with a() and b().
     */
    public static final v8.l_2 combineWithConfig(v8.l_2 a, SdkConfiguration b) {
        l_2.f(a, "a");
        l_2.f(b, "b");
        return new v8.l_2(a, b);
    }

    public static x1.k_2 buildSyncInputFor(QueryStateSyncer syncer, y_2 lastUserId, v8.l_2 userIdAndQueryStatesWithConfig) {
        return buildSyncInput(syncer, lastUserId, userIdAndQueryStatesWithConfig);
    }

    /**
     * Unpacks ((userId, queryStates), config) into a four-part input: query states, the last-sent
     * state to diff against, the configuration and a user-changed flag. Example: emissions for u1,
     * u1, u2 give false for the second and true for the third.
     */
    public static final x1.k_2 buildSyncInput(QueryStateSyncer syncer, y_2 lastUserId, v8.l_2 userIdAndQueryStatesWithConfig) {
        l_2.f(syncer, "this$0");
        l_2.f(lastUserId, "$lastUserId");
        l_2.f(userIdAndQueryStatesWithConfig, "$dstr$userIdAndQueryStates$config");
        v8.l_2 userIdAndQueryStates = (v8.l_2) userIdAndQueryStatesWithConfig.a();
        SdkConfiguration config = (SdkConfiguration) userIdAndQueryStatesWithConfig.b();
        String userId = (String) userIdAndQueryStates.a();
        Map queryStates = (Map) userIdAndQueryStates.b();
        final class MatchesUserId extends K8.m_2 implements J8.l_2 {
            public MatchesUserId() {
                super(1);
            }

            public final Boolean invoke(PersistedState it) {
                l_2.f(it, "it");
                return l_2.a(it.getUserId(), userId);
            }

            @Override
            public Object invoke(Object obj) {
                return invoke((PersistedState) obj);
            }
        }
        // The predicate accepts the stored state only when its user id equals the current one; the
        // result is later resolved with EmptyPersistedState as the fallback.
        x1.e_2 persistedState = x1.f_2.c(syncer.lastSentStateRepository.get()).a(new MatchesUserId());
        // The equality result is negated, and lastUserId is overwritten right after, so each input
        // is compared with the one before it.
        boolean userIdHasChanged = l_2.a(userId, lastUserId.A) ^ true;
        lastUserId.A = userId;
        final class EmptyPersistedState extends K8.m_2 implements J8.a_2 {
            public EmptyPersistedState() {
                super(0);
            }

            @Override
            public final PersistedState a() {
                // Fallback last-sent state with offset 0 and H_2.h() as the state, for the current
                // user id.
                return new PersistedState(userId, 0L, H_2.h());
            }
        }

        return new x1.k_2(queryStates, x1.f_2.a(persistedState, new EmptyPersistedState()), config, userIdHasChanged);
    }

    public static T7.f_2 createSyncPipelineFor(EngineResultProvider engineScheduler, QueryStateSyncer syncer, ExternalStateEngine stateSyncEngine, x_2 lastFetchedUnseenEventsTime, x1.k_2 queryStateAndConfig) {
        return createSyncPipeline(engineScheduler, syncer, stateSyncEngine, lastFetchedUnseenEventsTime, queryStateAndConfig);
    }

    /**
     * Three stages: compute the delta through the engineScheduler result, send it or skip the
     * request depending on the fetch window, then act on the response. queryState and
     * lastSentState are captured once here, so the state saved afterwards is the one the delta was
     * computed from.
     */
    public static final T7.f_2 createSyncPipeline(final EngineResultProvider engineScheduler, final QueryStateSyncer syncer, final ExternalStateEngine stateSyncEngine, final x_2 lastFetchedUnseenEventsTime, x1.k_2 queryStateAndConfig) {
        l_2.f(engineScheduler, "$engineScheduler");
        l_2.f(syncer, "this$0");
        l_2.f(stateSyncEngine, "$stateSyncEngine");
        l_2.f(lastFetchedUnseenEventsTime, "$lastFetchedUnseenEventsTime");
        l_2.f(queryStateAndConfig, "$dstr$queryState$lastSentState$config$userHasChanged");
        final Map queryState = (Map) queryStateAndConfig.a();
        final PersistedState lastSentState = (PersistedState) queryStateAndConfig.b();
        final SdkConfiguration config = (SdkConfiguration) queryStateAndConfig.c();
        final boolean userHasChanged = (Boolean) queryStateAndConfig.d();
        return A_2.s(() -> computeLocalDelta(syncer, stateSyncEngine, queryState, lastSentState)).E(engineScheduler.getResult()).o(given0 -> synchroniseDeltaFor(syncer, lastFetchedUnseenEventsTime, config, lastSentState, userHasChanged, (String) given0)).p(given0 -> handleSyncResponseFor(lastFetchedUnseenEventsTime, syncer, lastSentState, queryState, stateSyncEngine, engineScheduler, (v8.l_2) given0));
    }

    /**
     * Calls the engine's computeKey with the new query state and the last sent one inside
     * metricTracker.trackTime, reported through Metric.Factory.calculateDelta; the returned string
     * becomes the delta, where "{}" lets synchroniseRemote skip the request.
     */
    public static final String computeLocalDelta(QueryStateSyncer syncer, ExternalStateEngine stateSyncEngine, Map queryState, PersistedState lastSentState) {
        l_2.f(syncer, "this$0");
        l_2.f(stateSyncEngine, "$stateSyncEngine");
        l_2.f(queryState, "$queryState");
        l_2.f(lastSentState, "$lastSentState");
        final class DeltaCalculation extends K8.m_2 implements J8.a_2 {
            public DeltaCalculation() {
                super(0);
            }

            @Override
            public final String a() {
                return stateSyncEngine.computeKey(queryState, lastSentState.getState());
            }
        }
        final class CalculateDeltaMetric extends K8.i_2 implements J8.l_2 {
            public CalculateDeltaMetric(Object receiver) {
                super(1, receiver, Metric.Factory.class, "calculateDelta", "calculateDelta(J)Lcom/permutive/android/metrics/Metric;", 0);
            }

            @Override
            public Object invoke(Object o) {
                return calculateDelta2(((Number) o).longValue());
            }

            public final Metric calculateDelta2(long p0) {
                return ((Metric.Factory) this.C).calculateDelta(p0);
            }
        }
        return (String) syncer.metricTracker.trackTime(new DeltaCalculation(), new CalculateDeltaMetric(Metric.FACTORY));
    }

    public static E_2 synchroniseDeltaFor(QueryStateSyncer syncer, x_2 lastFetchedUnseenEventsTime, SdkConfiguration config, PersistedState lastSentState, boolean userHasChanged, String delta) {
        return synchroniseDelta(syncer, lastFetchedUnseenEventsTime, config, lastSentState, userHasChanged, delta);
    }

    public static final E_2 synchroniseDelta(QueryStateSyncer syncer, x_2 lastFetchedUnseenEventsTime, SdkConfiguration config, PersistedState lastSentState, boolean userHasChanged, String delta) {
        l_2.f(syncer, "this$0");
        l_2.f(lastFetchedUnseenEventsTime, "$lastFetchedUnseenEventsTime");
        l_2.f(config, "$config");
        l_2.f(lastSentState, "$lastSentState");
        l_2.f(delta, "delta");
        long now = ((Number) syncer.currentTimeFunction.a()).longValue();
        // Keep the last fetch time until the unseen-events interval has passed
        boolean isFetchPeriodActive = lastFetchedUnseenEventsTime.A + config.getUnseenEventsFetchIntervalSeconds() * 1000L > now;

        // Example: interval 60 s, last fetch 100000, now 130000: 100000 + 60000 > 130000, so the
        // window is active, 100000 is kept and unseen events are fetched only if the user changed;
        // at now 170000 the window is over, unseen events are requested and 170000 becomes the
        // fetch time. A user change inside the window fetches but keeps the old time.
        long eventNumber = isFetchPeriodActive ? lastFetchedUnseenEventsTime.A : now;
        return syncer.synchroniseRemote(delta, lastSentState, userHasChanged || !isFetchPeriodActive).v(given0 -> pairWithTimeFor(eventNumber, (x1.e_2) given0));
    }

    public static v8.l_2 pairWithTimeFor(long eventNumber, x1.e_2 it) {
        return pairWithTime(eventNumber, it);
    }

    /**
     * The second part is the fetch time that handleSyncResponse writes back into the shared
     * holder.
     */
    public static final v8.l_2 pairWithTime(long eventNumber, x1.e_2 it) {
        l_2.f(it, "it");
        return new v8.l_2(it, eventNumber);
    }

    public static T7.f_2 handleSyncResponseFor(x_2 lastFetchedUnseenEventsTime, QueryStateSyncer syncer, PersistedState lastSentState, Map queryState, ExternalStateEngine stateSyncEngine, EngineResultProvider engineScheduler, v8.l_2 responseAndTime) {
        return handleSyncResponse(lastFetchedUnseenEventsTime, syncer, lastSentState, queryState, stateSyncEngine, engineScheduler, responseAndTime);
    }

    public static void persistUserStateAction(QueryStateSyncer this$0, String userId, StateResponse response, Map queryState, String externalState) {
        persistUserState(this$0, userId, response, queryState, externalState);
    }
}
