/*
 * Keyed storage contract with a raw string read plus a typed read and write.
 */
package app.storage;

public interface Repository {

    String readString(String key);

    Object read(String key);

    void write(String key, Object obj);

}
