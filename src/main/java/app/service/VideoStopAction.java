/*
 * The first stage of stopping a media tracker, run from the action queue. It logs a
 * VideoStoppedMessage and dispatches a VideoStopHandler, which does the container-side stop.
 */
package app.service;

import app.logging.Logger;

import K8.Lambda;

import J8.Function0;

import v8.Unit;

public final class VideoStopAction extends Lambda implements Function0<Unit> {
    public final VideoTracker tracker;
    public final VideoMediaTracker mediaTracker;

    public VideoStopAction(VideoTracker tracker, VideoMediaTracker mediaTracker) {
        super(0);
        this.tracker = tracker;
        this.mediaTracker = mediaTracker;
    }

    @Override
    public Unit invoke() {
        stopTracking();
        return Unit.INSTANCE;
    }

    public final void stopTracking() {
        // The message is passed as a function, so its text is only built if the logger invokes it.
        Logger.LoggerHelper.debug(tracker.getDispatcher2(), null, new VideoStoppedMessage(mediaTracker), 1, null);
        // The stop and the unregistering happen when the dispatcher invokes the handler with the
        // service container.
        tracker.dispatch(new VideoStopHandler(tracker, mediaTracker));
    }
}
