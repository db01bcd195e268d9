package app.service;

import J8.Function1;

/**
 * Accepts work that runs later against a ServiceContainer.
 */
public interface ActionDispatcher {
    void dispatch(Function1 func);
}
