/*
 * Declares a single accessor that returns the config stream from a provider as an r_2.
 */
package engine;

import T7.r_2;

public interface ConfigStreamProvider {

    r_2 getConfigStreamFromProvider();
}
