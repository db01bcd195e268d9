package engine;

import java.io.Closeable;

/**
 * Like FullEngine, but built on EngineApi and exposing a script stream.
 */
public interface ScriptEngine extends EngineApi,
        EventListener,
        ScriptStreamProvider,
        ConfigStreamSource,
        EngineResultProvider,
        Closeable {
}
