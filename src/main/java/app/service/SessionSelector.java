/*
 * Stateless function from the service container to a Session. It is the first step of
 * SegmentStore's session id lookup, and SessionIdSelector follows it.
 */
package app.service;

import identify.alias.Session;

import K8.Intrinsics;
import K8.Lambda;

import J8.Function1;

public final class SessionSelector extends Lambda implements Function1 {
    /**
     * Single shared instance passed to the session query's chain.
     */
    public static final SessionSelector SELECT_SESSION = new SessionSelector();

    public SessionSelector() {
        super(1);
    }

    public final Session selectSession(ServiceContainer serviceContainer) {
        Intrinsics.checkNotNullParameter(serviceContainer, "it");
        return serviceContainer.getDateProvider();
    }

    @Override
    public Object invoke(Object o) {
        return selectSession((ServiceContainer) o);
    }
}
