/*
 * Declares one accessor, getEventStream, that returns an r_2; ScriptRunner extends it.
 */
package engine;

import T7.r_2;

public interface EventStreamProvider {

    r_2 getEventStream();
}
