/*
 * Declares paired getter and setter accessors for a subscription record's fields: five string
 * values (id, topicListingString, accountId, deviceId, user_id) and one boolean enabled flag.
 */
package io.realm;

public interface SubscriptionRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public boolean realmGet$enabled();
    public void realmSet$enabled(boolean value);
    public String realmGet$topicListingString();
    public void realmSet$topicListingString(String value);
    public String realmGet$accountId();
    public void realmSet$accountId(String value);
    public String realmGet$deviceId();
    public void realmSet$deviceId(String value);
    public String realmGet$user_id();
    public void realmSet$user_id(String value);
}
