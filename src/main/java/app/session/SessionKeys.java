package app.session;

import android.util.Base64;

/** Keys of the session data and session settings of this process. */
public final class SessionKeys {
  public static final SessionKeys instance = new SessionKeys();
  /**
   * Flags 10 are NO_WRAP | URL_SAFE: a single line, with '-' and '_' in place of '+' and '/', and
   * padding kept.
   */
  public static final String encodedProcessName =
      Base64.encodeToString(S8.x_2.u(ProcessUtils.instance.getProcessName()), 10);
  /**
   * These keys must be declared after encodedProcessName; declared earlier, they would read it as
   * null.
   */
  public static final String sessionDataKey =
      "firebase_session_" + encodedProcessName + "_data";
  public static final String sessionSettingsKey =
      "firebase_session_" + encodedProcessName + "_settings";

  /** The key of session data. */
  public final String getSessionDataKey() {
    return sessionDataKey;
  }

  /** The key of session settings. */
  public final String getSessionSettingsKey() {
    return sessionSettingsKey;
  }
}
