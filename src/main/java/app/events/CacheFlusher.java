/*
 * Declares a single no-argument flush operation for implementers to supply.
 */
package app.events;

public interface CacheFlusher {

    void flush();
}
