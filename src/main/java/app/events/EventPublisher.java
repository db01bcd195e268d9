/*
 * Publishes stored events to the event API in batches and writes each result back to the database.
 * observeUnpublishedCount pairs the unpublished count with the SDK configuration, picks a delay
 * from them, skips zero counts and then runs publishPending. publishPending loads unpublished
 * events, drops those already in flight and splits the rest by the batch size limit. toTrackBodies
 * turns each batch into request bodies and publishEvents sends it, after which updateEventStatus
 * stores a returned id or an INVALID or UNPUBLISHED status per event. A set of in-flight ids is
 * created per observeUnpublishedCount call, filled by takeUnsentEvents and cleared per batch by
 * onPublishSuccess, both under the set's own monitor.
 */
package app.events;

import T7.A_2;
import T7.f_2;
import T7.i_2;
import T7.n_2;
import T7.p_2;
import T7.r_2;
import T7.w_2;

import app.storage.ApiLoggingKt;
import app.common.RxUtils;
import config.ConfigStream;
import app.db.EventDao;
import app.entity.EventEntity;
import app.logging.Logger;
import app.metrics.Metric;
import app.metrics.MetricTracker;
import app.network.NetworkErrorHandler;

import com.permutive.android.common.model.RequestError;
import com.permutive.android.config.api.model.SdkConfiguration;
import com.permutive.android.event.api.EventApi;
import com.permutive.android.event.api.model.TrackBatchEventResponse;
import com.permutive.android.event.api.model.TrackEventBody;
import com.permutive.android.event.api.model.TrackEventResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.reactivestreams.Publisher;

import retrofit2.HttpException;

import w8.x_2;

public final class EventPublisher {

    public final EventApi api;
    public final EventDao dao;
    public final NetworkErrorHandler networkErrorHandler;
    public final MetricTracker metricTracker;
    public final Logger logger;
    /**
     * Supplies the SdkConfiguration whose batch size limit and publish interval drive both the
     * delay and the batch splitting.
     */
    public final ConfigStream configProvider;

    public EventPublisher(
            EventApi api,
            EventDao dao,
            NetworkErrorHandler networkErrorHandler,
            MetricTracker metricTracker,
            Logger logger,
            ConfigStream configStream
    ) {
        Intrinsics.f(api, "api");
        Intrinsics.f(dao, "dao");
        Intrinsics.f(networkErrorHandler, "networkErrorHandler");
        Intrinsics.f(metricTracker, "metricTracker");
        Intrinsics.f(logger, "logger");
        Intrinsics.f(configStream, "configProvider");
        this.api = api;
        this.dao = dao;
        this.networkErrorHandler = networkErrorHandler;
        this.metricTracker = metricTracker;
        this.logger = logger;
        this.configProvider = configStream;
    }

    /**
     * Each call creates its own in-flight id set. It is captured by publishPendingFor and reused
     * by every publishing pass of this chain, so separate calls do not share in-flight tracking.
     */
    public final T7.b_2 observeUnpublishedCount() {
        // ids of events currently being sent, so they are not picked up twice
        Set<Long> sendingEventIds = new LinkedHashSet();
        i_2 unPublishedEvents = dao.countUnpublishedEvents();
        final i_2 sdkConfig = configProvider.getConfiguration()
                .toFlowable(T7.a_2.LATEST);

        // The lambdas below read each combined pair as count first and configuration second,
        // matching the argument order here.
        return q8.a_2.a(unPublishedEvents, sdkConfig)
                .j()
                .i(it -> retryDelayFor((Pair) it))
                .t(it -> isPositiveCountFor((Pair) it))
                .y(it -> publishPendingFor(this, sendingEventIds, (Pair) it));
    }

    /**
     * Chooses the wait before a pass. Example: with a limit of 100, a count of 120 or exactly 100
     * gives 0 seconds, while a count of 30 with an interval of 5 gives 5 seconds, which are handed
     * to i_2.a0.
     */
    public static final Publisher computeRetryDelay(Pair countAndConfig) {
        Intrinsics.f(countAndConfig, "$dstr$count$config");
        int count = ((Number) countAndConfig.a()).intValue();
        SdkConfiguration config = (SdkConfiguration) countAndConfig.b();
        // a full batch is published at once, otherwise wait for the configured interval
        long delaySeconds = count >= config.getEventBatchSizeLimit() ? 0 : config.getEventPublishIntervalSeconds();
        return i_2.a0(delaySeconds, TimeUnit.SECONDS);
    }

    /**
     * Returns false for a pair whose c() value is zero or below. It is applied ahead of
     * publishPendingFor, so an empty count starts no pass.
     */
    public static final boolean isPositiveCount(Pair it) {
        Intrinsics.f(it, "it");
        return (((Number) it.c()).intValue() > 0);
    }

    /**
     * Only the configuration half of the pair is used here. That config is captured once and used
     * for the whole pass.
     */
    public static final f_2 publishPending(
            EventPublisher publisher, Set<Long> sendingEventIds, Pair configPair) {
        Intrinsics.f(publisher, "this$0");
        Intrinsics.f(sendingEventIds, "$sendingEventIds");
        Intrinsics.f(configPair, "$dstr$_u24__u24$config");

        final SdkConfiguration config = (SdkConfiguration)configPair.b();

        return publisher.dao.unpublishedEvents()
                .v(it -> takeUnsentEventsFor(sendingEventIds, (List<EventEntity>) it))
                .v(it -> withConfigurationFor(config, (List<EventEntity>) it))
                .p(it -> publishUnsentEventsFor(publisher, sendingEventIds, (Pair) it));
    }

    /**
     * Returns the events whose ids are not yet in flight, then marks every loaded id as in flight.
     * Both steps run under the set's monitor, so onPublishSuccess cannot remove ids between the
     * check and the add. Example: with {1} in flight and events 1, 2, 3, it returns 2 and 3, and
     * the set becomes {1, 2, 3}. An empty allEvents returns an empty list and leaves the set as it
     * was.
     */
    public static final List<EventEntity> takeUnsentEvents(Set<Long> sendingEventIds, List<EventEntity> allEvents) {
        Intrinsics.f(sendingEventIds, "$sendingEventIds");
        Intrinsics.f(allEvents, "allEvents");

        List<EventEntity> list;
        synchronized (sendingEventIds) {
            Iterable events = allEvents;
            Collection unsent = new ArrayList();
            Iterator iterator = events.iterator();
            while (iterator.hasNext()) {
                Object element = iterator.next();

                if (!sendingEventIds.contains(((EventEntity) element).getId())) {
                    unsent.add(element);
                }
            }

            list = (List<EventEntity>) unsent;

            Iterable allEventsIterable = allEvents;
            Collection ids = new ArrayList(w8.q_2.t(allEventsIterable, 10));
            Iterator idIterator = allEventsIterable.iterator();

            while (idIterator.hasNext()) {
                Object item = idIterator.next();

                ids.add(((EventEntity) item).getId());
            }

            sendingEventIds.addAll((Collection) ids);
        }

        return list;
    }

    /**
     * Attaches the pass's configuration so publishUnsentEvents can read the batch size limit next
     * to the events.
     */
    public static final Pair withConfiguration(SdkConfiguration config, List<EventEntity> it) {
        Intrinsics.f(it, "it");

        return new Pair(it, config);
    }

    public static final f_2 publishUnsentEvents(
            EventPublisher publisher, Set<Long> sendingEventIds, Pair unsentEventsConfig) {
        Intrinsics.f(publisher, "this$0");
        Intrinsics.f(sendingEventIds, "$sendingEventIds");
        Intrinsics.f(unsentEventsConfig, "$dstr$unsentEvents$config");

        List<EventEntity> unsentEvents = (List)unsentEventsConfig.a();
        SdkConfiguration config = (SdkConfiguration)unsentEventsConfig.b();
        final List<EventEntity> unpublishedEvents = unsentEvents;
        Intrinsics.e(unpublishedEvents, "unsentEvents");
        // The lists are cut by the batch size limit. Any empty list is dropped by hasEvents below,
        // so an empty unsent list sends no request.
        List<List<EventEntity>> chunks = x_2.E(unpublishedEvents, config.getEventBatchSizeLimit());
        i_2 batches = i_2.E(chunks)
                .t(it -> hasEventsFor((List<EventEntity>) it));
        Intrinsics.e(batches, "fromIterable(unsentEvent\u2026ilter { it.isNotEmpty() }");
        return RxUtils.logOnNext(batches, publisher.logger, "Attempting to publish events")
                .w(it -> publishEventsFor(publisher, sendingEventIds, (List<EventEntity>) it))
                .G();
    }

    public static final boolean hasEvents(List it) {
        Intrinsics.f(it, "it");
        return !((Collection)it).isEmpty();
    }

    /**
     * Sends one batch and yields its per-event responses. Bodies are built first: if any event
     * lacks a user id or session id, toTrackBodies throws and the whole batch is settled here
     * without a network call.
     */
    public static final Publisher publishEvents(
            EventPublisher publisher, Set<Long> sendingEventIds, List<EventEntity> events) {
        Intrinsics.f(publisher, "this$0");
        Intrinsics.f(sendingEventIds, "$sendingEventIds");
        Intrinsics.f(events, "events");

        List<TrackEventBody> bodies;
        try {
            bodies = publisher.toTrackBodies(events);
        } catch (IllegalStateException e) {
            onPublishSuccess(sendingEventIds, publisher, events, null, e);
            onPublishError(events, publisher, e);
            // Built from an empty list, so this batch yields no responses.
            return r_2.fromIterable(new ArrayList<TrackBatchEventResponse>()).toFlowable(T7.a_2.ERROR);
        }

        // The (responses, error) callback frees the batch's in-flight ids through
        // onPublishSuccessFor. Errors then pass through the network error handler with
        // TrackErrorMessage as its message.
        A_2 tracked = publisher.api.trackEvents(false, bodies)
                .i((responses, error) -> onPublishSuccessFor(sendingEventIds, publisher, events, (List<TrackBatchEventResponse>) responses, (Throwable) error))
                .e(NetworkErrorHandler.DefaultImpls.handleErrors$default(publisher.networkErrorHandler, false, TrackErrorMessage.INSTANCE, 1, null));

        // builds the log line for a published batch
        final class PublishedEventsMessage extends Lambda implements Function1 {
            public PublishedEventsMessage() {
                super(1);
            }

            /**
             * Lists the names of the enclosing batch's events and counts the responses with code
             * 200 against all responses. Example: codes 200, 200 and 400 end the text with
             * (Accepted: 2 / 3).
             */
            public final String describe(List list) {
                StringBuilder builder = new StringBuilder().append("Published events with names (");
                Iterable eventsIterable = events;
                Collection names = new ArrayList(w8.q_2.t(eventsIterable, 10));
                for (EventEntity event : (Iterable<EventEntity>) eventsIterable) {
                    names.add(event.getName());
                }
                StringBuilder withNames = builder.append(x_2.S(x_2.j0(names), ", ", null, null, 0, null, null, 62,
                        null)).append(") (Accepted: ");
                Iterable responses = list;
                int accepted = 0;
                // An empty response collection skips the count and leaves accepted at 0.
                if (!(responses instanceof Collection) || !((Collection) responses).isEmpty()) {
                    for (TrackBatchEventResponse response : (Iterable<TrackBatchEventResponse>) responses) {
                        if (response.getCode() == 200 && ++accepted < 0) {
                            w8.p_2.r();
                        }
                    }
                }
                return withNames.append(accepted).append(" / ").append(list.size()).append(')').toString();
            }

            @Override
            public Object invoke(Object o) {
                return describe((List) o);
            }
        }

        // Logging wraps the request first. The Throwable lambda forwards a failure, with this
        // batch's events, to onPublishErrorFor, and emptyOnErrorFor maps it afterwards. Successful
        // response lists go to combineResponsesFor, which writes each event's status.
        return ApiLoggingKt.logOnSuccess(ApiLoggingKt.logOnError(tracked, publisher.logger, "publishing events"),
                        publisher.logger, new PublishedEventsMessage())
                .h(it -> onPublishErrorFor(events, publisher, (Throwable) it))
                .K()
                .o(it -> emptyOnErrorFor((Throwable) it))
                .j(it -> combineResponsesFor(events, publisher, (List<TrackBatchEventResponse>) it))
                .toFlowable(T7.a_2.ERROR);
    }

    /**
     * The eight static methods from here down to publishEventsFor each forward to the method of
     * the same name without the For suffix. They pass the same arguments in the same order.
     */
    public static Publisher retryDelayFor(Pair it) {
        return computeRetryDelay(it);
    }

    public static boolean isPositiveCountFor(Pair it) {
        return isPositiveCount(it);
    }

    public static f_2 publishPendingFor(
            EventPublisher publisher, Set<Long> sendingEventIds, Pair configPair) {
        return publishPending(publisher, sendingEventIds, configPair);
    }

    public static List takeUnsentEventsFor(Set<Long> sendingEventIds, List<EventEntity> allEvents) {
        return takeUnsentEvents(sendingEventIds, allEvents);
    }

    public static Pair withConfigurationFor(SdkConfiguration config, List<EventEntity> it) {
        return withConfiguration(config, it);
    }

    public static f_2 publishUnsentEventsFor(
            EventPublisher publisher, Set<Long> sendingEventIds, Pair unsentEventsConfig) {
        return publishUnsentEvents(publisher, sendingEventIds, unsentEventsConfig);
    }

    public static boolean hasEventsFor(List<EventEntity> it) {
        return hasEvents(it);
    }

    public static Publisher publishEventsFor(
            EventPublisher publisher, Set<Long> sendingEventIds, List<EventEntity> events) {
        return publishEvents(publisher, sendingEventIds, events);
    }

    /**
     * Called from the trackEvents callback and from the body-building failure path in
     * publishEvents. Under the same monitor as takeUnsentEvents it removes the batch's ids, so a
     * later pass may load those events again. It then records the batch size as sent.
     */
    public static final void onPublishSuccess(
            Set<Long> sendingEventIds,
            EventPublisher publisher,
            List<EventEntity> events,
            List<TrackBatchEventResponse> it,
            Throwable e) {
        Intrinsics.f(sendingEventIds, "$sendingEventIds");
        Intrinsics.f(publisher, "this$0");
        Intrinsics.f(events, "$events");

        synchronized (sendingEventIds) {
            Iterable eventsIterable = events;
            Collection ids = new ArrayList(w8.q_2.t(eventsIterable, 10));

            Iterator iterator = eventsIterable.iterator();
            while (iterator.hasNext()) {
                Object item = iterator.next();

                ids.add(((EventEntity)item).getId());
            }

            sendingEventIds.removeAll((Collection)ids);
        }

        publisher.metricTracker.trackMetric(Metric.Companion.eventBatchSent(events.size()));
    }

    /**
     * Decides by error type whether the batch's events become INVALID, each keeping its own time.
     * Example: an HttpException whose code isClientError accepts marks all INVALID and records no
     * failed metric. Another HttpException or an IOException changes no rows but records a failed
     * metric of the batch size. Any other Throwable marks all INVALID and records the failed
     * metric.
     */
    public static final void onPublishError(List<EventEntity> events, EventPublisher publisher, Throwable e) {
        Intrinsics.f(events, "$events");
        Intrinsics.f(publisher, "this$0");

        if (e instanceof HttpException && ApiLoggingKt.isClientError(((HttpException)e)
                .code())) {
            for (EventEntity event : events) {
                publisher.dao.updateEvent(event.getId(), (Date) event.getTime(), "INVALID");
            }
        } else {
            if (!(e instanceof IOException) && !(e instanceof HttpException)) {
                for (EventEntity event : events) {
                    publisher.dao.updateEvent(event.getId(), (Date) event.getTime(), "INVALID");
                }
            }

            publisher.metricTracker.trackMetric(Metric.Companion.eventBatchFailed(events.size()));
        }
    }

    /**
     * Drops the error and returns n_2.g(). The error has already reached onPublishErrorFor earlier
     * in the chain.
     */
    public static final p_2 emptyOnError(Throwable ignored) {
        Intrinsics.f(ignored, "$noName_0");
        return n_2.g();
    }

    /**
     * Combines the batch's events and the returned responses through q8.b_2.a_5.c.
     * handleEventResponse reads each emitted pair as event first and response second, so the
     * arguments here must stay events then responses.
     */
    public static final w_2 combineResponses(
            List<EventEntity> events,
            EventPublisher publisher,
            List<TrackBatchEventResponse> it) {
        Intrinsics.f(events, "$events");
        Intrinsics.f(publisher, "this$0");
        Intrinsics.f(it, "it");

        q8.b_2 observables = q8.b_2.a_5;
        r_2 eventsObservable = r_2.fromIterable(events);
        Intrinsics.e(eventsObservable, "fromIterable(events)");
        r_2 responsesObservable = r_2.fromIterable(it);
        Intrinsics.e(responsesObservable, "fromIterable(it)");
        return observables.c(eventsObservable, responsesObservable)
                .doOnNext(pair -> handleEventResponseFor(publisher, (Pair) pair));
    }

    /**
     * Unpacks one event and response pair and stores the outcome through updateEventStatus.
     */
    public static final void handleEventResponse(
            EventPublisher publisher, Pair pair) {
        Intrinsics.f(publisher, "this$0");
        EventEntity event = (EventEntity)pair.a();
        TrackBatchEventResponse response = (TrackBatchEventResponse)pair.b();
        Intrinsics.e(event, "event");
        Intrinsics.e(response, "response");
        publisher.updateEventStatus(event, response);
    }

    public static void onPublishSuccessFor(
            Set set,
            EventPublisher publisher,
            List events,
            List it,
            Throwable e
    ){
        onPublishSuccess(set, publisher, events, (List<TrackBatchEventResponse>) it, e);
    }

    public static void onPublishErrorFor(
            List events,
            EventPublisher publisher,
            Throwable e
    ) {
        onPublishError(events, publisher, e);
    }

    public static p_2 emptyOnErrorFor(Throwable it) {
        return emptyOnError(it);
    }

    public static w_2 combineResponsesFor(
            List list,
            EventPublisher publisher,
            List it
    ) {
        return combineResponses(list, publisher, (List<TrackBatchEventResponse>) it);
    }

    public static void handleEventResponseFor(
            EventPublisher publisher,
            Pair pair
    ) {
        handleEventResponse(publisher, pair);
    }

    /**
     * Maps each event to a TrackEventBody carrying its name, time, view id, segments and
     * properties as stored. A null userId or sessionId throws IllegalStateException for the whole
     * list, which publishEvents catches to mark the batch INVALID. An empty list gives an empty
     * result.
     */
    public final List<TrackEventBody> toTrackBodies(List<EventEntity> list) {
        Iterable events = list;
        Collection bodies = new ArrayList(w8.q_2.t(events, 10));
        Iterator iterator = events.iterator();
        Object element;

        while (iterator.hasNext()) {
            element = iterator.next();
            EventEntity it = (EventEntity)element;
            String userId = it.getUserId();

            if (userId == null) {
                throw new IllegalStateException("userId is null");
            }

            String eventName = it.getName();
            Map<String, Object> properties = (Map)it.getProperties();
            Date time = (Date)it.getTime();
            String sessionId = it.getSessionId();

            if (sessionId == null) {
                throw new IllegalStateException("sessionId is null");
            }

           TrackEventBody body = new TrackEventBody
               (userId,
                eventName,
                time,
                sessionId,
                it.getViewId(),
                it.getSegments(),
                properties);

            bodies.add(body);
        }

        return (List)bodies;
    }

    /**
     * For a c_2 body, the event gets the response's time and a status. That status is the returned
     * id when isSuccessful accepts the code, INVALID when isClientError accepts it, and
     * UNPUBLISHED when neither does. A b_2 body logs the RequestError through PublishErrorMessage
     * and marks the event INVALID with its own time. Any other body throws
     * NoWhenBranchMatchedException.
     */
    public final void updateEventStatus(EventEntity event, TrackBatchEventResponse response) {
        x1.a_2 body = response.getBody();
        String status;
        if (body instanceof x1.a_2.c_2) {
            TrackEventResponse responseBody = (TrackEventResponse)((x1.a_2.c_2)body).d();
            EventDao eventDao = this.dao;
            long eventId = event.getId();
            Date time = (Date)responseBody.getTime();
            if (ApiLoggingKt.isSuccessful(response.getCode())) {
                status = responseBody.getId();
            } else {
                status = !ApiLoggingKt.isClientError(response.getCode()) ? "UNPUBLISHED" : "INVALID";
            }

            eventDao.updateEvent(eventId, time, status);
        } else {
            if (!(body instanceof x1.a_2.b_2)) {
                throw new NoWhenBranchMatchedException();
            }

            RequestError error = (RequestError)((x1.a_2.b_2)body).d();
            Logger.DefaultImpls.error$default(this.logger, null, new PublishErrorMessage(event, error), 1, null);
            this.dao.updateEvent(event.getId(), (Date) event.getTime(), "INVALID");
        }
    }
}
