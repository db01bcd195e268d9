/*
 * Declares one accessor, getResult, that returns a z_2 value.
 */
package engine;

import T7.z_2;

public interface EngineResultProvider {
    z_2 getResult();
}
