/*
 * Lazily built debug text announcing that a video tracker stopped, identified by its random
 * tracker id.
 */
package app.service;

import K8.Lambda;

import J8.Function0;

public final class VideoStoppedMessage extends Lambda implements Function0<String> {
    public final VideoMediaTracker mediaTracker;

    public VideoStoppedMessage(VideoMediaTracker mediaTracker) {
        super(0);
        this.mediaTracker = mediaTracker;
    }

    @Override
    public final String invoke() {
        // With tracker id t1, this gives "Video stopped (id: t1)".
        return "Video stopped (id: " + VideoMediaTracker.getTrackerId(mediaTracker) + ")";
    }
}
