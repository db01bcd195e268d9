/*
 * Declares one callback that receives a raw List of events.
 */
package engine;

import java.util.List;

public interface EventListener {
    void deliverEvents(List events);
}
