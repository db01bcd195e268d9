/*
 * Runs batches of event entities through an engine and republishes them stamped with user, session
 * and segment data. runEngine takes the event source through processWithEngine, which drops empty
 * batches, pairs each batch with a user and session, waits for that user's segment configuration,
 * and hands the converted events to the engine on the engine's scheduler. Each batch is then
 * copied with userId, sessionId and segments and pushed to eventSubject by publishEvents. output
 * is that same subject, so it emits nothing unless the value returned by runEngine is subscribed.
 */
package app.events;

import K8.l_2;
import K8.m_2;

import engine.ConfigStreamSource;
import engine.EngineResultProvider;
import engine.EventListener;

import T7.E_2;
import T7.r_2;
import T7.w_2;
import T7.x_2;

import app.logging.Logger;
import app.metrics.MetricTracker;
import app.storage.RxLogging;

import com.permutive.android.common.moshi.DateAdapter;
import com.permutive.android.engine.model.Event;

import app.entities.EventEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import q8.c_2;

import s8.b_2;

import v8.v_2;

import x1.k_2;

public final class EventProcessor {
    public final SessionIdProvider sessionIdProvider;
    public final MetricTracker metricTracker;
    public final r_2<List<EventEntity>> eventSource;
    public final Logger logger;
    /**
     * Only publishEvents writes to this subject; it is exposed unchanged as output.
     */
    public final b_2<List<EventEntity>> eventSubject;

    /**
     * A stream of events
     */
    public final r_2<List<EventEntity>> output;

    public EventProcessor(SessionIdProvider sessionIdProvider, MetricTracker metricTracker, r_2<List<EventEntity>> eventSource, Logger logger) {
        l_2.f(sessionIdProvider, "sessionIdProvider");
        l_2.f(metricTracker, "metricTracker");
        l_2.f(eventSource, "eventSource");
        l_2.f(logger, "logger");
        this.sessionIdProvider = sessionIdProvider;
        this.metricTracker = metricTracker;
        this.eventSource = eventSource;
        this.logger = logger;
        b_2<List<EventEntity>> subject = b_2.h();
        l_2.e(subject, "create()");
        this.eventSubject = subject;
        this.output = eventSubject;
    }

    public final r_2<List<EventEntity>> getOutput() {
        return output;
    }

    /**
     * Builds the engine's Event from the entity's name and properties, its time formatted by
     * DateAdapter, the given session id, and the entity's viewId as the last argument.
     */
    public final Event createEvent(EventEntity $this$toEvent, String sessionId) {
        String name = $this$toEvent.getName();
        String dateString = DateAdapter.INSTANCE.toDateString($this$toEvent.getTime());
        String eventPropertiesJson = $this$toEvent.getViewId();
        Map properties = $this$toEvent.getProperties();
        return new Event(name, properties, dateString, sessionId, eventPropertiesJson);
    }

    /**
     * The batches are published to output as a side effect, and ignoreElements then drops them, so
     * the returned value carries no items of its own. Nothing runs until the result is subscribed.
     */
    public final T7.b_2 runEngine(final EventListener engineEventTracker, final EngineResultProvider engineScheduler, final ConfigStreamSource querySegmentsProvider) {
        l_2.f(engineEventTracker, "engineEventTracker");
        l_2.f(engineScheduler, "engineScheduler");
        l_2.f(querySegmentsProvider, "querySegmentsProvider");
        T7.b_2 ignoreElements = this.eventSource.compose(composeTransformer(engineEventTracker, engineScheduler, querySegmentsProvider)).doOnNext(events -> publishEvents(this, (List) events)).ignoreElements();
        l_2.e(ignoreElements, "eventSource\n            …        .ignoreElements()");
        return ignoreElements;
    }

    /**
     * Bridges compose to processWithEngine, passing along the three collaborators captured by
     * composeTransformer.
     */
    public static final w_2 transformUpstream(final EventProcessor this$0, final EventListener engineEventTracker, final EngineResultProvider engineScheduler, final ConfigStreamSource querySegmentsProvider, r_2 upstream) {
        l_2.f(this$0, "this$0");
        l_2.f(engineEventTracker, "$engineEventTracker");
        l_2.f(engineScheduler, "$engineScheduler");
        l_2.f(querySegmentsProvider, "$querySegmentsProvider");
        l_2.f(upstream, "upstream");
        return this$0.processWithEngine(upstream, engineEventTracker, engineScheduler, querySegmentsProvider);
    }

    /**
     * Chains the per-batch steps. Each surviving batch becomes a list of entity copies carrying
     * the user, session and segments that were in effect when it was processed.
     */
    public final r_2 processWithEngine(r_2 nonEmptyEvents, final EventListener engineEventTracker, final EngineResultProvider engineScheduler, final ConfigStreamSource querySegmentsProvider) {
        EventProcessor eventProcessor = this;
        l_2.f(nonEmptyEvents, "<this>");
        l_2.f(engineEventTracker, "engineEventTracker");
        l_2.f(engineScheduler, "engineScheduler");
        l_2.f(querySegmentsProvider, "querySegmentsProvider");
        // Empty lists stop here, so neither the engine nor the metrics ever see an empty batch.
        r_2 eventsAndConfig = nonEmptyEvents.filter(NonEmptyPredicate.INSTANCE);
        l_2.e(eventsAndConfig, "this.filter(Collection<EventEntity>::isNotEmpty)");
        r_2 listFlowable = RxLogging.logOnNext(eventsAndConfig, logger, "Attempting to process events");
        l_2.e(listFlowable, "this.filter(Collection<E…pting to process events\")");
        r_2 eventsWithoutSession = listFlowable;
        // The result is read downstream as a pair of the batch and a UserIdAndSessionId.
        r_2 eventsWithSessionId = c_2.a(eventsWithoutSession, eventProcessor.sessionIdProvider.sessionIds());
        // Waits for configuration for this batch's user. If the config stream ends without a
        // matching entry, firstOrError raises an error, and that error ends the whole chain.
        r_2 eventsWithConfig = eventsWithSessionId.flatMapSingle(it ->
                querySegmentsForUser(querySegmentsProvider, (v8.l_2) it));
        // Engine delivery and timing run on the scheduler from engineScheduler.getResult(). The
        // stream then moves to the scheduler from r8.a_2.c() before the batch is copied with user,
        // session and segment data.
        r_2 result = eventsWithConfig.observeOn(engineScheduler.getResult()).doOnNext(it ->
                processEvents(this, engineEventTracker, (k_2) it)).observeOn(r8.a_2.c()).map(it -> applyUserAndSession((k_2) it));
        l_2.e(result, "this.filter(Collection<E…          }\n            }");
        return result;
    }

    public static final E_2 querySegmentsForUser(final ConfigStreamSource querySegmentsProvider, final v8.l_2 $dstr$events$userIdAndSession) {
        l_2.f(querySegmentsProvider, "$querySegmentsProvider");
        l_2.f($dstr$events$userIdAndSession, "$dstr$events$userIdAndSession");
        List events = (List) $dstr$events$userIdAndSession.a();
        UserIdAndSessionId userIdAndSession = (UserIdAndSessionId) $dstr$events$userIdAndSession.b();

        return querySegmentsProvider.getConfigStream().filter(it -> isSameUser(userIdAndSession, (v8.l_2) it)).firstOrError()
                .v(it -> combineWithSegments(events, userIdAndSession, (v8.l_2) it));
    }

    /**
     * Keeps a config entry only when its first component, a user id, matches the session's user id
     * under l_2.a. Entries for other users are skipped until a matching one arrives.
     */
    public static final boolean isSameUser(final UserIdAndSessionId $userIdAndSession, v8.l_2 $dstr$userId$_u24__u24) {
        l_2.f($dstr$userId$_u24__u24, "$dstr$userId$_u24__u24");
        return l_2.a((String) $dstr$userId$_u24__u24.a(), $userIdAndSession.getUserId());
    }

    /**
     * The config entry's second component is taken as the segment list. The tuple is built in the
     * order events, userId, sessionId, segments, which processEvents and applyUserAndSession
     * depend on when they read a(), b(), c() and d().
     */
    public static final k_2 combineWithSegments(final List events, final UserIdAndSessionId $userIdAndSession, final v8.l_2 $dstr$_u24__u24$segments) {
        l_2.f($dstr$_u24__u24$segments, "$dstr$_u24__u24$segments");
        List segments = (List) $dstr$_u24__u24$segments.b();
        return new k_2(events, $userIdAndSession.getUserId(), $userIdAndSession.getSessionId(), segments);
    }

    /**
     * Converts the whole batch with the batch's session id and delivers it in one call. Timing
     * covers only that conversion and delivery, and trackUsage is called after it.
     */
    public static final void processEvents(final EventProcessor this$0, final EventListener engineEventTracker, k_2 $dstr$events$userId$sessionId$segments) {
        l_2.f(this$0, "this$0");
        l_2.f(engineEventTracker, "$engineEventTracker");

        List<EventEntity> events = (List) $dstr$events$userId$sessionId$segments.a();
        String sessionId = (String) $dstr$events$userId$sessionId$segments.c();

        // Converts the batch to engine events and hands them to the engine
        class ProcessEvents extends m_2 implements J8.a_2 {

            public ProcessEvents() {
                super(0);
            }

            public final void deliverEvents() {
                EventListener eventListener = engineEventTracker;
                List<EventEntity> $this$map = events;
                l_2.e($this$map, "events");
                EventProcessor processor = this$0;
                String eventSessionId = sessionId;
                Iterable $this$mapTo$iv$iv = (Iterable) $this$map;
                Collection destination$iv$iv = new ArrayList(w8.q_2.t($this$mapTo$iv$iv, 10));
                for (Object item$iv$iv : $this$mapTo$iv$iv) {
                    EventEntity entity = (EventEntity) item$iv$iv;
                    destination$iv$iv.add(processor.createEvent(entity, eventSessionId));
                }
                eventListener.deliverEvents((List) destination$iv$iv);
            }

            @Override
            public Object a() {
                deliverEvents();
                return v_2.a;
            }
        }

        // EventTimeMapper turns the value produced by trackTime into the event run-time metric.
        this$0.metricTracker.trackTime(new ProcessEvents(), EventTimeMapper.INSTANCE);
        this$0.metricTracker.trackUsage();
    }

    /**
     * Builds a new list holding one copy of each entity, in the same order, with the batch's
     * userId, sessionId and segments passed to the copy. A batch of three entities therefore
     * yields three copies that share one user, one session and one segment list.
     */
    public static final List applyUserAndSession(k_2 $dstr$events$userId$sessionId$segments) {
        l_2.f($dstr$events$userId$sessionId$segments, "$dstr$events$userId$sessionId$segments");
        List $this$map$iv = (List) $dstr$events$userId$sessionId$segments.a();
        String userId = (String) $dstr$events$userId$sessionId$segments.b();
        String sessionId = (String) $dstr$events$userId$sessionId$segments.c();
        List segments = (List) $dstr$events$userId$sessionId$segments.d();
        l_2.e($this$map$iv, "events");
        Iterable $this$mapTo$iv$iv = $this$map$iv;
        Collection destination$iv$iv = new ArrayList(w8.q_2.t($this$mapTo$iv$iv, 10));
        for (Object item$iv$iv : $this$mapTo$iv$iv) {
            EventEntity entity = (EventEntity) item$iv$iv;
            destination$iv$iv.add(EventEntity.copy$default(entity, 0L, userId, null, null, sessionId, null, segments, null, null, 429, null));
        }
        return (List) destination$iv$iv;
    }

    /**
     * Packages the engine pipeline so runEngine can apply it to eventSource with compose.
     */
    public final x_2 composeTransformer(final EventListener engineEventTracker, final EngineResultProvider engineScheduler, final ConfigStreamSource querySegmentsProvider) {
        return upstream -> transformUpstream(this, engineEventTracker, engineScheduler, querySegmentsProvider, upstream);
    }

    /**
     * Emits the finished batch to every subscriber of output.
     */
    public static final void publishEvents(EventProcessor this$0, List events) {
        l_2.f(this$0, "this$0");
        this$0.eventSubject.onNext(events);
    }
}
