/*
 * Maps each deployment environment to a host URL and builds the service URLs from it once, in the
 * constructor, so the getters only return stored strings. The premium and PayU status URLs extend
 * the auth proxy URL, which itself extends the host.
 */
package com.jalderex.connect.android;

public enum ApiEnvironment {
    LOCAL               ("http://10.16.208.53/"),
    DEV                 ("http://dev.connect.example/"),
    QA                  ("http://qa.connect.example/"),
    STAGING             ("http://staging.connect.example/"),
    PROD                ("https://ssl.connect.example/");

    private final String url_host;
    private final String authproxy = "connect/authproxy/service.svc/";
    private final String selfservice = "connect/mcc/";
    private final String isPremium = "user/ispremium";
    private final String payUStatus = "user/payu";

    private final String url_authproxy;
    private final String url_selfservice;
    private final String url_isPremium;
    private final String url_payUStatus;

    /**
     * Every host ends in a slash, and the plain concatenation relies on that. For PROD, the
     * premium URL is the host, then connect/authproxy/service.svc/, then user/ispremium.
     */
    ApiEnvironment(String host) {
        this.url_host = host;
        this.url_authproxy = this.url_host + authproxy;
        this.url_selfservice = this.url_host + selfservice;
        this.url_isPremium = this.url_authproxy + isPremium;
        this.url_payUStatus = this.url_authproxy + payUStatus;
    }

    public String getUrl_host() {
        return this.url_host;
    }

    public String getUrl_authproxy() {
        return this.url_authproxy;
    }

    public String getUrl_selfservice() {
        return this.url_selfservice;
    }

    public String getUrl_isPremium() { return this.url_isPremium; }

    public String getUrl_payUStatus() { return this.url_payUStatus; }
}
