package com.jalderex.connect.android.exceptions;

/**
 * The fault that a Connect web
 * call answers with, kept apart from the client's own failures that onFail gets.
 */
public class WebFaultException extends BaseException {
    private static final long serialVersionUID = 1L;

    public WebFaultException(String detailMessage) {
        super(detailMessage);
    }
}
