/*
 * Stateless function that maps a Session to its session id; SegmentStore's getSessionId chains it
 * after SessionSelector.
 */
package app.service;

import identify.alias.Session;

import K8.Intrinsics;
import K8.Lambda;

import J8.Function1;

public final class SessionIdSelector extends Lambda implements Function1 {
    /**
     * Single shared instance; it holds no state, so one object serves every lookup.
     */
    public static final SessionIdSelector SELECT_SESSION_ID = new SessionIdSelector();

    public SessionIdSelector() {
        super(1);
    }

    public final String selectSessionId(Session session) {
        Intrinsics.checkNotNullParameter(session, "it");
        return session.getSessionId();
    }

    @Override
    public Object invoke(Object o) {
        return selectSessionId((Session) o);
    }
}
