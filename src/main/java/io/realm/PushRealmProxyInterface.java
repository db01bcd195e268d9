/*
 * Declares paired getter and setter accessors for a push record's fields: four string values
 * (title, fixture_id, dateReceived, message) and two int values, sportType and type.
 */
package io.realm;

public interface PushRealmProxyInterface {
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$fixture_id();
    public void realmSet$fixture_id(String value);
    public String realmGet$dateReceived();
    public void realmSet$dateReceived(String value);
    public int realmGet$sportType();
    public void realmSet$sportType(int value);
    public String realmGet$message();
    public void realmSet$message(String value);
    public int realmGet$type();
    public void realmSet$type(int value);
}
