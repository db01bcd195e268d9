/*
 * A deferred event-tracking call built by EventTrackingClient's tracker. It captures every track
 * argument. When invoked with the service container, it flushes the client's queue and then
 * forwards those arguments unchanged to the container's event tracker implementation.
 */
package app.service;

import app.engagement.TrackingMode;

import com.permutive.android.EventProperties;
import com.permutive.android.event.api.model.ClientInfo;

import K8.Intrinsics;
import K8.Lambda;

import J8.Function1;

import v8.Unit;

public final class TrackEventAction extends Lambda implements Function1 {
    public final EventTrackingClient client;
    public final String eventName;
    public final EventProperties properties;
    public final ClientInfo clientInfo;
    /**
     * Holds the sessionData value given to track, and is passed as the fourth tracking argument.
     */
    public final String id;
    public final TrackingMode eventType;

    public TrackEventAction(EventTrackingClient client, String eventName, EventProperties properties, ClientInfo clientInfo, String id, TrackingMode eventType) {
        super(1);
        this.client = client;
        this.eventName = eventName;
        this.properties = properties;
        this.clientInfo = clientInfo;
        this.id = id;
        this.eventType = eventType;
    }

    public final void trackEvent(ServiceContainer it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // Flush comes first, so items already queued on the client are flushed ahead of this
        // event.
        client.flush();
        it.getEventTrackerImpl().track(eventName, properties, clientInfo, id, eventType);
    }

    @Override
    public Object invoke(Object o) {
        trackEvent((ServiceContainer) o);
        return Unit.INSTANCE;
    }
}
