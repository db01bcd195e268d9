/*
 * Immutable value pairing a user id with a session id, both checked as non-null when constructed.
 * Two instances are equal when both fields are equal.
 */
package app.events;

import kotlin.jvm.internal.Intrinsics;

public final class UserIdAndSessionId {
    public final String userId;
    public final String sessionId;

    public UserIdAndSessionId(String userId, String sessionId) {
        Intrinsics.checkNotNullParameter(userId, "userId");
        Intrinsics.checkNotNullParameter(sessionId, "sessionId");
        this.userId = userId;
        this.sessionId = sessionId;
    }

    public final String getSessionId() {
        return this.sessionId;
    }
    public final String getUserId() {
        return this.userId;
    }

    @Override
    public boolean equals(Object that) {
        if (this == that) return true;
        if (!(that instanceof UserIdAndSessionId)) return false;

        UserIdAndSessionId u = (UserIdAndSessionId) that;
        if (!Intrinsics.areEqual(this.userId, u.userId)) return false;
        if (!Intrinsics.areEqual(this.sessionId, u.sessionId)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // The hash is consistent with equals because it uses the same two fields. For example,
        // userId "a" (hash 97) and sessionId "b" (hash 98) give 97 * 31 + 98 = 3105.
        int result = userId.hashCode() * 31;
        return result + sessionId.hashCode();
    }

    @Override
    public String toString() {
        return "UserIdAndSessionId(userId=" + userId + ", sessionId=" + sessionId + ")";
    }
}
