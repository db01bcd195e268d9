/*
 * Implements EventSource by looking up the container's identify context at call time and returning
 * its event source, so building this object creates nothing.
 */
package app.service;

import identify.alias.EventSource;

public final class EventStateSupplier implements EventSource {
    public final ServiceContainer container;

    public EventStateSupplier(ServiceContainer container) {
        this.container = container;
    }

    @Override
    public T7.r_2 getEventSource() {
        return container.getIdentifyContext().getEventSource();
    }
}
