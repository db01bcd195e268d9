/*
 * Declares one method, getConfigStream, that returns an r_2 value.
 */
package engine;

import T7.r_2;

public interface ConfigStreamSource {

    r_2 getConfigStream();
}
