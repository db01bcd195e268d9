/*
 * Checked throwable that carries a context label and a non-null cause. Its localized message puts
 * a prefix before the context, so the context "init" gives "Engine Execution error - context:
 * init".
 */
package engine;

public final class EngineExecutionException extends Throwable  {
    public final String context;

    public EngineExecutionException(String context, Throwable cause) {
        super(cause);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cause, "cause");
        this.context = context;
    }

    @Override
    public String getLocalizedMessage() {
        return kotlin.jvm.internal.Intrinsics.stringPlus("Engine Execution error - context: ", this.context);
    }
}
