/*
 * Source of the user agent string; DefaultUserAgentProvider answers from the http.agent property.
 */
package app.storage;

public interface UserAgentProvider {

    String getUserAgent();

}
