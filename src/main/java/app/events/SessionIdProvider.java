package app.events;

import T7.r_2;

/**
 * Each item pairs the current user id with the current session id.
 */
public interface SessionIdProvider {
    /**
     * Each item produced in this stream represents the session id and user id.
     */
    r_2<UserIdAndSessionId> sessionIds();
}
