/*
 * Adds a run method that returns b_2 to the event stream accessor.
 */
package engine;

import T7.b_2;

public interface ScriptRunner extends EventStreamProvider {

    b_2 run();
}
