/*
 * Contract for building a request of type A_2 from event properties and client information.
 */
package app.events;

import T7.A_2;

import com.permutive.android.EventProperties;
import com.permutive.android.event.api.model.ClientInfo;

public interface EventRequestFactory {
    A_2 createRequest(EventProperties eventProperties, ClientInfo clientInfo);
}
