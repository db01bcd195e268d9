/*
 * Builds and runs one query-state engine: after a one-second delay and the alias lookup, it
 * creates a RhinoSyncEngine, gathers the script, the user's stored events and query states,
 * third-party data, lookalikes, connectivity and the events cache limit, then loads all of it into
 * the engine and starts it. Once the engine is started, run launches a group of streams that
 * publish and persist its query states, synchronise state, feed events and segments, and restart
 * or update the engine when the script, user, session or data change. Query states from the legacy
 * repository are migrated into the engine once, saved to the current repository, and the legacy
 * entry is overwritten with null. The repositories and segmentEventProcessor are shared by
 * initialisation and the later streams. The engine is set up on its own scheduler, and storage
 * work is observed on the r8.a_2.c() scheduler.
 */
package engine

import T7.A_2
import T7.r_2

import client.ClientType

import com.permutive.android.config.api.model.SdkConfiguration
import com.permutive.android.engine.model.LookalikeData
import com.permutive.android.engine.model.QueryState
import app.metrics.Metric
import com.permutive.android.metrics.MetricTracker
import com.permutive.android.rhinoengine.RhinoSyncEngine
import com.squareup.moshi.Moshi

import common.RepositoryAdapter
import common.logOnError
import common.logOnSuccess
import common.pairWithPrevious

import config.ConfigProvider

import db.EventDao

import entity.EventEntity
import entity.toEngineEvent

import errorreporting.ErrorReporter

import app.events.EventProcessor
import event.SegmentEventProcessor
import event.SessionIdProvider
import app.events.UserIdAndSessionId

import identify.AliasPropertiesPublisher
import identify.AliasPublisher

import logging.Logger

import lookalike.LookalikeDataProvider

import app.network.NetworkConnectivityProvider

import querystate.asSegments
import querystate.toQueryState

import sync.LegacyStateSynchroniser
import sync.StateSynchroniser

import thirdparty.ThirdPartyDataEventProcessor
import thirdparty.ThirdPartyDataProcessor

import java.util.concurrent.TimeUnit

/**
 * The same engine instance is handed to every stream started by run, in its roles as
 * QueryStateEngine, EngineScheduler and QueryStateProvider; cacheSize is only passed on to each
 * RhinoSyncEngine built by createEngine.
 */
class StateSyncManager(
    private val moshi: Moshi,
    private val queryStatesSubject: s8.a_2<Pair<String, Map<String, QueryState>>>,
    private val sessionIdProvider: SessionIdProvider,
    private val scriptProvider: ScriptProvider,
    private val configProvider: ConfigProvider,
    private val stateSynchroniser: StateSynchroniser,
    private val legacyStateSynchroniser: LegacyStateSynchroniser,
    private val eventProcessor: EventProcessor,
    private val segmentEventProcessor: SegmentEventProcessor,
    private val lookalikeProvider: LookalikeDataProvider,
    private val soltaVanProcessor: ThirdPartyDataProcessor,
    private val soltaVanEventProcessor: ThirdPartyDataEventProcessor,
    private val eventDao: EventDao,
    private val aliasPublisher: AliasPublisher,
    private val aliasPropertiesPublisher: AliasPropertiesPublisher,
    private val queryStateRepository: RepositoryAdapter<Pair<String, Map<String, QueryState>>>,
    private val legacyQueryStateRepository: RepositoryAdapter<Pair<String, Map<String, QueryState>>>,
    private val externalStateRepository: RepositoryAdapter<Pair<String, String>>,
    private val networkConnectivityProvider: NetworkConnectivityProvider,
    private val metricTracker: MetricTracker,
    private val errorReporter: ErrorReporter,
    private val logger: Logger,
    private val engineFactory: EngineFactory,
    private val cacheSize: Int,
) : SyncManager {

    /**
     * Built once from queryStatesSubject with hide(), so callers of queryStatesObservable get the
     * values publishQueryStates pushes without a reference to the subject itself.
     */
    private val queryStates: r_2<Pair<String, Map<String, QueryState>>> = queryStatesSubject.hide()

    /**
     * Returns the same hidden stream on every call, so all subscribers share the one subject.
     */
    override fun queryStatesObservable(): r_2<Pair<String, Map<String, QueryState>>> = queryStates

    /**
     * Takes the aliases from waitForIdentify, then merges engine creation with the third-party,
     * alias and alias-properties publishers so all of them are subscribed together;
     * initialiseEngine turns each engine into a started engine plus its starting data, and
     * flatMapCompletable runs the long-lived streams for that engine.
     */
    override fun run(): T7.b_2 =
        waitForIdentify()
            .p { aliases ->
                r_2.merge(
                    createEngine().L(),
                    soltaVanProcessor.process().A<SyncEngine>(),
                    aliasPublisher.publishAliases(aliases).A<SyncEngine>(),
                    aliasPropertiesPublisher.publish().A<SyncEngine>()
                )
                    .doOnNext { logger.info { "Created engine..." } }
                    .compose(initialiseEngine())
                    .doOnNext { logger.info { "Initialized engine..." } }
                    .flatMapCompletable { tuple ->
                        val engine = tuple.a()
                        // These three values are the third-party data, lookalikes and segments the
                        // engine was started with; observeDataChanges uses them as its seed so it
                        // does not reload them.
                        val tpd = tuple.b()
                        val lookalikes = tuple.c()
                        val segments = tuple.d()
                        T7.b_2.g {
                            // Every stream below runs against the same started engine; the streams
                            // passed in here are run together as one combined result for this
                            // engine.
                            T7.b_2.p(
                                publishQueryStates(engine),
                                observeScriptChanges(engine, engine),
                                observeUserAndSessionChanges(engine, engine),
                                persistQueryStates(engine),
                                stateSynchroniser.synchronise(engine, engine, engine),
                                legacyStateSynchroniser.synchronise(),
                                eventProcessor.process(engine, engine, engine),
                                segmentEventProcessor.process(object : QueryStatesSource {
                                    // segmentEventProcessor needs a QueryStatesSource, so the
                                    // engine's query-state stream is wrapped here; the map
                                    // rebuilds each pair with the same user id and states.
                                    override fun queryStatesObservable(): r_2<Pair<String, Map<String, QueryState>>> =
                                        engine.queryStatesObservable().map { Pair(it.first, it.second) }
                                }),
                                soltaVanEventProcessor.process(
                                    x1.f_2.a(
                                        x1.f_2.c(queryStateRepository.get())
                                            .c { (userId, queryStates): Pair<String, Map<String, QueryState>> ->
                                                Pair(userId, queryStates.asSegments())
                                            },
                                        { Pair("", emptyList<Any>()) }
                                    ),
                                    engine
                                ),
                                observeDataChanges(engine, engine, tpd, lookalikes, segments)
                            )
                        }
                    }
            }

    // waits a second after start up, then for the known aliases (or none after a timeout)
    private fun waitForIdentify() =
        A_2.H(1L, TimeUnit.SECONDS)
            .o {
                aliasPublisher.aliases()
                    .F(5000L, TimeUnit.MILLISECONDS)
                    .z(emptyList())
            }

    /**
     * Each call builds a fresh RhinoSyncEngine from moshi, engineFactory, errorReporter, logger
     * and cacheSize, and hands RhinoSyncEngine::close over with it, so the engine comes paired
     * with its close step.
     */
    private fun createEngine(): A_2<SyncEngine> =
        A_2.N(
            { RhinoSyncEngine(moshi, engineFactory, errorReporter, logger, cacheSize) },
            { engine: RhinoSyncEngine -> A_2.u<SyncEngine>(engine) },
            RhinoSyncEngine::close
        )

    /**
     * For each engine it takes only the first user and session ids, then fetches the first value
     * of each input, combines them, loads and starts the engine on the engine's scheduler, and
     * finally emits the engine together with the data it was started with.
     */
    private fun initialiseEngine() =
        T7.x_2 { upstream: r_2<SyncEngine> ->
            upstream.flatMapSingle { engine ->
                sessionIdProvider.sessionIdObservable()
                    .firstOrError()
                    .o { userIdAndSessionId: UserIdAndSessionId ->
                        val script = scriptProvider.script.firstOrError()
                        // Combines six sources: the script, the user's events and query states
                        // with their segments, third-party data, lookalikes, whether the device is
                        // online, and the eventsCacheSizeLimit of the first configuration.
                        A_2.Q(
                            script
                                .logOnError(logger, "fetching script")
                                .logOnSuccess(logger) { "Fetched segment information" },
                            getEventsAndQueryStatesForUser(userIdAndSessionId.userId)
                                .j { (eventOrStateQueries, _, idsToDelete) ->
                                    val queryStates = when (eventOrStateQueries) {
                                        is x1.a_2.c_2 -> eventOrStateQueries.d()
                                        is x1.a_2.b_2 -> eventOrStateQueries.d()
                                    }
                                    // The processor is given this user's stored states and the
                                    // event ids marked for deletion before its segments are read
                                    // in the next step, so the segments taken there are read only
                                    // after this user's data is in place.
                                    segmentEventProcessor.setInitialQueryStates(
                                        userIdAndSessionId.userId,
                                        x1.g_2.a(queryStates as Map<String, QueryState>)
                                    )
                                    // For current-format states getEventsAndQueryStatesForUser
                                    // supplies an empty id list, so only the legacy path marks
                                    // events as deleted here.
                                    segmentEventProcessor.setDeletedEventIds(
                                        userIdAndSessionId.userId,
                                        idsToDelete.asSequence()
                                    )
                                }
                                .o { (queryStates, userEvents, idsToDelete) ->
                                    segmentEventProcessor.segmentsObservable()
                                        .firstOrError()
                                        .v { x1.k_2(queryStates, userEvents, idsToDelete, it) }
                                },
                            soltaVanProcessor.soltaVanObservable().firstOrError(),
                            lookalikeProvider.lookalikeData().firstOrError(),
                            networkConnectivityProvider.status()
                                .firstOrError()
                                .v { it != NetworkConnectivityProvider.Status.NOT_CONNECTED },
                            configProvider.configuration
                                .firstOrError()
                                .v { configuration: SdkConfiguration -> configuration.eventsCacheSizeLimit },
                            W7.k_2 { loadedScript, eventsAndQueryStates, tpd, lookalikes, isOnline, eventsCacheSizeLimit ->
                                x1.i_2(
                                    loadedScript,
                                    userIdAndSessionId,
                                    eventsAndQueryStates.a(),
                                    eventsAndQueryStates.b(),
                                    eventsAndQueryStates.c(),
                                    tpd,
                                    lookalikes,
                                    eventsAndQueryStates.d(),
                                    isOnline,
                                    eventsCacheSizeLimit
                                )
                            }
                        )
                            .w(engine.scheduler())
                            .j { tuple ->
                                val loadedScript = tuple.a()
                                val currentIds = tuple.c()
                                val queryStates = tuple.d()
                                val events = tuple.e()
                                val idsToDelete = tuple.f()
                                val tpd = tuple.g()
                                val lookalikes = tuple.h()
                                val segments = tuple.i()
                                val isOnline = tuple.j()
                                // The whole load and start is timed as engineInitialisationTime;
                                // the order within is script, then events, then query and external
                                // state, then start, which matches the order used in
                                // observeScriptChanges.
                                metricTracker.trackTime({
                                    engine.updateScript(loadedScript)
                                    engine.setEvents(events.map { it.toEngineEvent() })
                                    when (queryStates) {
                                        is x1.a_2.c_2 -> {
                                            engine.setQueryStates(queryStates.d() as Map<String, QueryState>)
                                            // The stored external state is used only if it was
                                            // saved for this same user; otherwise the engine gets
                                            // "{}".
                                            engine.updateExternalState(externalStateForUser(currentIds.userId), false)
                                            engine.start(
                                                currentIds.userId,
                                                currentIds.sessionId,
                                                tpd,
                                                segments.second,
                                                lookalikes
                                            )
                                        }
                                        is x1.a_2.b_2 -> {
                                            // legacy query states: migrate them into the engine and persist the result
                                            val legacyQueryStates = queryStates.d() as Map<String, QueryState>
                                            // Each legacy value must be an EventSyncQueryState,
                                            // because the cast throws for any other subtype; the
                                            // three migration steps are timed separately so
                                            // direct, via-cache and merge times can be compared.
                                            metricTracker.trackTime(
                                                {
                                                    engine.migrateDirect(
                                                        legacyQueryStates.mapValues {
                                                            (it.value as QueryState.EventSyncQueryState).toQueryState()
                                                        }
                                                    )
                                                },
                                                Metric.Companion::migrationDirectTime
                                            )
                                            metricTracker.trackTime(
                                                {
                                                    // The cache-based migration runs with the same user,
                                                    // session, third-party data, segments and lookalikes
                                                    // that a normal start would use.
                                                    engine.migrateViaCache(
                                                        currentIds.userId,
                                                        currentIds.sessionId,
                                                        tpd,
                                                        segments.second,
                                                        lookalikes
                                                    )
                                                },
                                                Metric.Companion::migrationViaCacheTime
                                            )
                                            // The merge yields the query states and the external
                                            // state that the rest of this branch persists and
                                            // loads into the engine.
                                            val (migratedQueryStates, externalState) = metricTracker.trackTime(
                                                { engine.mergeMigratedStates() },
                                                Metric.Companion::mergeStatesMigrationTime
                                            )
                                            // The synchroniser is told about the migration before
                                            // anything is stored, and the external state and query
                                            // states are both saved under the current user id.
                                            legacyStateSynchroniser.onMigrated(currentIds.userId, externalState)
                                            externalStateRepository.store(Pair(currentIds.userId, externalState))
                                            queryStateRepository.store(Pair(currentIds.userId, migratedQueryStates))
                                            // Only the ids collected by
                                            // getEventsAndQueryStatesForUser are deleted, which
                                            // are the non-mobile events of this user.
                                            eventDao.deleteEvents(idsToDelete)
                                            // The current repository already holds the migrated
                                            // states when the legacy entry is overwritten with
                                            // null, so at no point is neither repository holding
                                            // this user's states.
                                            legacyQueryStateRepository.store(null)
                                            // From here the engine is started exactly as in the
                                            // current-format branch, but with the migrated states
                                            // instead of the stored ones.
                                            engine.setQueryStates(migratedQueryStates)
                                            engine.updateExternalState(externalState, false)
                                            engine.start(
                                                currentIds.userId,
                                                currentIds.sessionId,
                                                tpd,
                                                segments.second,
                                                lookalikes
                                            )
                                        }
                                    }
                                }, { Metric.engineInitialisationTime(it) })
                                // Memory, online status and stored state size are recorded once
                                // per initialisation, after the timed block has finished.
                                metricTracker.trackMemoryUsage()
                                metricTracker.trackMetric(Metric.engineInitialisedOnline(isOnline))
                                trackStateSize()
                            }
                    }
                    .w(r8.a_2.c())
                    .v { tuple -> x1.k_2(engine, tuple.g(), tuple.h(), tuple.i()) }
            }
        }

    // query states of the legacy repository if they belong to this user, else those of the current repository
    private fun getEventsAndQueryStatesForUser(currentUserId: String) =
        A_2.s {
            // A stored pair counts only when its user id matches: with ("u1", states) stored and
            // currentUserId "u2", that repository yields nothing, and if neither repository
            // matches, an empty map is used.
            x1.f_2.c(legacyQueryStateRepository.get())
                .d { it: Pair<String, Map<String, QueryState>> ->
                    if (currentUserId == it.first) it.second else null
                }
                .f {
                    x1.f_2.a(
                        x1.f_2.c(queryStateRepository.get())
                            .d { it: Pair<String, Map<String, QueryState>> ->
                                if (currentUserId == it.first) it.second else null
                            },
                        { emptyMap<String, QueryState>() }
                    )
                }
                .b()
        }.o { eventOrStateQueries ->
            when (eventOrStateQueries) {
                is x1.a_2.c_2 ->
                    eventDao.processedEventsForUser(currentUserId)
                        .v { Triple(eventOrStateQueries, it, emptyList<Long>()) }
                is x1.a_2.b_2 ->
                    eventDao.processedEventsForUser(currentUserId)
                        // keep the mobile events, the ids of all others are deleted
                        .v { events: List<EventEntity> ->
                            events.fold(Pair(ArrayList<EventEntity>(), ArrayList<Long>())) { (kept, ids), event ->
                                if (isMobileEvent(event)) {
                                    // The fold fills two lists in one pass: for three events of
                                    // which one has a mobile client type, one event is kept and
                                    // two ids are collected for deletion.
                                    kept.apply { add(event) } to ids
                                } else {
                                    kept to ids.apply { add(event.id) }
                                }
                            }
                        }
                        .v { (events, idsToDelete) -> Triple(eventOrStateQueries, events, idsToDelete) }
            }
        }

    /**
     * Reads properties["client"] as a map and compares its "type" entry with every ClientType
     * typeName; a missing or non-map client gives null, so such an event counts as mobile only if
     * some typeName is null.
     */
    fun isMobileEvent(event: EventEntity): Boolean {
        val client = event.properties["client"] as? Map<*, *>
        return client?.get("type") in ClientType.values().map { it.typeName }
    }

    /**
     * Every emission of the engine's query states is stored, replacing the previous pair, and the
     * stored size is measured right after each store.
     */
    fun persistQueryStates(engine: QueryStateProvider): T7.b_2 =
        engine.queryStatesObservable()
            .observeOn(r8.a_2.c())
            .doOnNext {
                queryStateRepository.store(it)
                trackStateSize()
            }
            .ignoreElements()

    private fun trackStateSize() {
        // Measures the length of the raw stored string, and reports 0 when getRaw returns null.
        metricTracker.trackMetric(Metric.stateSize(queryStateRepository.getRaw()?.length ?: 0))
    }

    /**
     * Returns the stored external state only when it belongs to userId; with ("u1", "{\"a\":1}")
     * stored, a call for "u2" returns "{}".
     */
    fun externalStateForUser(userId: String): String =
        x1.f_2.a(
            x1.f_2.c(externalStateRepository.get())
                .a { it: Pair<String, String> -> it.first == userId }
                .c { it: Pair<String, String> -> it.second },
            { "{}" }
        )

    /**
     * Emits triples of third-party data, lookalikes and user segments, seeded with the values the
     * engine was started with; distinctUntilChanged drops any later triple equal to the one before
     * it, so if the sources first emit exactly the seed values, nothing reaches the engine.
     */
    fun observeDataChanges(
        engine: QueryStateEngine,
        engineScheduler: EngineScheduler,
        tpd: Map<String, Any>,
        lookalikes: LookalikeData,
        segments: Pair<String, Set<Int>>,
    ): T7.b_2 =
        q8.b_2.a_5.b(
            soltaVanProcessor.soltaVanObservable(),
            lookalikeProvider.lookalikeData(),
            segmentEventProcessor.segmentsObservable()
        )
            .startWith(Triple(tpd, lookalikes, segments))
            .distinctUntilChanged()
            // the starting values are already in the engine
            .skip(1L)
            .observeOn(engineScheduler.scheduler())
            .doOnNext { (soltaVan, lookalikeData, userSegments) ->
                engine.updateData(userSegments.first, soltaVan, lookalikeData, userSegments.second)
            }
            .ignoreElements()

    /**
     * Pairs each user and session id with the previous one; userHasChanged is true only when the
     * user id differs, so a new session for the same user takes the lighter updateSession path.
     */
    fun observeUserAndSessionChanges(engine: QueryStateEngine, engineScheduler: EngineScheduler): T7.b_2 =
        sessionIdProvider.sessionIdObservable()
            .pairWithPrevious()
            .map { (previous, current): Pair<UserIdAndSessionId, UserIdAndSessionId> ->
                Pair(current, current.userId != previous.userId)
            }
            .switchMap { (userIdAndSessionId, userHasChanged) ->
                A_2.T(
                    soltaVanProcessor.soltaVanObservable().firstOrError(),
                    lookalikeProvider.lookalikeData().firstOrError(),
                    networkConnectivityProvider.status()
                        .firstOrError()
                        .v { it != NetworkConnectivityProvider.Status.NOT_CONNECTED },
                    W7.h_2 { tpd, lookalikes, isOnline ->
                        x1.l_2(userIdAndSessionId, userHasChanged, tpd, lookalikes, isOnline)
                    }
                )
                    .L()
                    .distinctUntilChanged()
                    .observeOn(engineScheduler.scheduler())
                    .doOnNext { tuple ->
                        val currentIds = tuple.a()
                        val hasChanged = tuple.b()
                        val tpd = tuple.c()
                        val lookalikes = tuple.d()
                        val isOnline = tuple.e()
                        if (hasChanged) {
                            logger.debug { "StateSyncManager - update user" }
                            // The deleted-event list of the previous user is cleared for the new
                            // user before the engine switches to it.
                            segmentEventProcessor.setDeletedEventIds(currentIds.userId, emptySequence())
                            metricTracker.trackTime({
                                // The new user starts with "{}" external state and no segments,
                                // rather than with what externalStateForUser would return for
                                // them.
                                engine.updateUser(
                                    currentIds.userId,
                                    currentIds.sessionId,
                                    "{}",
                                    tpd,
                                    emptySet(),
                                    lookalikes
                                )
                            }, { Metric.engineInitialisationTime(it) })
                            metricTracker.trackMemoryUsage()
                            metricTracker.trackMetric(Metric.engineInitialisedOnline(isOnline))
                        } else {
                            logger.debug { "StateSyncManager - update session" }
                            engine.updateSession(currentIds.userId, currentIds.sessionId)
                        }
                    }
            }
            .ignoreElements()

    /**
     * This is the only place that pushes into queryStatesSubject, so queryStatesObservable emits
     * nothing until this stream runs inside run.
     */
    fun publishQueryStates(queryStateProvider: QueryStateProvider): T7.b_2 =
        queryStateProvider.queryStatesObservable()
            .observeOn(r8.a_2.c())
            .doOnNext { queryStatesSubject.onNext(it) }
            .ignoreElements()

    /**
     * Each new script fully reloads the engine from storage: it reads the current user's processed
     * events, third-party data, lookalikes and connectivity, and switchMapSingle cancels a reload
     * still pending when a newer script arrives.
     */
    fun observeScriptChanges(engine: QueryStateEngine, engineScheduler: EngineScheduler): T7.b_2 =
        scriptProvider.script
            // the first script is loaded when the engine is initialised
            .skip(1L)
            .switchMapSingle { script: String ->
                A_2.S(
                    sessionIdProvider.sessionIdObservable()
                        .firstOrError()
                        .o { userIdAndSessionId: UserIdAndSessionId ->
                            eventDao.processedEventsForUser(userIdAndSessionId.userId)
                                .v { events: List<EventEntity> -> events.map { it.toEngineEvent() } }
                                .v { Pair(userIdAndSessionId, it) }
                        },
                    soltaVanProcessor.soltaVanObservable().firstOrError(),
                    lookalikeProvider.lookalikeData().firstOrError(),
                    networkConnectivityProvider.status()
                        .map { it != NetworkConnectivityProvider.Status.NOT_CONNECTED }
                        .firstOrError(),
                    W7.i_2 { idsAndEvents, tpd, lookalikes, isOnline ->
                        val (userIdAndSessionId, events) = idsAndEvents
                        // The script captured by this lambda travels with the reloaded data, so
                        // the engine is updated with the script that triggered this load.
                        x1.m_2(script, userIdAndSessionId, events, tpd, lookalikes, isOnline)
                    }
                )
            }
            .observeOn(engineScheduler.scheduler())
            .doOnNext { tuple ->
                val script = tuple.a()
                val currentIds = tuple.b()
                val events = tuple.c()
                val soltaVan = tuple.d()
                val lookalikeData = tuple.e()
                val isOnline = tuple.f()
                metricTracker.trackTime({
                    engine.updateScript(script)
                    engine.setEvents(events)
                    // Unlike initialisation, only the current repository is read here; states
                    // saved for another user give an empty map.
                    engine.setQueryStates(
                        x1.f_2.a(
                            x1.f_2.c(queryStateRepository.get())
                                .a { it: Pair<String, Map<String, QueryState>> -> currentIds.userId == it.first }
                                .c { it: Pair<String, Map<String, QueryState>> -> it.second },
                            { emptyMap<String, QueryState>() }
                        )
                    )
                    engine.updateExternalState(externalStateForUser(currentIds.userId), false)
                    // blockingFirst waits on the engine's scheduler until segmentsObservable
                    // emits, and segments tagged with another user id are replaced by an empty
                    // set.
                    engine.start(
                        currentIds.userId,
                        currentIds.sessionId,
                        soltaVan,
                        x1.f_2.a(
                            x1.f_2.c(segmentEventProcessor.segmentsObservable().blockingFirst())
                                .a { it: Pair<String, Set<Int>> -> currentIds.userId == it.first }
                                .c { it: Pair<String, Set<Int>> -> it.second },
                            { emptySet<Int>() }
                        ),
                        lookalikeData
                    )
                }, { Metric.engineInitialisationTime(it) })
                // Unlike initialisation, a script reload does not record the stored state size.
                metricTracker.trackMetric(Metric.engineInitialisedOnline(isOnline))
                metricTracker.trackMemoryUsage()
            }
            .ignoreElements()

    companion object
}
