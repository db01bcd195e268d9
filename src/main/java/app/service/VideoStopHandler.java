/*
 * The container-side second stage of stopping a media tracker. It flushes the video tracker's
 * queue, stops the tracker's MediaEvent, and then unregisters the media tracker.
 */
package app.service;

import K8.Intrinsics;
import K8.Lambda;

import J8.Function1;

import v8.Unit;

public final class VideoStopHandler extends Lambda implements Function1<ServiceContainer, Unit> {
    public final VideoTracker videoTracker;
    public final VideoMediaTracker mediaTracker;

    public VideoStopHandler(VideoTracker videoTracker, VideoMediaTracker mediaTracker) {
        super(1);
        this.videoTracker = videoTracker;
        this.mediaTracker = mediaTracker;
    }

    @Override
    public final Unit invoke(ServiceContainer serviceContainer) {
        Intrinsics.checkNotNullParameter(serviceContainer, "it");
        // Flush precedes stop, so queued items are flushed before the MediaEvent is stopped.
        videoTracker.flush();
        VideoMediaTracker.getMediaEvent(mediaTracker).stop();
        // Unregistering comes last, after the event has stopped; the container argument is only
        // null-checked.
        videoTracker.unregister(mediaTracker);
        return Unit.INSTANCE;
    }
}
