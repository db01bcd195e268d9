/*
 * Contract for fetching information for a URL, returning an A_2.
 */
package app.events;

import T7.A_2;

public interface WatsonInformationFetcher {
    A_2 fetchWatsonInformation(String url);
}
