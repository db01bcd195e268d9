/*
 * Registration contract for MediaTracker instances; VideoTracker extends it, and the video stop
 * handler unregisters through it.
 */
package app.service;

import app.engagement.MediaTracker;

public interface TrackerRegistry {
    void register(MediaTracker mediaTracker);

    void unregister(MediaTracker mediaTracker);
}
