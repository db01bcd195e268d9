/*
 * Declares one accessor, getScriptStream, that returns an r_2 value.
 */
package engine;

import T7.r_2;

public interface ScriptStreamProvider {
    r_2 getScriptStream();
}
