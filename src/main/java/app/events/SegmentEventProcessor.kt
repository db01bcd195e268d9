/*
 * Keeps the active user's segment set in memory, turns changes in query states into segment entry
 * and exit events, and publishes each new segment set. enrich drives the main path: each
 * query-state map is paired with the latest session and cache limit, timestamped, and passed to
 * persistQueryStates. That method diffs the map against the held segments, folds the resulting
 * events back into the held state through setMetadata, then stores them. setAttributes replaces
 * the state outright, and every state change is pushed through the relay that events() exposes.
 */
package app.events

import T7.b_2
import T7.r_2
import config.ConfigStream
import context.ClientContextProvider
import dao.EventDao
import engine.EventStreamProvider
import entity.EventEntity
import java.util.Date
import logging.Logger
import query.QueryStateMapper

/**
 * Tracks the segments of the current user and records segment entry and exit events.
 */
class SegmentEventProcessor(
    private val eventDao: EventDao,
    private val sessionIdProvider: SessionIdProvider,
    private val clientContextProvider: ClientContextProvider,
    private val configProvider: ConfigStream,
    private val logger: Logger
) : EnrichmentGateway {

    /**
     * Set to the user of the last state update; a different user on the next setMetadata call
     * starts that user from an empty set.
     */
    private var currentUserId: String? = null
    private var currentSegments: Set<Int> = setOf()
    /**
     * Each update emits here as the user id plus the segment ids turned into strings.
     */
    private val segmentStateRelay = s8.a_2.h<Pair<String, Set<String>>>()

    /**
     * The returned stream emits no elements and works only through side effects; a triple is built
     * only when the event stream emits, using the latest session id and cache-size limit.
     */
    override fun enrich(queryStateProvider: EventStreamProvider): b_2 =
        queryStateProvider.eventStream.withLatestFrom(
            sessionIdProvider.sessionIds(),
            configProvider.configStream.map { it.eventsCacheSizeLimit }
        ) { pair: Pair<String, Map<String, Int?>>, sessionId: UserIdAndSessionId, maxEvents: Int? ->
            Triple(sessionId, pair, maxEvents)
        }.filter {
            // Drops query states whose user id differs from the current session's user.
            it.first.userId == it.second.first
        }.map { (userIdAndSessionId, userIdToQueryStates, maxEvents) ->
            Triple(
                userIdAndSessionId,
                userIdToQueryStates.second,
                maxEvents
            )
        }.subscribeOn(r8.a_2.c())
            .timestamp()
            .doOnNext { persistQueryStates(it) }
            .ignoreElements()

    // b() is the emitted triple, a() the time at which it was emitted
    @Synchronized
    private fun persistQueryStates(tuple: r8.b_2<Triple<UserIdAndSessionId, Map<String, Int?>, Int?>>) {
        // Must run before setMetadata, because the diff reads currentSegments before it is
        // updated.
        val newEvents = tuple.b().second.buildSegmentEvents(tuple.a(), tuple.b().first)
        val maxEvents = tuple.b().third
        setMetadata(tuple.b().first.userId, newEvents)

        val events = newEvents.toList()
        // Throws if the config gives no cache-size limit while there are events to store; an empty
        // diff skips both the insert and that check.
        if (events.isNotEmpty()) eventDao.insertWithLimit(maxEvents!!, *events.toTypedArray())
    }

    override fun events(): r_2<Pair<String, Set<String>>> =
        segmentStateRelay.hide()

    @Synchronized
    override fun setAttributes(userId: String, queryState: Map<String, Int?>) {
        logger.log { "SegmentEventProcessor::initialiseWithUser($userId)" }

        val state = queryState
            .let { QueryStateMapper.toSegmentIds(it) }
            .toSet()

        updateSegmentState(userId, state)
    }

    @Synchronized
    override fun setMetadata(userId: String, events: Sequence<EventEntity>) {
        logger.log { "SegmentEventProcessor::processEvents($userId) - ${events.toList().size}" }

        // The same user with no events leaves the state as it is and emits nothing.
        if (currentUserId == userId && events.count() == 0) return

        val changes = events
            .let { it.sortedBy { event -> event.timestamp } }
            .mapNotNull { it.toSegmentState() }

        logger.log { "SegmentEventProcessor::processEvents - entries: ${changes.filter { it.second }.map { it.first }.toList()}" }
        logger.log { "SegmentEventProcessor::processEvents - exits: ${changes.filterNot { it.second }.map { it.first }.toList()}" }

        // Changes for a new user are applied to an empty set rather than the previous user's
        // segments.
        val previousState = if (currentUserId != userId) setOf() else currentSegments
        val segmentState = applySegmentChanges(previousState, changes)

        updateSegmentState(userId, segmentState)
    }

    private fun Map<String, Int?>.buildSegmentEvents(timestamp: Long, ids: UserIdAndSessionId): Sequence<EventEntity> {
        val date = Date(timestamp)

        logger.log { "SegmentEventProcessor::queryState $this" }

        val newState = QueryStateMapper.toSegmentIds(this)

        logger.log { "SegmentEventProcessor::mapQueryStatesToSet: $newState" }

        // Only held segments whose id appears as a key in the map can exit. With held {1,2}, key
        // "1" present, "2" absent and newState {3}: current is [1], entries {3}, exits {1}, and
        // segment 2 is kept.
        val current = currentSegments.filter { containsKey(it.toString()) }

        fun Set<Int>.toEntry() =
            asSequence().map { "SegmentEntry" to it }

        fun Set<Int>.toExit() =
            asSequence().map { "SegmentExit" to it }

        val entries = newState.toMutableSet().apply { removeAll(current) }.toEntry()
        val exits = current.toMutableSet().apply { removeAll(newState) }.toExit()

        logger.log { "SegmentEventProcessor::mapToEventEntities - current segments: $current" }
        logger.log { "SegmentEventProcessor::mapToEventEntities - new entries: ${entries.map { it.second }.toList()}" }
        logger.log { "SegmentEventProcessor::mapToEventEntities - new exits: ${exits.map { it.second }.toList()}" }

        fun Pair<String, Int>.toEvent(): EventEntity =
            EventEntity(
                userId = ids.userId,
                name = first,
                eventTime = date,
                impressionId = null,
                sessionId = ids.sessionId,
                context = newState.toList(),
                properties = mapOf(
                    "segment_number" to second,
                    "client" to clientContextProvider.clientInfo
                ),
                status = "UNPUBLISHED"
            )

        // Exit events come before entry events in the result.
        return sequenceOf(exits, entries).flatMap { list -> list.map { it.toEvent() } }
    }

    private fun updateSegmentState(userId: String, newSegments: Set<Int>) {
        currentUserId = userId

        logger.log { "SegmentEventProcessor::setSegmentState($userId) - old size: ${currentSegments.size}, new size: ${newSegments.size}" }
        logger.log { "SegmentEventProcessor::setSegmentState - old segments: $currentSegments" }
        logger.log { "SegmentEventProcessor::setSegmentState - new segments: $newSegments" }

        currentSegments = newSegments
        // Emits on every call, even when the set is unchanged.
        segmentStateRelay.onNext(Pair(userId, newSegments.map { it.toString() }.toSet()))
    }

    /**
     * Changes are applied in timestamp order, so the last event for an id wins. Held {5} followed
     * by entry 7 and exit 5 gives {7}.
     */
    private fun applySegmentChanges(segmentIds: Set<Int>, changes: Sequence<Pair<Int, Boolean>>): Set<Int> =
        segmentIds.toMutableSet().apply {
            changes.forEach { (id, added) ->
                if (added) add(id)
                else remove(id)
            }
        }.toSet()

    companion object {
        // Events with any other name map to null and are dropped by mapNotNull in setMetadata.
        private fun EventEntity.toSegmentState(): Pair<Int, Boolean>? =
            when (name) {
                "SegmentEntry" -> segmentState(true)
                "SegmentExit" -> segmentState(false)
                else -> null
            }

        private fun EventEntity.segmentState(isEntry: Boolean): Pair<Int, Boolean>? =
            properties["segment_number"]
                ?.toSegmentNumber()
                ?.let { it to isEntry }

        // A Double is truncated, so 4.0 becomes 4. Any other type, such as a String, gives null,
        // and the event is ignored.
        private fun Any.toSegmentNumber(): Int? =
            when (this) {
                is Double -> this.toInt()
                is Int -> this
                else -> null
            }
    }
}
