/*
 * Records SDK metrics along two paths: each one is folded straight into the shared SdkMetrics
 * through metricUpdater and also pushed onto a subject. Nothing is persisted until the result of
 * startPipeline is subscribed. That pipeline pairs each pushed metric with the latest config, the
 * user's metric chance, the event count and the segment count. It updates the totals in
 * SdkMetrics, then writes the metric through saveMetric when sampling and the cache limit allow.
 * measure, measureFunction and recordMemory all end in record.
 */
package app.metrics

import android.os.Looper
import android.os.SystemClock
import app.context.ClientContextProvider
import app.errorreporter.ErrorReporter
import app.events.db.EventDao
import app.logging.Logger
import app.metrics.db.AbstractMetricDao
import app.storage.KeyedValue
import com.permutive.android.config.api.model.SdkConfiguration
import com.permutive.android.engine.model.QueryState
import com.permutive.android.metrics.SdkMetrics
import com.permutive.android.metrics.SdkState
import config.ConfigStream
import identify.alias.UserIdProvider
import T7.A_2
import T7.b_2
import T7.r_2
import W7.j_2
import java.util.Date
import x1.d_2
import x1.f_2
import x1.h_2
import x1.l_2

class MetricTracker(
    private val queryStatesObservable: r_2<Map<String, QueryState>>,
    private val configProvider: ConfigStream,
    private val userIdProvider: UserIdProvider,
    private val metricChanceRepository: KeyedValue<Pair<String, Int>>,
    private val stateSyncChanceRepository: KeyedValue<Int>,
    private val eventDao: EventDao,
    private val metricDao: AbstractMetricDao,
    private val clientContext: ClientContextProvider,
    private val errorReporter: ErrorReporter,
    private val logger: Logger,
    private val metricUpdater: MetricUpdater,
    private val randomNumberFrom1To100GeneratorFunc: () -> Number,
    private val currentDateFunc: () -> Date
) : MetricRecorder {

    /**
     * This is multiplexed so that we can pass metrics in isolation, and on a separate thread, to
     * be stored
     */
    private val metricPublishSubject = s8.b_2.h<Metric>()

    override fun record(metric: Metric) {
        // Runs before the push, so the in-memory SdkMetrics reflect the metric even when it is
        // never persisted.
        metricUpdater.updateMetrics { metric.applyMetricToSdkMetrics(it) }

        // The lock serialises onNext calls, since record can be reached from the main thread and
        // from background threads.
        synchronized(metricPublishSubject) { metricPublishSubject.onNext(metric) }
    }

    override fun <T : Any> measure(func: () -> T, create: (Long) -> Metric): T {
        val start = SystemClock.elapsedRealtime()
        val result = func()
        // elapsedRealtime is monotonic, so a start of 1000 and an end of 1250 passes 250 ms to
        // create; if func throws, no metric is recorded.
        val duration = SystemClock.elapsedRealtime() - start
        val metric = create(duration)
        record(metric)
        return result
    }

    override fun <T : Any> measureFunction(name: SdkFunction, func: () -> T): T {
        val start = SystemClock.elapsedRealtime()
        val value = func()
        val duration = SystemClock.elapsedRealtime() - start
        // The ui label is chosen only when the calling thread's Looper is the main Looper; a
        // thread with no Looper counts as background.
        record(Metric.functionCallDuration(name, duration, Looper.myLooper() == Looper.getMainLooper()))
        return value
    }

    override fun recordMemory() {
        val rt = Runtime.getRuntime()
        val usedMemory = rt.totalMemory() - rt.freeMemory()
        record(Metric.heapMemoryUsed(usedMemory))
        // maxMemory is the most the heap may grow to: 30 MB used of a 40 MB maximum gives
        // 0.75.
        val fractionUsed = usedMemory.toDouble() / rt.maxMemory()
        record(Metric.heapMemoryFractionUsed(fractionUsed))
    }

    // Combines each recorded metric with the latest config, metric chance and counts, then
    // persists it
    fun startPipeline(): b_2 =
        metricPublishSubject.withLatestFrom(
            configProvider.configStream,
            userIdProvider.userIdObservable().flatMapSingle { getMetricChance(it) },
            eventDao.countEvents().c0(),
            queryStatesObservable.map { it.values.filter { qs -> qs.isSegment }.size }.startWith(0),
            j_2 { metric: Metric, config: SdkConfiguration, metricChance: Int, totalEvents: Int, totalSegments: Int ->
                l_2(metric, config, metricChance, totalEvents, totalSegments)
            }
        ).doOnNext { (_, _, _, totalEvents, totalSegments) ->
            metricUpdater.updateMetrics { it.copy(totalSegments = totalSegments, totalEvents = totalEvents) }
        }
            .flatMapCompletable { (metric, config, metricChance, totalEvents, totalSegments) ->
                saveMetric(
                    metric,
                    metricChance,
                    totalSegments,
                    totalEvents,
                    config
                )
            }
            .r()

    /**
     * Truncates toward zero: 0.25 s gives 250 ms and 0.0019 s gives 1 ms.
     */
    fun Double.toMillis(): Long = (this * 1000).toLong()

    private fun Metric.applyMetricToSdkMetrics(metrics: SdkMetrics): SdkMetrics? = when {
        // Only this name and the events query-language name change SdkMetrics; the initialisation
        // duration also marks the SDK as Running, and any other name yields null.
        name == "sdk_initialisation_task_duration_seconds" -> metrics.copy(
            initialisationTaskDurationMillis = value.toMillis(),
            sdkState = SdkState.Running
        )
        name == "sdk_events_querylanguage_seconds" -> metrics.copy(eventsQueryLanguageMillis = value.toMillis())
        else -> null
    }

    // Loads or creates the user's metric chance on the io scheduler
    private fun getMetricChance(userId: String): A_2<Int> =
        A_2.s { loadOrCreateChance(userId) }.E(r8.a_2.c())

    private fun loadOrCreateChance(userId: String): Int =
        when (val chance = f_2.c(metricChanceRepository.get())
            .a { it.first == userId }
            .c { it.second }) {
            is d_2 -> {
                // In the d_2 branch a new chance is drawn from the generator, stored against this
                // user id and returned; the h_2 branch returns the mapped second value.
                val newChance = randomNumberFrom1To100GeneratorFunc().toInt()

                metricChanceRepository.setValue(userId to newChance)

                newChance
            }
            is h_2 -> chance.g()
        }

    // Persists the metric on the io scheduler when the user's chance is within the configured
    // sampling and the stored metric limit has not been reached
    private fun saveMetric(
        metric: Metric,
        metricChance: Int,
        totalSegments: Int,
        totalEvents: Int,
        config: SdkConfiguration
    ): b_2 =
        b_2.n {
            try {
                // A chance within metricSamplingPercentage always proceeds; above it, the metric
                // is kept only if the chance is within stateSyncMetricSamplingPercentage and the
                // stored state-sync chance is within stateSyncSamplingPercentage. Example: a
                // chance of 30 with percentages of 20, 50 and 15 and a state-sync chance of 10 is
                // kept.
                if (metricChance > config.metricSamplingPercentage) {
                    if (metricChance > config.stateSyncMetricSamplingPercentage) return@n

                    val stateSyncChance = stateSyncChanceRepository.get()
                    // A missing state-sync chance becomes Int.MAX_VALUE, so it never passes the
                    // check and the metric is dropped.
                    if ((stateSyncChance ?: Int.MAX_VALUE) > config.stateSyncSamplingPercentage) return@n
                }

                // Once the stored count reaches metricCacheSizeLimit, new metrics are dropped
                // rather than replacing old ones; with a limit of 500, a new metric is not
                // inserted while 500 remain.
                if (metricDao.countMetrics() < config.metricCacheSizeLimit) {
                    metricDao.insertMetric(
                        totalEvents,
                        totalSegments,
                        clientContext.clientInfo(),
                        metric.name,
                        metric.value,
                        metric.labels,
                        currentDateFunc()
                    )
                }
            } catch (t: Throwable) {
                // The failure is reported and swallowed here, so the exception does not leave this
                // block.
                errorReporter.report("Cannot persist metric", t)
            }
        }
            .y(r8.a_2.c())
}
