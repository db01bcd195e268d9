package com.jalderex.connect.android.exceptions;

/**
 * The base of the Connect client's exceptions, carrying a message such as "API changed".
 */
public class BaseException extends Exception {
    private static final long serialVersionUID = 1L;

    public BaseException(String detailMessage) {
        super(detailMessage);
    }
}
