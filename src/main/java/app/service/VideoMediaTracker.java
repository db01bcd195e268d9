/*
 * Represents one video playback. The constructor generates a random formatted id and builds a
 * MediaEvent from the tracker's providers, event tracker and session info, together with the
 * content details and three fixed event names. It then registers that event with the tracker and
 * logs the initial view event. stop enqueues a STOP_MEDIA_TRACKER action, which logs, then
 * dispatches a handler that stops the MediaEvent and unregisters this tracker. The static getters
 * let those stop classes read the event and the id.
 */
package app.service;

import app.engagement.IdFormatter;
import app.engagement.MediaEvent;
import app.engagement.MediaTracker;

import app.metrics.MetricAction;

import android.net.Uri;

import com.permutive.android.EventProperties;

import app.logging.Logger;

import K8.FunctionReferenceImpl;

import J8.Function0;

import v8.Unit;

import java.util.UUID;

public final class VideoMediaTracker implements MediaTracker {
    public final VideoTracker tracker;
    public final String contentId;
    public final Uri contentUri;
    public final Uri referrerUri;
    public final EventProperties properties;
    public final long duration;
    public final MediaEvent mediaEvent;
    public final String trackerId;

    public VideoMediaTracker(VideoTracker tracker, String contentId, Uri contentUri,
                             Uri referrerUri, EventProperties properties, long duration) {
        this.tracker = tracker;
        this.contentId = contentId;
        this.contentUri = contentUri;
        this.referrerUri = referrerUri;
        this.properties = properties;
        this.duration = duration;

        // A fresh random UUID is formatted into the id, so every instance has its own id, shared
        // by its MediaEvent and its log messages.
        String randomId = IdFormatter.format(UUID.randomUUID().toString());
        this.trackerId = randomId;

        // The same id and the constructor's content details go into the event, with
        // CurrentTimeSupplier as its clock and the view, engagement and completion event names
        // fixed here.
        MediaEvent payload = new MediaEvent(
                randomId,
                tracker.getClientInfoProvider(),
                tracker.getClientContextProvider(),
                contentId,
                contentUri,
                referrerUri,
                tracker.getEventTrackingClient().getEventTracker(),
                tracker.getSessionInfo(),
                0L,
                properties,
                "CTVVideoview",
                "CTVVideoEngagement",
                "CTVVideoCompletion",
                duration,
                CurrentTimeSupplier.INSTANCE,
                null,
                33024,
                null
        );

        this.mediaEvent = payload;
        // Registered before the view event is logged, so the tracker already holds the event when
        // trackEvent runs.
        tracker.register(payload);
        // The initial event uses the view name, the same one the MediaEvent was given.
        trackEvent(randomId, "CTVVideoview", properties);
        Unit result = Unit.INSTANCE;
    }

    public static final MediaEvent getMediaEvent(VideoMediaTracker mediaTracker) {
        return mediaTracker.mediaEvent;
    }

    public static final String getTrackerId(VideoMediaTracker mediaTracker) {
        return mediaTracker.trackerId;
    }

    /**
     * Logs a lazily built VideoEventMessage at debug level, then flushes the tracker's queue.
     */
    public final void trackEvent(String trackerId, String eventName, EventProperties properties) {
        Logger.LoggerHelper.debug(tracker.getDispatcher2(), null, new VideoEventMessage(trackerId, eventName, properties), 1, null);
        tracker.flush();
    }

    @Override
    public void stop() {
        // Stopping goes through the action queue under STOP_MEDIA_TRACKER; VideoStopAction does
        // the logging and dispatching whenever the queue invokes it.
        tracker.getActionQueue().enqueue(MetricAction.STOP_MEDIA_TRACKER, new VideoStopAction(tracker, this));
    }

    // Function reference to System::currentTimeMillis, used as the media event's clock.
    static final class CurrentTimeSupplier extends FunctionReferenceImpl implements Function0<Long> {
        /**
         * One shared instance serves every media event's clock.
         */
        public static final CurrentTimeSupplier INSTANCE = new CurrentTimeSupplier();

        public CurrentTimeSupplier() {
            super(0, System.class, "currentTimeMillis", "currentTimeMillis()J", 0);
        }

        @Override
        public final Long invoke() {
            return System.currentTimeMillis();
        }
    }
}
