/*
 * Exception for a missing session; the no-argument form carries the message "Session is NULL".
 */
package com.jalderex.connect.android.exceptions;

public class NullSession extends BaseException {
    private static final long serialVersionUID = 527854521994330024L;

    public NullSession(String detailMessage, String fullStackTrace) {
        super(fullStackTrace);
    }

    public NullSession() {
        super("Session is NULL");
    }
}
