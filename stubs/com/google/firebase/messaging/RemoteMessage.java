/*
 * Stand-in for Firebase Cloud Messaging's message (no push service here): a data message, made
 * from its key-value data.
 */
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> mData;

    public RemoteMessage(Map<String, String> data) {
        mData = Collections.unmodifiableMap(new HashMap<>(data));
    }

    public Map<String, String> getData() {
        return mData;
    }
}
