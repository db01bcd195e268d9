/*
 * Registration contract that adds and removes LegacyTracker instances.
 */
package app.service;

import app.engagement.LegacyTracker;

public interface LegacyTrackerRegistry {
    void register(LegacyTracker legacyTracker);

    void unregister(LegacyTracker legacyTracker);
}
