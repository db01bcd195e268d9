package app.session;

/** Data model that contains the details of a session. */
public final class SessionDetails {

  /** The id of the current session. */
  public final String sessionId;

  /** The id of the first session. */
  public final String firstSessionId;

  /** The index of the current session. */
  public final int sessionIndex;

  /** The session start timestamp in microseconds. */
  public final long sessionStartTimestampUs;

  public SessionDetails(
      String sessionId, String firstSessionId, int sessionIndex, long sessionStartTimestampUs) {
    this.sessionId = sessionId;
    this.firstSessionId = firstSessionId;
    this.sessionIndex = sessionIndex;
    this.sessionStartTimestampUs = sessionStartTimestampUs;
  }

  /** Returns the current session ID. */
  public final String getSessionId() {
    return sessionId;
  }

  /** Returns the first session id. */
  public final String getFirstSessionId() {
    return firstSessionId;
  }

  /** Returns the session index. */
  public final int getSessionIndex() {
    return sessionIndex;
  }

  /** Returns the session timestamp. */
  public final long getSessionStartTimestampUs() {
    return sessionStartTimestampUs;
  }

  /**
   * Two details are equal only when all four fields match. A new field must go into both equals
   * and hashCode.
   */
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof SessionDetails)) return false;
    SessionDetails sessionDetails = (SessionDetails) other;
    if (!kotlin.jvm.internal.Intrinsics.areEqual(sessionId, sessionDetails.sessionId)) return false;
    if (!kotlin.jvm.internal.Intrinsics.areEqual(firstSessionId, sessionDetails.firstSessionId)) return false;
    if (sessionIndex != sessionDetails.sessionIndex) return false;
    return sessionStartTimestampUs == sessionDetails.sessionStartTimestampUs;
  }

  public int hashCode() {
    // Both ids are dereferenced, so hashCode needs them non-null. Fields are folded in declaration
    // order with multiplier 31: h = ((a*31 + b)*31 + c)*31 + d.
    int hashCode = sessionId.hashCode();
    return (((((hashCode * 31) + firstSessionId.hashCode()) * 31) + Integer.hashCode(sessionIndex))
                * 31)
            + Long.hashCode(sessionStartTimestampUs);
  }

  public String toString() {
    return "SessionDetails(sessionId="
        + sessionId
        + ", firstSessionId="
        + firstSessionId
        + ", sessionIndex="
        + sessionIndex
        + ", sessionStartTimestampUs="
        + sessionStartTimestampUs
        + ')';
  }
}
