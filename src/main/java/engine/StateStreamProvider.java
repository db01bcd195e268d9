/*
 * Declares getStateStream, which ScriptManager implements by returning its script subject.
 */
package engine;

import T7.r_2;

public interface StateStreamProvider {

    r_2 getStateStream();
}
