package com.zenterex.android.phone.pojo.ss4;

/**
 * One request header (name and value) shown on the API diagnostics screen.
 */
public class ApiHeader {

    private final String mHeaderName;
    private final Object mHeaderValue;

    public ApiHeader(String headerName, Object headerValue) {
        mHeaderName = headerName;
        mHeaderValue = headerValue;
    }

    public String getHeaderName() {
        return mHeaderName;
    }

    public Object getHeaderValue() {
        return mHeaderValue;
    }
}
