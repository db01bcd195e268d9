/*
 * String key-value contract that SharedPreferencesStore implements and RepositoryFactory builds
 * repositories on.
 */
package app.storage;

public interface KeyValueStore {

    String getString(String key);

    void putString(String key, String value);

}
