/*
 * One stored value addressed by a fixed key, readable raw or typed, and writable.
 */
package app.storage;

public interface KeyedValue {

    String asString();

    void setValue(Object obj);

    Object get();

}
