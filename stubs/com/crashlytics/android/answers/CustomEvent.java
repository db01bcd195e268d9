/*
 * Stand-in for a Crashlytics Answers custom event (no analytics service here): a named event for
 * Answers.logCustom.
 */
package com.crashlytics.android.answers;

public class CustomEvent {

    private final String mEventName;

    public CustomEvent(String eventName) {
        mEventName = eventName;
    }

    String getEventName() {
        return mEventName;
    }
}
