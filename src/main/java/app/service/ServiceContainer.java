/*
 * Builds and wires the SDK's services from the injected Retrofit clients, database, key-value
 * store, config stream and providers, each behind a Kotlin lazy so nothing is created until a
 * getter or another lazy first asks for it, and then once. The error reporter, event tracker and
 * metric tracker are reused by many others, and every storage key is built through the
 * RepositoryFactory, which itself needs the error reporter. A persisted 1-to-100 sampling number
 * decides once whether state sync is on, which selects script fetcher, script key and engine type.
 * run() merges the long-running tasks into one Completable.
 */
package app.service;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import app.clientcontext.ClientContextProvider;
import app.clientcontext.ClientContextRecorder;
import app.clientcontext.PlatformProvider;
import config.ConfigStream;
import app.errors.ErrorPublisher;
import app.errors.ErrorReporter;
import app.errors.ErrorReporterImpl;
import app.events.DaoEventQueue;
import app.events.EventApiClient;
import app.events.EventApiSource;
import app.events.EventEnricher;
import app.events.EventFetcher;
import app.events.EventProcessor;
import app.events.EventPublisher;
import app.events.EventQueue;
import app.events.EventTracker;
import app.events.FetchTimeRepository;
import app.events.ProcessedEventStore;
import app.events.SegmentEventProcessor;
import app.events.UserIdSyncer;
import app.events.WatsonInformationFetcher;
import app.events.WatsonInformationFetcherImpl;
import app.events.db.EventDao;
import app.logging.Logger;
import app.lookalike.LookalikeDataProvider;
import app.metrics.MetricPublisher;
import app.metrics.MetricTracker;
import app.metrics.MetricUpdater;
import app.metrics.db.AbstractMetricDao;
import app.network.NetworkConnectivityProvider;
import app.network.NetworkErrorHandler;
import app.storage.KeyValueStore;
import app.storage.KeyedValue;
import app.storage.RepositoryFactory;
import app.storage.StorageKeys;
import app.storage.UserAgentProvider;

import com.permutive.android.EventTrackerImpl;
import com.permutive.android.TriggersProviderImpl;
import com.permutive.android.common.model.RequestError;
import com.permutive.android.common.room.PermutiveDb;
import com.permutive.android.engine.api.ScriptApi;
import com.permutive.android.errorreporting.api.ErrorApi;
import com.permutive.android.event.api.EventApi;
import com.permutive.android.event.api.WatsonApi;
import com.permutive.android.identify.api.IdentifyApi;
import com.permutive.android.lookalike.api.LookalikeDataApi;
import com.permutive.android.metrics.api.MetricApi;
import com.permutive.android.state.api.QueryStateApi;
import com.permutive.android.thirdparty.api.SoltaVanApi;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import engine.DeviceIdProvider;
import engine.Engine;
import engine.EngineFactory;
import engine.EventSyncEngine;
import engine.LazyDeviceIdProvider;
import engine.ScriptManager;
import engine.StateSyncEngine;

import identify.alias.AliasPublisher;
import identify.alias.AliasSaver;
import identify.alias.AliasSyncer;
import identify.alias.IdentifyContext;
import identify.alias.IdentifyContextImpl;
import identify.alias.IdentifyRepository;
import identify.alias.IdentityPublisher;

import io.reactivex.Completable;

import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.random.Random;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import state.sync.ExternalStateSyncer;
import state.sync.QueryStateSyncer;

import soltavan.SoltaVanFetcher;
import soltavan.SoltaVanRepository;
import soltavan.ThirdPartyUsageSource;
import soltavan.TpdUsagePublisher;
import soltavan.TpdUsageRecorder;

/**
 * Holds constructor inputs as public fields and every derived service as a Lazy; the getters below
 * just force those lazies. Lambdas inside the lazies call the getters, so forcing one service can
 * build a chain of others, and getEngine pulls in nearly all of them.
 */
public final class ServiceContainer {
    public final String workspaceId;
    public final Context context;
    public final Retrofit apiRetrofit;
    public final Retrofit cachedApiRetrofit;
    public final Retrofit cdnRetrofit;
    public final Retrofit.Builder cdnRetrofitBuilder;
    public final Moshi moshi;
    public final ConfigStream configProvider;
    public final UserAgentProvider userAgentProvider;
    public final PlatformProvider platformProvider;
    public final NetworkConnectivityProvider networkConnectivityProvider;
    public final KeyValueStore repository;
    public final PermutiveDb database;
    public final MetricUpdater metricUpdater;
    public final List aliasProviders;
    public final Logger logger;
    public final EngineFactory engineFactory;
    public final NetworkErrorHandler networkErrorHandler;
    public final ClientContextProvider clientContextProvider;
    public final ClientContextRecorder clientContextRecorder;
    public final boolean debugEnabled;
    /**
     * Inclusive upper bound the stored sampling number (1 to 100) must not exceed for state sync
     * to be on; 0 or less disables it on every device, 100 or more enables it on all.
     */
    public final int sampleLimit;
    /**
     * Passed only to StateSyncEngine; the event-sync engine does not receive it.
     */
    public final int sampleSize;
    public final Lazy<KeyedValue> userIdHolder;
    public final Lazy<KeyedValue> sessionIdHolder;
    public final Lazy<AliasSaver> requestContextHolder;
    public final Lazy<IdentifyContext> clientContextLazy;
    public final Lazy<EventTracker> eventTrackerLazy;
    public final Lazy<EventQueue> eventQueueLazy;
    public final Lazy<ErrorReporter> eventSyncLazy;
    public final Lazy<MetricTracker> engineStateLazy;
    public final Lazy<EventTrackerImpl> eventTrackerImplLazy;
    public final Lazy<TriggersProviderImpl> triggersLazy;
    public final Lazy<IdentifyRepository> connectivityLazy;
    public final Lazy<Boolean> adapterFlagLazy;
    /**
     * Created eagerly, unlike the services around it, and shared: the metric tracker, the TPD
     * usage recorder and both engine types all receive this one instance.
     */
    public final s8.a_2 scriptSubject;
    public final Lazy<ScriptManager> scriptFetcherLazy;
    public final Lazy<DeviceIdProvider> clientIdLazy;
    public final Lazy<LookalikeDataProvider> lookalikeLazy;
    public final Lazy<EventApiClient> eventApiLazy;
    public final Lazy<WatsonInformationFetcher> watsonLazy;
    public final Lazy<AliasPublisher> eventSyncProviderLazy;
    public final Lazy<RepositoryFactory> requestContextLazy;
    public final Lazy<SoltaVanFetcher> queryLazy;
    public final Lazy<ThirdPartyUsageSource> thirdPartyUsageLazy;
    public final Lazy<SoltaVanRepository> thirdPartyRepositoryLazy;
    public final Lazy<EventProcessor> storageLazy;
    public final Lazy<Engine> engineLazy;

    /**
     * Only stores arguments and defines lazy initialisers; no service is built and no I/O runs
     * here. The lambdas may read fields assigned later in this constructor, such as scriptSubject,
     * because they run only when first forced, after construction.
     */
    public ServiceContainer(String workspaceId, Context context, Retrofit apiRetrofit, Retrofit cachedApiRetrofit,
            Retrofit cdnRetrofit, Retrofit.Builder cdnRetrofitBuilder, Moshi moshi, ConfigStream configProvider,
            UserAgentProvider userAgentProvider, PlatformProvider platformProvider,
            NetworkConnectivityProvider networkConnectivityProvider, KeyValueStore repository, PermutiveDb database,
            MetricUpdater metricUpdater, List aliasProviders, Logger logger, EngineFactory engineFactory,
            NetworkErrorHandler networkErrorHandler, ClientContextProvider clientContextProvider,
            ClientContextRecorder clientContextRecorder, boolean debugEnabled, int sampleLimit, int sampleSize) {
        this.workspaceId = workspaceId;
        this.context = context;
        this.apiRetrofit = apiRetrofit;
        this.cachedApiRetrofit = cachedApiRetrofit;
        this.cdnRetrofit = cdnRetrofit;
        this.cdnRetrofitBuilder = cdnRetrofitBuilder;
        this.moshi = moshi;
        this.configProvider = configProvider;
        this.userAgentProvider = userAgentProvider;
        this.platformProvider = platformProvider;
        this.networkConnectivityProvider = networkConnectivityProvider;
        this.repository = repository;
        this.database = database;
        this.metricUpdater = metricUpdater;
        this.aliasProviders = aliasProviders;
        this.logger = logger;
        this.engineFactory = engineFactory;
        this.networkErrorHandler = networkErrorHandler;
        this.clientContextProvider = clientContextProvider;
        this.clientContextRecorder = clientContextRecorder;
        this.debugEnabled = debugEnabled;
        this.sampleLimit = sampleLimit;
        this.sampleSize = sampleSize;
        // Both id holders go through repositoryFactory(), so forcing either also forces the
        // RepositoryFactory and, through it, the error reporter.
        userIdHolder = LazyKt.lazy(() -> StorageKeys.UserIdKey.INSTANCE.create(repositoryFactory()));
        sessionIdHolder = LazyKt.lazy(() -> StorageKeys.SessionIdKey.INSTANCE.create(repositoryFactory()));
        // AliasSaver here and IdentifyRepository below share the single AliasPublisher from
        // eventSyncProviderLazy.
        requestContextHolder = LazyKt.lazy(() -> new AliasSaver(getAliasPublisher()));
        // Identity data lives under IdentityKey; the UUID generator is passed as a function
        // reference rather than as a fixed id.
        clientContextLazy = LazyKt.lazy(() -> new IdentifyContextImpl(
                StorageKeys.IdentityKey.INSTANCE.create(repositoryFactory()), logger,
                UuidGenerator::randomUUIDString));
        // Tracker state and tracker session use two separate keys; the tracker also takes the
        // identify context, so forcing it builds that as well, and System::currentTimeMillis
        // serves as its clock.
        eventTrackerLazy = LazyKt.lazy(() -> new EventTracker(
                StorageKeys.TrackerStateKey.INSTANCE.create(repositoryFactory()),
                StorageKeys.TrackerSessionKey.INSTANCE.create(repositoryFactory()), getIdentifyContext(),
                configProvider, logger, UuidGenerator::randomUUIDString, System::currentTimeMillis));
        eventQueueLazy = LazyKt.lazy(() -> new DaoEventQueue(database.eventDao()));
        // Builds the ErrorReporter. It reaches the script manager and identify context only
        // through the two supplier objects, which look them up at call time; calling those getters
        // directly here would form a cycle, since the identify context needs the RepositoryFactory
        // and the factory needs this reporter.
        eventSyncLazy = LazyKt.lazy(() -> {
            String versionName = null;
            try {
                // versionName stays null if the package lookup throws, and is turned into an empty
                // string below.
                versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                // an unknown package leaves the version empty
            }
            EngineStateSupplier engineStateSupplier = new EngineStateSupplier(this);
            EventStateSupplier eventStateSupplier = new EventStateSupplier(this);
            String manufacturer = Build.MANUFACTURER;
            String release = Build.VERSION.RELEASE;
            String packageName = context.getPackageName();
            // Each device and app string is replaced by an empty string when null, so the reporter
            // never receives null for manufacturer, OS release, package name or version.
            return new ErrorReporterImpl(configProvider, engineStateSupplier, database.errorDao(), eventStateSupplier,
                    userAgentProvider, manufacturer != null ? manufacturer : "", release != null ? release : "",
                    packageName != null ? packageName : "", versionName == null ? "" : versionName, logger,
                    System::currentTimeMillis);
        });
        // Builds the MetricTracker from the error reporter, two storage values and the database
        // DAOs; its random-number and date inputs are function objects called when needed, not
        // fixed values.
        engineStateLazy = LazyKt.lazy(() -> {
            // Each Pair emitted by the script subject is mapped to its second element, cast to a
            // Map.
            T7.r_2 queryStates = getScriptSubject().map(pair -> (Map) ((Pair) pair).getSecond());
            ClientContextProvider contextProvider = getClientContextProvider();
            EventDao eventDao = database.eventDao();
            AbstractMetricDao metricDao = database.metricDao();
            IdentifyContext identifyContext = getIdentifyContext();
            KeyedValue metricStateValue = StorageKeys.MetricStateKey.INSTANCE.create(repositoryFactory());
            KeyedValue samplingNumberValue = StorageKeys.SamplingNumberKey.INSTANCE.create(repositoryFactory());
            ErrorReporter errorReporter = getErrorReporter();
            // Delegates to randomNumberFrom1To100Generator, so every call yields a value from 1 to
            // 100.
            RandomNumberGeneratorAdapter randomNumberGenerator = new RandomNumberGeneratorAdapter(this);
            return new MetricTracker(queryStates, configProvider, identifyContext, metricStateValue,
                    samplingNumberValue, eventDao, metricDao, contextProvider, errorReporter, logger, metricUpdater,
                    randomNumberGenerator, DateSupplier.INSTANCE);
        });
        // EventEnricher combines the event API client and the Watson fetcher, each from its own
        // lazy, with the shared network error handler.
        eventTrackerImplLazy = LazyKt.lazy(() -> {
            EventTracker eventTracker = getEventTracker();
            EventEnricher eventEnricher = new EventEnricher(getEventApiClient(), getWatsonInformationFetcher(),
                    configProvider, networkErrorHandler, logger);
            EventDao eventDao = database.eventDao();
            EventQueue eventQueue = getEventQueue();
            ErrorReporter errorReporter = getErrorReporter();
            return new EventTrackerImpl(eventTracker, eventEnricher, eventDao, eventQueue, configProvider,
                    errorReporter, logger);
        });
        triggersLazy = LazyKt.lazy(() -> {
            // The query-state stream comes from getEngine(), so forcing the triggers provider also
            // builds the whole engine; as above, each Pair is reduced to its second element as a
            // Map.
            T7.r_2 queryStates = getEngine().getQueryStatesObservable()
                    .map(pair -> (Map) ((Pair) pair).getSecond());
            ErrorReporter errorReporter = getErrorReporter();
            return new TriggersProviderImpl(queryStates, configProvider, errorReporter, logger);
        });
        connectivityLazy = LazyKt.lazy(() -> new IdentifyRepository(getAliasPublisher(), getErrorReporter()));
        // Draws a number from 1 to 100 once, stores it, and enables state sync when it is within sampleLimit
        adapterFlagLazy = LazyKt.lazy(() -> {
            // Uses SamplingNumberKey, the same key the metric tracker receives, so both work with
            // one stored number.
            KeyedValue samplingNumberValue = StorageKeys.SamplingNumberKey.INSTANCE.create(repositoryFactory());
            x1.e_2 storedNumber = x1.f_2.c(samplingNumberValue.get());
            int number;
            // An x1.d_2 result leads to a fresh draw that is written back; an x1.h_2 result
            // supplies the earlier number, read as a Number and narrowed with intValue; any other
            // type throws NoWhenBranchMatchedException.
            if (storedNumber instanceof x1.d_2) {
                number = randomNumberFrom1To100Generator();
                samplingNumberValue.setValue(number);
            } else {
                if (!(storedNumber instanceof x1.h_2)) {
                    throw new NoWhenBranchMatchedException();
                }
                number = ((Number) ((x1.h_2) storedNumber).g()).intValue();
            }
            // Example: with sampleLimit 30, a stored 30 enables state sync and 31 disables it. The
            // lazy caches the result, so the choice holds for this container's lifetime even if
            // the stored number later changes.
            return number <= sampleLimit;
        });
        scriptSubject = s8.a_2.h();
        // Builds the ScriptManager; ScriptPreference and the fetcher choice both read
        // isStateSyncEnabled(), so forcing this also fixes the sampling decision.
        scriptFetcherLazy = LazyKt.lazy(() -> {
            // Adds the scalars converter to the injected builder itself before building, so
            // ScriptApi responses can be read as plain strings.
            Retrofit retrofit = cdnRetrofitBuilder.addConverterFactory(ScalarsConverterFactory.create()).build();
            ScriptPreference scriptPreference = new ScriptPreference(this);
            ErrorHandlerDelegate errorHandler = new ErrorHandlerDelegate(this);
            ScriptApi api = retrofit.create(ScriptApi.class);
            Function1 scriptFetcher;
            // This flag must agree with the key in ScriptPreference and with the engine type; it
            // does, because all of them read the one cached value.
            if (isStateSyncEnabled()) {
                scriptFetcher = new StateSyncScriptFetcher(api);
            } else {
                scriptFetcher = new EventSyncScriptFetcher(api);
            }
            return new ScriptManager(workspaceId, scriptPreference, configProvider, errorHandler, scriptFetcher);
        });
        // Device id stored under DeviceIdKey; both state-sync syncers read it through
        // getDeviceIdProvider and so share this instance.
        clientIdLazy = LazyKt.lazy(() -> new LazyDeviceIdProvider(
                StorageKeys.DeviceIdKey.INSTANCE.create(repositoryFactory()), UuidGenerator::randomUUIDString));
        // Lookalike data is fetched through the CDN Retrofit, not the API one, and kept under
        // LookalikeKey.
        lookalikeLazy = LazyKt.lazy(() -> {
            LookalikeDataApi api = cdnRetrofit.create(LookalikeDataApi.class);
            KeyedValue lookalikeValue = StorageKeys.LookalikeKey.INSTANCE.create(repositoryFactory());
            EventTracker eventTracker = getEventTracker();
            return new LookalikeDataProvider(workspaceId, api, eventTracker, lookalikeValue, networkErrorHandler);
        });
        eventApiLazy = LazyKt.lazy(() -> {
            EventApi api = apiRetrofit.create(EventApi.class);
            return new EventApiSource(api, System::currentTimeMillis);
        });
        // Watson requests go through the cached API Retrofit instance, unlike the other API
        // services here.
        watsonLazy = LazyKt.lazy(() -> {
            WatsonApi api = cachedApiRetrofit.create(WatsonApi.class);
            return new WatsonInformationFetcherImpl(api);
        });
        // AliasPublisher needs the error reporter, and the reporter does not need this publisher,
        // so no cycle forms.
        eventSyncProviderLazy = LazyKt.lazy(() -> new AliasPublisher(database.aliasDao(), getErrorReporter(), logger));
        // Every storage key is created through this factory; because it takes the error reporter,
        // the reporter's own initialiser must not reach repositoryFactory() directly.
        requestContextLazy = LazyKt.lazy(() -> new RepositoryFactory(repository, moshi, getErrorReporter()));
        // Uses the API Retrofit and its own SoltaVanKey value; SoltaVanRepository below wraps this
        // fetcher together with the third-party usage source.
        queryLazy = LazyKt.lazy(() -> {
            SoltaVanApi api = apiRetrofit.create(SoltaVanApi.class);
            KeyedValue soltaVanValue = StorageKeys.SoltaVanKey.INSTANCE.create(repositoryFactory());
            EventTracker eventTracker = getEventTracker();
            return new SoltaVanFetcher(api, eventTracker, soltaVanValue, networkErrorHandler);
        });
        thirdPartyUsageLazy = LazyKt.lazy(() -> new ThirdPartyUsageSource(database.eventDao(), getEventTracker(),
                getClientContextProvider(), configProvider, getErrorReporter()));
        thirdPartyRepositoryLazy = LazyKt.lazy(() -> new SoltaVanRepository(configProvider,
                getSoltaVanFetcher(), getThirdPartyUsageSource(), database.aliasDao(), logger));
        // EventProcessor needs only the logger; the engine initialiser calls its process method
        // once.
        storageLazy = LazyKt.lazy(() -> new EventProcessor(logger));
        // Builds the engine. Helpers shared by both engine types come first; the state-sync flag
        // then picks StateSyncEngine with the query-state and external-state syncers, or
        // EventSyncEngine with the event fetcher and fetch-time repository. Repeated getter calls
        // return cached services, so locals such as processedEventTracker, eventTracker and
        // segmentEventTracker refer to one instance.
        engineLazy = LazyKt.lazy(() -> {
            EventDao eventDao = database.eventDao();
            EventTracker processedEventTracker = getEventTracker();
            ClientContextProvider contextProvider = getClientContextProvider();
            ProcessedEventStore processedEventStore = new ProcessedEventStore(eventDao, processedEventTracker,
                    contextProvider, configProvider, logger);
            KeyedValue fetchTimeValue = StorageKeys.FetchTimeKey.INSTANCE.create(repositoryFactory());
            FetchTimeRepository fetchTimeRepository = new FetchTimeRepository(fetchTimeValue);
            EventTracker eventTracker = getEventTracker();
            // A new EventApi proxy is created here, separate from the one inside eventApiLazy and
            // the one run() creates.
            EventApi eventApi = apiRetrofit.create(EventApi.class);
            LookalikeDataProvider lookalikeDataProvider = getLookalikeDataProvider();
            KeyedValue eventFetchValue = StorageKeys.EventFetchKey.INSTANCE.create(repositoryFactory());
            SoltaVanRepository soltaVanRepository = getSoltaVanRepository();
            MetricTracker metricTracker = getMetricTracker();
            ErrorReporter errorReporter = getErrorReporter();
            EventFetcher eventFetcher = new EventFetcher(eventTracker, eventDao, eventApi, eventFetchValue,
                    fetchTimeRepository, configProvider, lookalikeDataProvider, soltaVanRepository,
                    processedEventStore, networkConnectivityProvider, networkErrorHandler, metricTracker,
                    errorReporter, logger, System::currentTimeMillis);
            KeyedValue engineEventValue = StorageKeys.EngineEventKey.INSTANCE.create(repositoryFactory());
            // One request-error adapter and one IdentifyApi proxy are shared by AliasSyncer and
            // IdentityPublisher.
            JsonAdapter<RequestError> errorAdapter = moshi.adapter(RequestError.class);
            IdentifyApi identifyApi = apiRetrofit.create(IdentifyApi.class);
            IdentifyContext identifyContext = getIdentifyContext();
            AliasSyncer aliasSyncer = new AliasSyncer(identifyApi, aliasProviders, identifyContext, errorAdapter,
                    database.aliasDao(), networkErrorHandler, logger);
            EventTracker segmentEventTracker = getEventTracker();
            MetricTracker segmentMetricTracker = getMetricTracker();
            // SegmentEventProcessor reads the event queue's stream; its processed output is then
            // handed to EventProcessor with the event DAO, a call that runs once, while the engine
            // is first built.
            T7.r_2 queuedEvents = getEventQueue().queueObservable();
            SegmentEventProcessor segmentEventProcessor = new SegmentEventProcessor(segmentEventTracker,
                    segmentMetricTracker, queuedEvents, logger);
            getEventProcessor().process(segmentEventProcessor.processedEvents(), eventDao);
            IdentityPublisher identityPublisher = new IdentityPublisher(identifyApi, errorAdapter, database.aliasDao(),
                    getErrorReporter(), logger);
            Engine engine;
            // Reads the same cached sampling decision as the script fetcher and ScriptPreference,
            // so the engine type always matches the script mode.
            if (isStateSyncEnabled()) {
                KeyedValue queryStateValue = StorageKeys.QueryStateKey.INSTANCE.create(repositoryFactory());
                KeyedValue sharedStateValue = StorageKeys.SharedStateKey.INSTANCE.create(repositoryFactory());
                DeviceIdProvider deviceIdProvider = getDeviceIdProvider();
                QueryStateApi queryStateApi = apiRetrofit.create(QueryStateApi.class);
                MetricTracker queryMetricTracker = getMetricTracker();
                QueryStateSyncer queryStateSyncer = new QueryStateSyncer(queryStateValue, sharedStateValue,
                        deviceIdProvider, configProvider, queryStateApi, networkErrorHandler, queryMetricTracker,
                        System::currentTimeMillis);
                KeyedValue externalStateValue = StorageKeys.ExternalStateKey.INSTANCE.create(repositoryFactory());
                DeviceIdProvider externalDeviceIdProvider = getDeviceIdProvider();
                QueryStateApi externalQueryStateApi = apiRetrofit.create(QueryStateApi.class);
                ExternalStateSyncer externalStateSyncer = new ExternalStateSyncer(externalStateValue,
                        externalDeviceIdProvider, externalQueryStateApi, networkErrorHandler);
                EventTracker engineEventTracker = getEventTracker();
                ScriptManager scriptManager = getScriptManager();
                KeyedValue engineStateValue = StorageKeys.EngineStateKey.INSTANCE.create(repositoryFactory());
                // A second value for SharedStateKey, so the engine and QueryStateSyncer work with
                // the same key through separate objects.
                KeyedValue engineSharedStateValue = StorageKeys.SharedStateKey.INSTANCE.create(repositoryFactory());
                SoltaVanRepository engineSoltaVanRepository = getSoltaVanRepository();
                ThirdPartyUsageSource thirdPartyUsageSource = getThirdPartyUsageSource();
                LookalikeDataProvider engineLookalikeDataProvider = getLookalikeDataProvider();
                ErrorReporter engineErrorReporter = getErrorReporter();
                MetricTracker engineMetricTracker = getMetricTracker();
                // StateSyncEngine additionally takes sampleSize, the engine-state value and the
                // shared-state value, and receives neither eventFetcher nor fetchTimeRepository.
                engine = new StateSyncEngine(moshi, getScriptSubject(), engineEventTracker, scriptManager,
                        configProvider, queryStateSyncer, externalStateSyncer, segmentEventProcessor,
                        processedEventStore, engineLookalikeDataProvider, engineSoltaVanRepository,
                        thirdPartyUsageSource, eventDao, aliasSyncer, identityPublisher, engineStateValue,
                        engineEventValue, engineSharedStateValue, networkConnectivityProvider, engineMetricTracker,
                        engineErrorReporter, logger, engineFactory, sampleSize);
            } else {
                EventTracker engineEventTracker = getEventTracker();
                ScriptManager scriptManager = getScriptManager();
                SoltaVanRepository engineSoltaVanRepository = getSoltaVanRepository();
                ThirdPartyUsageSource thirdPartyUsageSource = getThirdPartyUsageSource();
                LookalikeDataProvider engineLookalikeDataProvider = getLookalikeDataProvider();
                ErrorReporter engineErrorReporter = getErrorReporter();
                MetricTracker engineMetricTracker = getMetricTracker();
                // EventSyncEngine takes eventFetcher and fetchTimeRepository in place of the state
                // syncers.
                engine = new EventSyncEngine(moshi, getScriptSubject(), engineEventTracker, scriptManager,
                        configProvider, eventFetcher, segmentEventProcessor, processedEventStore,
                        engineLookalikeDataProvider, engineSoltaVanRepository, thirdPartyUsageSource, eventDao,
                        aliasSyncer, identityPublisher, engineEventValue, fetchTimeRepository,
                        networkConnectivityProvider, engineMetricTracker, engineErrorReporter, logger, engineFactory);
            }
            return engine;
        });
    }

    // Logs an error of the given completable and lets the main loop go on
    public static final Completable reportErrorAndComplete(Completable completable, ServiceContainer container,
            String errorMessage) {
        // doOnError must come before onErrorComplete; in the reverse order the error would already
        // be swallowed and never reported. The message names the task, so reports from the merged
        // loop can be told apart.
        Completable result = completable
                .doOnError(throwable -> container.getErrorReporter().report(errorMessage, throwable))
                .onErrorComplete();
        return result;
    }

    /**
     * Shorthand used by every storage-key lambda; the first call builds the error reporter too.
     */
    private RepositoryFactory repositoryFactory() {
        return requestContextLazy.getValue();
    }

    private s8.a_2 getScriptSubject() {
        return scriptSubject;
    }

    public final IdentifyRepository getIdentifyRepository() {
        return connectivityLazy.getValue();
    }

    public final AliasPublisher getAliasPublisher() {
        return eventSyncProviderLazy.getValue();
    }

    public final ClientContextProvider getClientContextProvider() {
        return clientContextProvider;
    }

    public final ClientContextRecorder getClientContextRecorder() {
        return clientContextRecorder;
    }

    public final KeyedValue getSessionIdHolder() {
        return sessionIdHolder.getValue();
    }

    public final KeyedValue getUserIdHolder() {
        return userIdHolder.getValue();
    }

    public final AliasSaver getAliasSaver() {
        return requestContextHolder.getValue();
    }

    public final DeviceIdProvider getDeviceIdProvider() {
        return clientIdLazy.getValue();
    }

    /**
     * First call builds the engine and most other services (see engineLazy); later calls return
     * that instance.
     */
    public final Engine getEngine() {
        return engineLazy.getValue();
    }

    public final ErrorReporter getErrorReporter() {
        return eventSyncLazy.getValue();
    }

    public final EventQueue getEventQueue() {
        return eventQueueLazy.getValue();
    }

    public final EventTrackerImpl getEventTrackerImpl() {
        return eventTrackerImplLazy.getValue();
    }

    public final EventApiClient getEventApiClient() {
        return eventApiLazy.getValue();
    }

    public final LookalikeDataProvider getLookalikeDataProvider() {
        return lookalikeLazy.getValue();
    }

    public final MetricTracker getMetricTracker() {
        return engineStateLazy.getValue();
    }

    public final EventProcessor getEventProcessor() {
        return storageLazy.getValue();
    }

    public final ScriptManager getScriptManager() {
        return scriptFetcherLazy.getValue();
    }

    public final EventTracker getEventTracker() {
        return eventTrackerLazy.getValue();
    }

    public final ThirdPartyUsageSource getThirdPartyUsageSource() {
        return thirdPartyUsageLazy.getValue();
    }

    public final SoltaVanRepository getSoltaVanRepository() {
        return thirdPartyRepositoryLazy.getValue();
    }

    public final SoltaVanFetcher getSoltaVanFetcher() {
        return queryLazy.getValue();
    }

    /**
     * Forces the engine as a side effect.
     */
    public final TriggersProviderImpl getTriggersProvider() {
        return triggersLazy.getValue();
    }

    /**
     * First call may draw and store the sampling number; every later call returns the cached
     * result.
     */
    public final boolean isStateSyncEnabled() {
        return adapterFlagLazy.getValue();
    }

    public final IdentifyContext getIdentifyContext() {
        return clientContextLazy.getValue();
    }

    public final WatsonInformationFetcher getWatsonInformationFetcher() {
        return watsonLazy.getValue();
    }

    /**
     * EventPublisher, UserIdSyncer and ErrorPublisher are new on each call, while the engine,
     * trackers, script manager and lookalike provider come from the shared lazies, so calling run
     * twice gives two loops sharing those services.
     */
    public final Completable run() {
        EventApi eventApi = apiRetrofit.create(EventApi.class);
        EventPublisher eventPublisher = new EventPublisher(eventApi, database.eventDao(), networkErrorHandler,
                getMetricTracker(), logger, configProvider);
        UserIdSyncer userIdSyncer = new UserIdSyncer(getIdentifyContext(), database.eventDao());
        ErrorApi errorApi = apiRetrofit.create(ErrorApi.class);
        ErrorPublisher errorPublisher = new ErrorPublisher(errorApi, database.errorDao(), networkConnectivityProvider,
                networkErrorHandler, logger);
        // These local lazies are forced at once in the merge array below, so each run builds its
        // own TPD publisher, TPD recorder and metric publisher.
        Lazy<TpdUsagePublisher> tpdUsagePublisher = LazyKt.lazy(() -> {
            SoltaVanApi api = apiRetrofit.create(SoltaVanApi.class);
            return new TpdUsagePublisher(api, database.soltaVanUsageDao(), networkConnectivityProvider,
                    networkErrorHandler, logger);
        });
        Lazy<TpdUsageRecorder> tpdUsageRecorder = LazyKt.lazy(() -> new TpdUsageRecorder(scriptSubject,
                configProvider, getErrorReporter(), database.soltaVanUsageDao(), logger,
                CurrentDateProvider.INSTANCE));
        Lazy<MetricPublisher> metricPublisher = LazyKt.lazy(() -> {
            MetricApi api = apiRetrofit.create(MetricApi.class);
            AbstractMetricDao metricDao = database.metricDao();
            return new MetricPublisher(api, metricDao, networkErrorHandler, logger, configProvider, debugEnabled,
                    platformProvider);
        });
        // mergeArray completes only after every source completes and fails as soon as one fails,
        // disposing the rest. The first seven sources are unwrapped, so their errors end the loop;
        // the last five pass through reportErrorAndComplete, so a failure there is reported and
        // that source just completes while the others keep running.
        Completable mainLoop = Completable.mergeArray(getEngine().run(),
                getEventTrackerImpl().tracking$core_productionRelease(), eventPublisher.publishEvents(),
                userIdSyncer.sync(), getScriptManager().run(), getLookalikeDataProvider().run(),
                getEventTracker().run(),
                reportErrorAndComplete(errorPublisher.publishErrors(), this,
                        "Stop ErrorPublisher in main reactive loop"),
                reportErrorAndComplete(getMetricTracker().trackMetrics(), this,
                        "Stop MetricTracker in main reactive loop"),
                reportErrorAndComplete(metricPublisher.getValue().publishMetrics(), this,
                        "Stop MetricPublisher in main reactive loop"),
                reportErrorAndComplete(tpdUsagePublisher.getValue().publishUsage(), this,
                        "Stop TpdUsagePublisher in main reactive loop"),
                reportErrorAndComplete(tpdUsageRecorder.getValue().recordUsage(), this,
                        "Stop TpdUsageRecorder in main reactive loop"));
        return mainLoop;
    }

    /**
     * Random.nextInt(100) yields 0 to 99, so adding 1 gives 1 to 100 inclusive: 0 becomes 1 and 99
     * becomes 100.
     */
    public final int randomNumberFrom1To100Generator() {
        return Random.Default.nextInt(100) + 1;
    }
}
