/*
 * Measures how long content stays engaged and reports it through EventTracker. The init block
 * sends the source event right away. resume() subscribes to engagementStream, and each (count,
 * time) pair it yields becomes an edge-only engaged_time event, with the count stored in the
 * Resumed state. close() moves to StoppedState once and hands enabledSource a callback to
 * onEnabledChanged, which drops the interval subscription and, when enabled, sends completion and
 * engaged time under contentId; after that trackEvent sends nothing.
 */
package app.engagement

import app.engagement.EngagementTracker.EngagementState
import app.engagement.EngagementTracker.EngagementState.ActiveState
import app.engagement.EngagementTracker.EngagementState.ActiveState.Paused
import app.engagement.EngagementTracker.EngagementState.ActiveState.Resumed
import app.engagement.EngagementTracker.EngagementState.StoppedState
import com.permutive.android.EventProperties
import com.permutive.android.event.api.model.ClientInfo
import java.util.concurrent.TimeUnit

internal class EngagementTracker(
    private val enabledSource: T7.A_2<Boolean>,
    private val source: String,
    private val contentId: String,
    private val eventName: String,
    private val clientInfo: ClientInfo,
    private val tracker: EventTracker,
    private val resumeSource: T7.A_2<Long>,
    private val sourceId: String,
    private val eventProperties: EventProperties?,
    private val clock: J8.a_2<Long>
) : Suspendable {

    /**
     * Built from isEnabled, observeVisibility, isIntervalPositive and createEngagementTimer in
     * that order; only resume() subscribes to it.
     */
    private val engagementStream: T7.r_2<Pair<Long, Long>> = enabledSource
        .n(this::isEnabled)
        .i(this::observeVisibility)
        .h(this::isIntervalPositive)
        .j(this::createEngagementTimer)

    private var subscription: U7.c_2? = null
    /**
     * Starts as Paused with zero totals, becomes Resumed in resume() and StoppedState in close(),
     * which nothing leaves.
     */
    private var state: EngagementState = Paused()

    private fun onEnabledChanged(engagementEnabled: Boolean, state: ActiveState) {
        // Dispose subscription
        subscription?.dispose()

        if (engagementEnabled) {
            // Calculate engaged time
            val engagedTime = when (state) {
                is Paused -> state.accumulatedTime
                is Resumed -> {
                    // Adds the time since the last resume, e.g. accumulatedTime 5000 plus a delta
                    // of 2500 gives 7500.
                    val delta = clock.a() - state.resumedTimeStamp
                    state.accumulatedTime + delta
                }
            }
            // The total is treated as milliseconds and truncated to whole seconds, so 7500 becomes
            // 7.
            val engagementTimeSeconds = TimeUnit.SECONDS.convert(engagedTime, TimeUnit.MILLISECONDS)

            // Track content completion
            trackEvent(eventName, (eventProperties?.toBuilder() ?: EventProperties.Builder())
                    .with(
                            "aggregations", EventProperties.f(
                            contentId to EventProperties.g(
                                    "completion" to state.percentageViewed,
                                    "engaged_time" to engagementTimeSeconds
                            )
                    )
                    ).build()
            )
        }
    }

    private fun isEnabled(engagementEnabled: Boolean) = engagementEnabled

    private fun observeVisibility(engagementEnabled: Boolean) = resumeSource.K()

    private fun isIntervalPositive(engagementEventInterval: Long) = engagementEventInterval > 0

    /**
     * Both the initial delay and the period are engagementEventInterval seconds, and the single
     * engagementEventInterval value becomes the time half of each pair.
     */
    private fun createEngagementTimer(engagementEventInterval: Long) = q8.c_2.a(
        T7.r_2.interval(engagementEventInterval, engagementEventInterval, TimeUnit.SECONDS, r8.a_2.a()),
        T7.r_2.just(engagementEventInterval)
    )

    private fun trackEngagedTime(intervals: Pair<Long, Long>) {
        val (count, time) = intervals
        // Sends count * time, e.g. 4 intervals of 10 seconds report 40, with contentId as the
        // event name.
        tracker.track(
            contentId, EventProperties.f("engaged_time" to count * time),
            clientInfo, sourceId, TrackingMode.EDGE_ONLY
        )
        val stateValue = state
        // Only a Resumed state records the count, so a tick after close leaves StoppedState alone.
        if (stateValue is Resumed) {
            state = stateValue.advanceState(accumulatedIntervals = count)
        }
    }

    private fun mapIntervals(state: EngagementState, intervals: Pair<Long, Long>): Pair<Long, Long> {
        val (count, time) = intervals
        // Adds one plus the intervals recorded before this resume, e.g. accumulatedIntervals 3
        // turns (0, 10) into (4, 10); the cast holds because resume() only passes a Paused state.
        return (count + 1 + (state as Paused).accumulatedIntervals) to time
    }

    fun trackEvent(eventName: String, properties: EventProperties?) {
        // Paused and Resumed both send server-side events.
        when (state) {
            is ActiveState -> {
                tracker.track(eventName, properties, clientInfo, sourceId, TrackingMode.SERVER_SIDE)
            }
            StoppedState -> {
                // If the tracker has been stopped then we can't track events
                // Do not track event
            }
        }
    }

    override fun close() {
        val oldState = state
        // Prevents a second close from sending the completion event again.
        if (oldState != StoppedState) {
            // oldState is read before the switch to StoppedState, so onEnabledChanged still gets
            // the active totals.
            enabledSource.B { enabled ->
                onEnabledChanged(enabled, oldState as ActiveState)
            }
            state = StoppedState
        }
    }

    override fun resume() {
        val oldState = state
        // Resuming twice or after close does nothing, so at most one interval subscription exists.
        if (oldState !is Resumed && oldState != StoppedState) {
            oldState as Paused

            subscription = engagementStream
                .map { mapIntervals(oldState, it) }
                .subscribe(::trackEngagedTime)

            state = Resumed(
                    resumedTimeStamp = clock.a(),
                    accumulatedTime = oldState.accumulatedTime,
                    accumulatedIntervals = oldState.accumulatedIntervals,
                    percentageViewed = oldState.percentageViewed
            )
        }
    }

    /**
     * Runs after state is set to Paused, so the source event is sent; moving it above that
     * declaration would break this.
     */
    init {
        trackEvent(source, eventProperties)
    }

    sealed class EngagementState {
        object StoppedState : EngagementState()

        sealed class ActiveState(
                open val accumulatedIntervals: Long,
                open val accumulatedTime: Long,
                open val percentageViewed: Float
        ) : EngagementState() {

            data class Paused(
                    override val accumulatedTime: Long = 0,
                    override val accumulatedIntervals: Long = 0,
                    override val percentageViewed: Float = 0F
            ) : ActiveState(
                    accumulatedTime = accumulatedTime,
                    accumulatedIntervals = accumulatedIntervals,
                    percentageViewed = percentageViewed
            )

            data class Resumed(
                    val resumedTimeStamp: Long,
                    override val accumulatedTime: Long,
                    override val accumulatedIntervals: Long,
                    override val percentageViewed: Float
            ) : ActiveState(
                    accumulatedTime = accumulatedTime,
                    accumulatedIntervals = accumulatedIntervals,
                    percentageViewed = percentageViewed
            )
        }
    }

    /**
     * Copies the state with new totals, keeping its Paused or Resumed type and any
     * resumedTimeStamp.
     */
    private fun ActiveState.advanceState(
            accumulatedTime: Long = this.accumulatedTime,
            accumulatedIntervals: Long = this.accumulatedIntervals,
            percentageViewed: Float = this.percentageViewed
    ): ActiveState {
        return when (this) {
            is Paused -> copy(
                    accumulatedTime = accumulatedTime,
                    accumulatedIntervals = accumulatedIntervals,
                    percentageViewed = percentageViewed
            )
            is Resumed -> copy(
                    accumulatedTime = accumulatedTime,
                    accumulatedIntervals = accumulatedIntervals,
                    percentageViewed = percentageViewed
            )
        }
    }
}
