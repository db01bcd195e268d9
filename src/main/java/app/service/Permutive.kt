/*
 * Wires up an analytics SDK. Construction eagerly builds the app lifecycle, which forces the
 * lazily created config provider and its networking stack. It then starts a reactive main loop on
 * the IO scheduler. That loop watches the fetched configuration. Each time the SDK flips to
 * enabled it builds a fresh SdkDependencies, stores it in `dependencies`, and starts lifecycle
 * monitoring and segment and reaction listeners. On disable, error or close it clears the shared
 * dependency and identity state. Public methods delegate to small "syntax" objects, which share
 * appLifecycle, dependencyState, the metric and error wrappers, and the page context.
 */
package app.service

import alias.AliasProvider
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import app.engagement.EventTracker
import api.MediaTracker
import api.OkHttpConfigurator
import app.service.PageTracker
import api.TriggersProvider
import arrow.core.None
import arrow.core.Option
import arrow.core.Some
import arrow.core.getOrElse
import arrow.core.toOption
import clientinfo.ClientContextProvider
import app.storage.UserAgentProvider
import com.permutive.android.EventProperties
import com.permutive.android.common.model.RequestError
import com.permutive.android.config.api.ConfigApi
import com.permutive.android.config.api.model.SdkConfiguration
import com.permutive.android.metrics.SdkMetrics
import com.permutive.android.metrics.SdkState
import com.squareup.moshi.Moshi
import engine.EngineFactory
import errors.ErrorReporter
import identity.Alias
import identity.IdentityHandler
import identity.IdentityHandlerHolder
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.io.Closeable
import java.io.File
import lifecycle.ActivityLifecycleMonitor
import lifecycle.AppLifecycleImpl
import logging.Logger
import logging.LoggerImpl
import metric.ApiFunction
import app.metrics.Metric
import metric.MetricInterceptor
import app.metrics.MetricTracker
import metric.MetricUpdater
import app.network.NetworkConnectivityProvider
import network.NetworkConnectivityProviderImpl
import app.network.NetworkErrorHandler
import network.OverrideCacheInterceptor
import network.RequestHeaderInterceptor
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import sdkconfig.ConfigFetcher
import sdkconfig.ConfigProviderImpl
import sdkconfig.SdkEnabledResolver
import storage.LocalRepository
import storage.PlatformProvider
import app.storage.Repository

internal class Permutive(
    private val context: Context,
    private val workspaceId: String,
    private val apiKey: String,
    private val aliasProviders: List<AliasProvider>,
    private val baseUrl: String,
    private val cdnBaseUrl: String,
    private val engineFactoryCreator: (Moshi) -> EngineFactory,
    private val timeoutMillis: Long,
    private val debugEnabled: Boolean
) : Closeable {

    /**
     * Volatile so sdkMetrics() sees, from any thread and without locking, the latest snapshot
     * written by metricUpdater.
     */
    @Volatile
    private var metrics: SdkMetrics = SdkMetrics.a()

    /**
     * Holds the current identity handler; updateIdentityHandler sets it together with every alias
     * provider, and identitySyntax reads it.
     */
    private val identityState = IdentityHandlerHolder()

    /**
     * Each update reads the current snapshot, applies func and stores the result. A null result
     * leaves metrics unchanged; for example `{ it.copy(state = SdkState.Idle) }` replaces only the
     * state.
     */
    private val metricUpdater = object : MetricUpdater {
        override fun updateMetrics(func: (SdkMetrics) -> SdkMetrics?) {
            // `this` is the updater object itself; the lock keeps two concurrent updates from
            // copying the same old snapshot and losing one change.
            synchronized(this) {
                func(sdkMetrics())?.let { metrics = it }
            }
        }
    }

    /**
     * Holds the init subscription, the main loop and close's own work. Once it is disposed,
     * initialize refuses to run; close only clears it.
     */
    private val disposables = CompositeDisposable()

    private val platformProvider by lazy { PlatformProvider() }

    private val userAgentProvider by lazy { UserAgentProvider(context) }

    private val clientContextProvider by lazy { ClientContextProvider(platformProvider, userAgentProvider) }

    /**
     * Stays None until initialize sees a configuration that enables the SDK. The metric and error
     * wrappers, sessionId, currentUserId and segmentsSyntax all read it on each call.
     */
    private var dependencies: Option<SdkDependencies> = None

    // Forwards to the metric tracker of the current dependencies, if any
    private val metricTrackerWrapper by lazy {
        // Re-reads dependencies on every call, so the wrapper always forwards to whichever
        // dependencies are current rather than those present when the lazy value was first built.
        fun metricTracker() = dependencies.map { it.metricTracker }

        object : MetricTracker {
            override fun trackMetric(metric: Metric) {
                when (val tracker = metricTracker()) {
                    is None -> Unit
                    is Some -> tracker.t.trackMetric(metric)
                }
            }

            /**
             * With no dependencies, func still runs, untimed and with no metric recorded, so
             * callers get their result even before the SDK is enabled.
             */
            override fun <T> trackTime(func: () -> T, create: (T) -> Metric): T =
                when (val tracker = metricTracker()) {
                    is None -> func()
                    is Some -> tracker.t.trackTime(func, create)
                }

            /**
             * Same fallback as trackTime: without dependencies the API call runs but is not
             * measured.
             */
            override fun <T> trackApiCall(name: ApiFunction, func: () -> T): T =
                when (val tracker = metricTracker()) {
                    is None -> func()
                    is Some -> tracker.t.trackApiCall(name, func)
                }

            override fun flush() {
                when (val tracker = metricTracker()) {
                    is None -> Unit
                    is Some -> tracker.t.flush()
                }
            }
        }
    }

    // Forwards to the error reporter of the current dependencies, if any
    private val errorReporter by lazy {
        object : ErrorReporter {
            /**
             * Reports made before dependencies exist are dropped silently.
             * NetworkConnectivityProviderImpl and networkErrorHandler receive this wrapper, so
             * they can be built early.
             */
            override fun report(message: String, e: Throwable?) {
                when (val reporter = dependencies.map { it.errorReporter }) {
                    is None -> Unit
                    is Some -> reporter.t.report(message, e)
                }
            }
        }
    }

    /**
     * One OkHttp disk cache of 1048576 bytes (1 MiB) under the app cache dir. It is shared by
     * every endpoint type whose useCache is true, which is CDN and CACHED_API.
     */
    private val cache by lazy { Cache(File(context.cacheDir, "permutive"), 1048576L) }

    /**
     * Starts at level 5, the same level setDebugLogging chooses when debug logging is off.
     */
    private val logger by lazy { LoggerImpl.apply { setLogLevel(5) } }

    /**
     * One Moshi instance backs every converter, the RequestError adapter, the repositories and the
     * engine factory.
     */
    private val moshi by lazy { InstanceFactory.createMoshi() }

    /**
     * Built once and reused: configProvider fetches through it, and createDependencies passes this
     * same instance on each time it runs.
     */
    private val cdnRetrofit by lazy {
        EndpointType.CDN
            .createRetrofitBuilder()
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
    }

    private val networkConnectivityProvider by lazy<NetworkConnectivityProvider> {
        NetworkConnectivityProviderImpl(context, errorReporter)
    }

    private val networkErrorHandler by lazy {
        val errorAdapter = moshi.adapter(RequestError::class.java)
        // timeoutMillis reaches the SDK only through this handler, which is shared by config
        // fetching and SdkDependencies.
        NetworkErrorHandler(networkConnectivityProvider, errorAdapter, logger, errorReporter, timeoutMillis)
    }

    /**
     * Config is fetched from the CDN and passed through the repository created here. The first
     * access also builds cdnRetrofit, the connectivity provider and the error handler.
     */
    private val configProvider by lazy {
        val repository = InstanceFactory.createRepository(context, moshi, errorReporter)
        val configApi = cdnRetrofit.create(ConfigApi::class.java)
        ConfigProviderImpl(workspaceId, ConfigFetcher(configApi, repository), logger, networkErrorHandler)
    }

    /**
     * Passing configProvider here forces that whole lazy chain during construction. The block sets
     * state Running and subscribes to dependencies.start(). It throws if dependencies is still
     * None, so it must only run after initialize has assigned them. The returned Closeable sets
     * state Idle and disposes that subscription.
     */
    private val appLifecycle = AppLifecycleImpl(configProvider) {
        metricUpdater.updateMetrics { it.copy(state = SdkState.Running) }
        val disposable = dependencies
            .map { it.start() }
            .getOrElse { throw IllegalStateException("Dependencies is null") }
            .subscribeBy(onError = { throwable ->
                disposables.dispose()
                handleError("Unhandled error when starting", throwable)
            })
        Closeable {
            metricUpdater.updateMetrics { it.copy(state = SdkState.Idle) }
            disposable.dispose()
        }
    }

    /**
     * Shared by all syntax objects. It receives the new SdkDependencies when the SDK starts, and
     * null on disable, dispose or error.
     */
    private val dependencyState = DependencyState()

    private val pageContextManager = object : PageContextManager {
        override val lifecycle = appLifecycle
        override val dependencyState = this@Permutive.dependencyState
    }

    private val pageContextSyntax = object : PageContextSyntax {
        override val pageContextManager = this@Permutive.pageContextManager
        override val metricTracker = metricTrackerWrapper
    }

    private val eventTrackerSyntax = object : EventTrackerSyntax {
        override val lifecycle = appLifecycle
        override val dependencyState = this@Permutive.dependencyState
        override val metricTracker = metricTrackerWrapper
    }

    /**
     * Enforces a single live PageTracker; the lock is the syntax object, so register and
     * unregister cannot interleave.
     */
    private val pageTrackerSyntax = object : PageTrackerSyntax {
        var activeTracker: PageTracker? = null
        override val lifecycle = appLifecycle
        override val dependencyState = this@Permutive.dependencyState
        override val metricTracker = metricTrackerWrapper
        override val eventTrackerSyntax = this@Permutive.eventTrackerSyntax
        override val configProvider = this@Permutive.configProvider
        override val pageContext = pageContextManager
        override val clientContext = clientContextProvider
        override val logger = this@Permutive.logger

        // Example: with A active, registering B closes A, logs the warning and makes B active. The
        // warning is logged only when a tracker was actually replaced.
        override fun registerTracker(tracker: PageTracker) {
            synchronized(this) {
                activeTracker?.close()
                if (activeTracker != null) {
                    logger.warn {
                        "PageTracker closed due to creation of a new PageTracker.\n                         Permutive currently only supports a single active tracker instance."
                    }
                }
                activeTracker = tracker
            }
        }

        override fun unregisterTracker(tracker: PageTracker) {
            synchronized(this) {
                // The identity check means a replaced tracker that unregisters late cannot clear
                // its successor.
                if (tracker == activeTracker) {
                    activeTracker = null
                }
            }
        }
    }

    private val mediaTrackerSyntax = object : MediaTrackerSyntax {
        var activeTracker: MediaTracker? = null
        override val eventTrackerSyntax = this@Permutive.eventTrackerSyntax
        override val configProvider = this@Permutive.configProvider
        override val pageContext = pageContextManager
        override val clientContext = clientContextProvider
        override val logger = this@Permutive.logger
        override val dependencyState = this@Permutive.dependencyState
        override val metricTracker = metricTrackerWrapper
        override val lifecycle = appLifecycle

        // Same single-tracker rule as for pages, but the replaced media tracker is stopped rather
        // than closed.
        override fun registerTracker(tracker: MediaTracker) {
            synchronized(this) {
                activeTracker?.stop()
                if (activeTracker != null) {
                    logger.warn {
                        "MediaTracker stopped due to creation of a new MediaTracker.\n                         Permutive currently only supports a single active tracker instance."
                    }
                }
                activeTracker = tracker
            }
        }

        override fun unregisterTracker(tracker: MediaTracker) {
            synchronized(this) {
                if (tracker == activeTracker) {
                    activeTracker = null
                }
            }
        }
    }

    private val triggersProviderSyntax = object : TriggersProviderSyntax {
        override val lifecycle = appLifecycle
        override val dependencyState = this@Permutive.dependencyState
        override val metricTracker = metricTrackerWrapper
    }

    private val identitySyntax = object : IdentitySyntax {
        override val lifecycle = appLifecycle
        override val dependencyState = this@Permutive.dependencyState
        override val metricTracker = metricTrackerWrapper
        override val identityHandlerHolder = identityState
    }

    private val segmentsSyntax = object : SegmentsSyntax {
        override var currentSegments: List<Int>? = null
        override var currentReactions: Map<String, List<Int>>? = null
        val logger = this@Permutive.logger
        override val segmentsRepository =
            createRepository("CurrentSegments") { this@Permutive.dependencies.map { it.segmentsRepository } }
        override val reactionsRepository =
            createRepository("CurrentReactions") { this@Permutive.dependencies.map { it.reactionsRepository } }

        override val dependencies: Option<SdkDependencies>
            get() = this@Permutive.dependencies
    }

    init {
        // This version string matches the one passed to SdkEnabledResolver in isSdkEnabled; change
        // both together.
        logger.info { "Starting Permutive v1.5.12" }

        // initialize runs on the IO scheduler, so the constructor returns before any config fetch.
        // A failure there goes to handleError, which marks the SDK Stopped.
        disposables.add(
            Completable.fromCallable { initialize() }
                .subscribeOn(Schedulers.io())
                .subscribeBy(onError = { handleError("Error initialising permutive", it) })
        )
    }

    /**
     * Falls back to an empty string when no segments string is available.
     */
    fun currentSegmentsString(): String = segmentsSyntax.segmentsString() ?: ""

    fun eventTracker(): EventTracker = eventTrackerSyntax.eventTracker(clientContextProvider)

    /**
     * Returns the last stored snapshot; it may change at any moment from another thread.
     */
    fun sdkMetrics(): SdkMetrics = metrics

    fun currentReactions() = segmentsSyntax.reactions()

    fun currentSegments() = segmentsSyntax.segments()

    /**
     * Merges config fetching with the config stream. distinctUntilChanged compares only the
     * enabled flag, so a new config with the same flag is ignored. Example: true then true builds
     * dependencies once. A later false makes switchMapCompletable dispose the running inner merge,
     * stopping monitoring, the lifecycle and the listeners, before it clears the state.
     */
    private fun initialize() {
        // Guards reuse after a start failure has disposed the container; adding to a disposed
        // CompositeDisposable would dispose the new subscription immediately.
        if (disposables.isDisposed) {
            throw IllegalStateException("Permutive has already been initialized")
        }
        try {
            disposables.add(
                Completable.mergeArray(
                    configProvider.startFetching(),
                    configProvider.configuration
                        .map { isSdkEnabled(it) to it }
                        .distinctUntilChanged { old, new -> old.first == new.first }
                        .switchMapCompletable { (enabled, config) ->
                            if (enabled) {
                                // Dependencies are built and published before anything below
                                // subscribes, because the lifecycle start block reads
                                // `dependencies`.
                                val sdkDependencies = createDependencies(config)
                                dependencies = sdkDependencies.toOption()
                                metricUpdater.updateMetrics { it.copy(state = SdkState.Idle) }
                                // Requires the context to be an Application; otherwise the cast
                                // throws inside the stream and ends up in handleError through
                                // onError.
                                val activityLifecycleMonitor =
                                    ActivityLifecycleMonitor(context as Application, appLifecycle)
                                // mergeArray subscribes to its sources in argument order. The
                                // alias and identity handlers are therefore set first, and
                                // dependencyState is published after the monitor, lifecycle and
                                // listeners have been subscribed.
                                Completable.mergeArray(
                                    Completable.fromCallable { updateIdentityHandler(sdkDependencies.identityHandler) },
                                    activityLifecycleMonitor.monitor(),
                                    appLifecycle.start(),
                                    listenForReactions(sdkDependencies),
                                    listenForSegments(sdkDependencies),
                                    Completable.fromCallable { dependencyState.update(sdkDependencies) }
                                )
                            } else {
                                // Disabled config: it detaches identity and clears shared state so
                                // that syntax objects stop using the old dependencies.
                                Completable.fromCallable {
                                    dependencyState.update(null)
                                    updateIdentityHandler(null)
                                }
                            }
                        }
                )
                    .doOnDispose {
                        metricUpdater.updateMetrics { it.copy(state = SdkState.Stopped(null)) }
                        dependencyState.update(null)
                        updateIdentityHandler(null)
                    }
                    .subscribeBy(onError = { throwable ->
                        handleError("Unhandled error in main reactive loop", throwable)
                    })
            )
        } catch (e: Throwable) {
            handleError("Unhandled error starting main reactive loop", e)
        }
    }

    private fun isSdkEnabled(configuration: SdkConfiguration): Boolean {
        // An unknown package gives a null version name, which is passed on as an empty string.
        val versionName = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
        return SdkEnabledResolver.isSdkEnabled(
            Build.MANUFACTURER,
            Build.VERSION.RELEASE,
            context.packageName,
            versionName ?: "",
            "1.5.12",
            configuration
        )
    }

    /**
     * Errors are reported and then turned into completion, so a failing reaction stream ends
     * quietly instead of terminating the merged start Completable. ignoreElements keeps only its
     * termination.
     */
    private fun listenForReactions(dependencies: SdkDependencies): Completable =
        dependencies.triggersProvider
            .queryReactionsObservable(Option.empty())
            .doOnNext { segmentsSyntax.updateReactions(it) }
            .doOnError { errorReporter.report("Error listening for reaction changes", it) }
            .ignoreElements()
            .onErrorComplete()

    /**
     * Measured as the CLOSE API call. The work runs on IO: it closes the lifecycle and then clears
     * the disposables. Clearing disposes the main loop, which triggers its doOnDispose, but it
     * leaves the container usable.
     */
    override fun close() {
        metricTrackerWrapper.trackApiCall(ApiFunction.CLOSE) {
            disposables.add(
                Completable.fromCallable {
                    appLifecycle.close()
                    disposables.clear()
                }
                    .subscribeOn(Schedulers.io())
                    .subscribeBy(onError = { logger.error(it) { "Error closing permutive" } })
            )
        }
    }

    /**
     * Same error handling as listenForReactions: report, then complete, so segment failures do not
     * stop the other started parts.
     */
    private fun listenForSegments(dependencies: SdkDependencies): Completable =
        dependencies.triggersProvider
            .querySegmentsObservable()
            .doOnNext { segmentsSyntax.updateSegments(it) }
            .doOnError { errorReporter.report("Error listening for segment changes", it) }
            .ignoreElements()
            .onErrorComplete()

    fun logger(): Logger = logger

    // Applies func to the builder only when the condition holds
    private fun OkHttpClient.Builder.applyIf(
        condition: Boolean,
        func: (OkHttpClient.Builder) -> OkHttpClient.Builder
    ): OkHttpClient.Builder = if (condition) func(this) else this

    /**
     * A null handler detaches the holder and every alias provider at once, so none of them keeps a
     * handler from old dependencies.
     */
    private fun updateIdentityHandler(handler: IdentityHandler?) {
        identityState.setHandler(handler)
        for (aliasProvider in aliasProviders) {
            aliasProvider.setHandler(handler)
        }
    }

    // Repository that forwards to the one provided by func, once it exists
    private fun <T> createRepository(name: String, func: () -> Option<Repository<T>>): Repository<T> =
        object : Repository<T> {
            // Returns null while no backing repository exists yet.
            override fun getRaw(): String? =
                when (val repository = func()) {
                    is None -> null
                    is Some -> repository.t.getRaw()
                }

            // Writing before dependencies exist fails loudly, e.g. "CurrentSegments not
            // initialised - cannot write".
            override fun store(value: T) {
                when (val repository = func()) {
                    is None -> throw IllegalStateException("$name not initialised - cannot write")
                    is Some -> repository.t.store(value)
                }
            }

            override fun get(): T? =
                when (val repository = func()) {
                    is None -> null
                    is Some -> repository.t.get()
                }
        }

    /**
     * This does not wait. It yields a session value only if one is available at once, so the result
     * is null until one has been emitted.
     */
    fun sessionId(): String? =
        when (val current = dependencies) {
            is None -> null
            is Some -> {
                // Captured by the subscriber; because dispose follows immediately, it is filled
                // only by an emission delivered during subscribe.
                var sessionId: String? = null
                current.t.sessionIdProvider.sessionIdObservable
                    .take(1)
                    .subscribe { userIdAndSessionId -> sessionId = userIdAndSessionId.sessionId }
                    .dispose()
                sessionId
            }
        }

    fun setDebugLogging(enabled: Boolean) {
        // Level 4 when enabled and 5 when disabled; 5 is also the starting level.
        logger.setLogLevel(if (enabled) 4 else 5)
    }

    /**
     * Identity, alias and page-context setters only delegate; the syntax objects decide what
     * happens when no dependencies exist yet.
     */
    fun setIdentity(identity: String) {
        identitySyntax.setIdentity(identity)
    }

    fun setAliases(aliases: List<Alias>) {
        identitySyntax.setAliases(aliases)
    }

    fun setUrl(url: Uri?) {
        pageContextSyntax.setUrl(url)
    }

    fun setTitle(title: String?) {
        pageContextSyntax.setTitle(title)
    }

    fun setReferrer(referrer: Uri?) {
        pageContextSyntax.setReferrer(referrer)
    }

    /**
     * Clears identity and shared state before reporting. `dependencies` itself is not cleared
     * here, so the report still reaches the reporter of the last created dependencies; with none,
     * it is dropped.
     */
    private fun handleError(message: String, e: Throwable) {
        updateIdentityHandler(null)
        dependencyState.update(null)
        errorReporter.report(message, e)
        metricUpdater.updateMetrics { it.copy(state = SdkState.Stopped(e)) }
    }

    /**
     * Exposes the wrapper, so func runs unmeasured until dependencies exist.
     */
    fun <T> trackApiCall(name: ApiFunction, func: () -> T): T = metricTrackerWrapper.trackApiCall(name, func)

    fun trackPage(properties: EventProperties?, title: String?, url: Uri?, referrer: Uri?): PageTracker =
        pageTrackerSyntax.trackPage(properties, title, url, referrer)

    fun triggersProvider(): TriggersProvider = triggersProviderSyntax.triggersProvider()

    /**
     * Null until the SDK has been enabled once.
     */
    fun currentUserId(): String? =
        when (val current = dependencies) {
            is None -> null
            is Some -> current.t.userIdProvider.userId
        }

    fun workspaceId(): String = workspaceId

    /**
     * Each enable builds new API and cached-API Retrofit instances plus a new database and
     * repository. cdnRetrofit, the HTTP cache and the providers are shared with the config path.
     * clientContextProvider fills two constructor slots.
     */
    private fun createDependencies(configuration: SdkConfiguration): SdkDependencies {
        val db = InstanceFactory.createDatabase(context, configuration.u())
        if (configuration.m()) {
            db.G().m(configuration.l())
        }
        val repository = LocalRepository(configuration.u(), context, moshi)
        val apiRetrofit = EndpointType.API
            .createRetrofitBuilder()
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
        val cachedApiRetrofit = EndpointType.CACHED_API
            .createRetrofitBuilder()
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
        val cdnRetrofitBuilder = EndpointType.CDN.createRetrofitBuilder()
        return SdkDependencies(
            workspaceId,
            context,
            apiRetrofit,
            cachedApiRetrofit,
            cdnRetrofit,
            cdnRetrofitBuilder,
            moshi,
            configProvider,
            platformProvider,
            userAgentProvider,
            networkConnectivityProvider,
            repository,
            db,
            metricUpdater,
            aliasProviders,
            logger,
            engineFactoryCreator(moshi),
            networkErrorHandler,
            clientContextProvider,
            clientContextProvider,
            debugEnabled,
            configuration.x(),
            configuration.t()
        )
    }

    /**
     * Every endpoint type gets the request-header interceptor. The cache and its override
     * interceptor are added per flag. The metric interceptor is added as a network interceptor, so
     * responses served from the OkHttp cache are not measured. No converter is added here; callers
     * add Moshi themselves.
     */
    private fun EndpointType.createRetrofitBuilder(): Retrofit.Builder {
        val builder = OkHttpClient.Builder()
            .applyIf(useCache) { it.cache(cache) }
            .applyIf(overrideCache) { it.addInterceptor(OverrideCacheInterceptor) }
            .addInterceptor(
                RequestHeaderInterceptor(platformProvider, userAgentProvider, apiKey, context.packageName ?: "")
            )
        val client = OkHttpConfigurator
            .configure(builder.applyIf(trackMetrics) { it.addNetworkInterceptor(MetricInterceptor(metricTrackerWrapper)) })
            .build()
        // Example: CDN uses cdnBaseUrl; API and CACHED_API both use baseUrl and differ only in the
        // cache flag.
        return Retrofit.Builder()
            .client(client)
            .baseUrl(if (isApi) baseUrl else cdnBaseUrl)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
    }

    /**
     * Delegates to mediaTrackerSyntax, which stops any earlier media tracker when the new one
     * registers.
     */
    fun createMediaTracker(
        duration: Long,
        properties: EventProperties?,
        title: String?,
        url: Uri?,
        referrer: Uri?
    ): MediaTracker =
        mediaTrackerSyntax.createMediaTracker(duration, properties, title, url, referrer)

    // isApi selects the API base URL instead of the CDN one
    enum class EndpointType(
        val isApi: Boolean,
        val useCache: Boolean,
        val overrideCache: Boolean,
        val trackMetrics: Boolean
    ) {
        // CDN is the only type with OverrideCacheInterceptor and the only one without metric
        // tracking; API is the only uncached type.
        CDN(false, true, true, false),
        API(true, false, false, true),
        CACHED_API(true, true, false, true)
    }

    companion object
}
