/*
 * Immutable value object that bundles an event type with session data and application info. Two
 * events are equal only when all three fields match.
 */
package app.session;

/** Session events that includes data and metadata. */
public final class SessionEvent {
  public final EventType eventType;

  public final SessionData sessionData;

  public final ApplicationInfo applicationInfo;

  public SessionEvent(
      EventType eventType, SessionData sessionData, ApplicationInfo applicationInfo) {
    this.eventType = eventType;
    this.sessionData = sessionData;
    this.applicationInfo = applicationInfo;
  }

  /** Returns the event type of this session. */
  public final EventType getEventType() {
    return eventType;
  }

  /** Returns the session data of this session. */
  public final SessionData getSessionData() {
    return sessionData;
  }

  /** Returns the application info of this session. */
  public final ApplicationInfo getApplicationInfo() {
    return applicationInfo;
  }

  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof SessionEvent)) return false;
    SessionEvent sessionEvent2 = (SessionEvent) other;
    // The event types are compared by reference with !=, while the other two fields go through
    // K8.l_2.a.
    if (this.eventType != sessionEvent2.eventType) return false;
    if (!K8.l_2.a(this.sessionData, sessionEvent2.sessionData)) return false;
    return K8.l_2.a(this.applicationInfo, sessionEvent2.applicationInfo);
  }

  public int hashCode() {
    // Each field's hashCode is called directly, so a null field makes hashCode throw
    // NullPointerException.
    int result = this.eventType.hashCode();
    // Combined as ((type * 31) + data) * 31 + info, so hashes of equal events agree and field
    // order matters.
    return ((result * 31) + this.sessionData.hashCode()) * 31 + this.applicationInfo.hashCode();
  }

  public String toString() {
    return "SessionEvent(eventType=" + this.eventType + ", sessionData=" + this.sessionData + ", applicationInfo=" + this.applicationInfo + ')';
  }
}
