/*
 * Declares enrichment from an EventStreamProvider, an event stream, and per-session attribute and
 * metadata setters.
 */
package app.events;

import engine.EventStreamProvider;

import T7.b_2;
import T7.r_2;

import java.util.Map;

public interface EnrichmentGateway {
    b_2 enrich(EventStreamProvider engineEventContext);

    r_2 events();

    void setAttributes(String eventSession, Map attributes);

    void setMetadata(String eventSession, R8.e_2 amplifierExportList);
}
