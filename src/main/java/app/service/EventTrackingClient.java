/*
 * Event-tracking facade whose helper builds an EventTracker. Its track call does not track
 * directly: it packs every argument into a TrackEventAction and dispatches that action. The real
 * tracking happens when the action runs against the service container, after it has flushed this
 * client's queue. createNoOpBuilder returns a builder that overrides nothing. dispatch and flush
 * delegate to the DispatcherOwner and QueueHolder defaults.
 */
package app.service;

import app.engagement.EventTracker;
import app.engagement.EventTrackerBuilder;
import app.engagement.TrackingMode;

import app.context.ClientContextProvider;

import com.permutive.android.EventProperties;
import com.permutive.android.event.api.model.ClientInfo;

import K8.Intrinsics;

import J8.Function1;

public interface EventTrackingClient extends DispatcherOwner, ActionExecutor, QueueHolder {
    abstract class EventTrackingClientHelper {
        public static EventTracker createTracker(EventTrackingClient client) {
            Intrinsics.checkNotNullParameter(client, "this");
            // The anonymous tracker captures the client, so each track call routes through that
            // same client's dispatcher.
            return new EventTracker() {
                @Override
                public void track(final String eventName, final EventProperties properties,
                                  final ClientInfo clientInfo, final String sessionData,
                                  final TrackingMode eventType) {
                    // Only eventName, clientInfo and eventType are checked here; properties and
                    // sessionData are passed through unchecked.
                    Intrinsics.checkNotNullParameter(eventName, "eventName");
                    Intrinsics.checkNotNullParameter(clientInfo, "clientInfo");
                    Intrinsics.checkNotNullParameter(eventType, "eventType");

                    // sessionData is stored as the action's id field and reaches the container's
                    // tracker in the same argument position.
                    client.dispatch(new TrackEventAction(
                            client,
                            eventName,
                            properties,
                            clientInfo,
                            sessionData,
                            eventType
                    ));
                }
            };
        }

        public static EventTrackerBuilder createNoOpBuilder(EventTrackingClient client, ClientContextProvider clientContextProvider) {
            Intrinsics.checkNotNullParameter(client, "this");
            Intrinsics.checkNotNullParameter(clientContextProvider, "clientContextProvider");
            // The anonymous builder overrides no member; the context provider is null-checked and
            // otherwise unused.
            return new EventTrackerBuilder() {};
        }

        public static void dispatch(EventTrackingClient client, Function1 func) {
            Intrinsics.checkNotNullParameter(client, "this");
            Intrinsics.checkNotNullParameter(func, "func");
            DispatcherOwner.DispatcherOwnerHelper.dispatch(client, func);
        }

        public static void flush(EventTrackingClient client) {
            Intrinsics.checkNotNullParameter(client, "this");
            QueueHolder.QueueHolderHelper.flushQueue(client);
        }
    }

    EventTracker getEventTracker();
}
