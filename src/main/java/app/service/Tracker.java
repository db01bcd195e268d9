/*
 * Combines executor, dispatcher and queue. Its only helper returns an anonymous EventHandler that
 * overrides nothing and uses the tracker for nothing beyond a null check.
 */
package app.service;

import app.engagement.EventHandler;

import K8.Intrinsics;

public interface Tracker extends ActionExecutor, DispatcherOwner, QueueHolder {
    abstract class TrackerHelper {
        public static EventHandler createNoOpHandler(Tracker tracker) {
            Intrinsics.checkNotNullParameter(tracker, "this");
            return new EventHandler() {};
        }
    }
}
