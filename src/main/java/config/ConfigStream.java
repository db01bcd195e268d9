/*
 * Exposes one stream of configurations; ConfigPoller implements it by returning its configSubject.
 */
package config;

import T7.r_2;

public interface ConfigStream {
  r_2 getConfigStream();
}
