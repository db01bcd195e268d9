/*
 * Builds the SDK's named metric values: each companion factory fixes a metric name, turns its
 * input into a Double value, and some attach labels. Millisecond durations pass through
 * millisToSeconds, so every *_seconds metric stores seconds, while counts and byte sizes are
 * stored as plain numbers.
 */
package app.metrics

data class Metric(
    val name: String,
    val value: Double,
    val labels: Map<String, String> = mapOf()
) {

    companion object {

        fun calculateDeltaQueryLanguage(millis: Long): Metric =
            Metric("sdk_calculate_delta_querylanguage_seconds", millisToSeconds(millis))

        /**
         * Plain division with no rounding: 1500 ms gives 1.5 and 7 ms gives 0.007.
         */
        fun millisToSeconds(ms: Long): Double = ms.toDouble() / 1000

        fun eventsBatchNoResponse(eventCount: Int): Metric = Metric(
            "sdk_events_batch_no_response_total", eventCount.toDouble()
        )

        fun eventsBatchSize(eventCount: Int): Metric = Metric("sdk_events_batch_size_total", eventCount.toDouble())

        fun eventsQueryLanguage(millis: Long): Metric = Metric("sdk_events_querylanguage_seconds", millisToSeconds(millis))

        /**
         * The thread label comes from the caller's flag, so one function yields separate series
         * for ui and background calls.
         */
        fun functionCallDuration(function: SdkFunction, millis: Long, uiThread: Boolean): Metric =
            Metric(
                "sdk_function_call_duration_seconds", millisToSeconds(millis),
                mapOf(
                    "function_name" to function.functionName(),
                    "thread" to if (uiThread) "ui" else "background"
                )
            )

        /**
         * The value is always 1.0, so each call counts one start, split by the connectivity label.
         */
        fun initialisation(onlineAtStart: Boolean): Metric =
            Metric(
                "sdk_initialisation_total",
                1.0,
                mapOf("connectivity" to if (onlineAtStart) "online" else "offline")
            )

        fun initialisationTaskDuration(millis: Long): Metric =
            Metric(
                "sdk_initialisation_task_duration_seconds", millisToSeconds(millis),
                mapOf("sdk_version" to "1.5.12")
            )

        /**
         * The argument is stored unchanged as the value; MetricTracker passes the used fraction of
         * the maximum heap, not a byte count.
         */
        fun heapMemoryFractionUsed(heapMemoryLimitBytes: Double): Metric =
            Metric("sdk_heap_memory_limit_fraction_used", heapMemoryLimitBytes)

        fun heapMemoryUsed(heapMemoryUsed: Long): Metric =
            Metric("sdk_heap_memory_bytes_used", heapMemoryUsed.toDouble())

        fun migrationMetadataSync(millis: Long): Metric =
            Metric(
                "sdk_merge_states_migration_seconds", millisToSeconds(millis),
                mapOf("sdk_version" to "1.5.12")
            )

        fun directStateMigration(millis: Long): Metric =
            Metric(
                "sdk_direct_state_migration_seconds", millisToSeconds(millis),
                mapOf("sdk_version" to "1.5.12")
            )

        fun cacheReplayMigration(duration: Long) =
            Metric(
                "sdk_cache_replay_migration_seconds", millisToSeconds(duration),
                mapOf("sdk_version" to "1.5.12")
            )

        fun queryStatesByteSize(queryStateBytes: Int): Metric =
            Metric("sdk_query_states_byte_total", queryStateBytes.toDouble())

        /**
         * Unlike the other factories, the metric name comes from the caller, so any string given
         * becomes the stored name.
         */
        fun requestSize(name: String, value: Int): Metric = Metric(name, value.toDouble())

        fun externalStateQueryLanguage(millis: Long): Metric =
            Metric("sdk_external_state_querylanguage_seconds", millisToSeconds(millis))
    }
}
