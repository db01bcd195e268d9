/*
 * Forwards each NetworkErrorHandler call to the container's networkErrorHandler field with
 * identical arguments and returns its result unchanged. The ignoreOutbound flag and the message
 * supplier pass through untouched, so behaviour on failure is decided entirely by the wrapped
 * handler; the container hands this wrapper to ScriptManager.
 */
package app.service;

import app.network.NetworkErrorHandler;

import kotlin.jvm.functions.Function0;

public final class ErrorHandlerDelegate implements NetworkErrorHandler {
    public final ServiceContainer container;

    public ErrorHandlerDelegate(ServiceContainer container) {
        this.container = container;
    }

    @Override
    public T7.F_2 handleCompletable(boolean ignoreOutbound, Function0<String> errorMessageFunc) {
        return container.networkErrorHandler.handleCompletable(ignoreOutbound, errorMessageFunc);
    }

    @Override
    public T7.F_2 handleDefaultCompletable() {
        return container.networkErrorHandler.handleDefaultCompletable();
    }

    @Override
    public T7.g_2 handleFlowable(boolean ignoreOutbound, Function0<String> errorMessageFunc) {
        return container.networkErrorHandler.handleFlowable(ignoreOutbound, errorMessageFunc);
    }
}
