/*
 * Holds the values of one Connect session. Every field is final and is set only in the
 * constructor, and this class reads none of them back.
 */
package com.jalderex.connect.android;

import java.util.Date;

/**
 * One Connect session as the web API returns it.
 */
public class Session {
    private final String sessionId;
    private final String connectId;
    private final String base36Id;
    private final String macAddress;
    private final Date expires;
    private final String serializedUser;
    private final String deviceType;

    /**
     * Stores each argument in the field of the same name, in the same order, without checking it,
     * so a null argument stays null.
     */
    public Session(String sessionId, String connectId, String base36Id, String macAddress, Date expires,
                   String serializedUser, String deviceType) {
        this.sessionId = sessionId;
        this.connectId = connectId;
        this.base36Id = base36Id;
        this.macAddress = macAddress;
        this.expires = expires;
        this.serializedUser = serializedUser;
        this.deviceType = deviceType;
    }
}
