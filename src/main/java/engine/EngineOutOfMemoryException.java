/*
 * Checked throwable that wraps a non-null OutOfMemoryError as its cause.
 */
package engine;

public final class EngineOutOfMemoryException extends Throwable {

    public EngineOutOfMemoryException(OutOfMemoryError oom) {
        super(oom);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(oom, "oom");
    }
}
