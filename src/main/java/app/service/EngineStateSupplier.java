/*
 * Implements StateStreamProvider by asking the container's script manager for its script
 * observable at call time, so the manager is built only when the stream is first requested.
 */
package app.service;

import engine.StateStreamProvider;

public final class EngineStateSupplier implements StateStreamProvider {
    public final ServiceContainer container;

    public EngineStateSupplier(ServiceContainer container) {
        this.container = container;
    }

    @Override
    public T7.r_2 getStateStream() {
        return container.getScriptManager().scriptObservable();
    }
}
