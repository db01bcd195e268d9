/*
 * Combines ExternalStateEngine, event delivery, both config stream interfaces, result access and
 * Closeable into one contract.
 */
package engine;

import java.io.Closeable;

public interface FullEngine extends ExternalStateEngine,
        EventListener,
        ConfigStreamProvider,
        ConfigStreamSource,
        EngineResultProvider,
        Closeable {
}
