/*
 * Creates an EngineSession for an int environment id, and exposes a JsEngineFactory and a z_2
 * scheduler.
 */
package engine;

import T7.z_2;

public interface EngineFactory {
    EngineSession createSession(int environmentId);

    JsEngineFactory getJsEngineFactory();

    z_2 getScheduler();
}
