package engine;

public final class EngineExecutionException extends Throwable  {
    public final String context;

    public EngineExecutionException(String context, Throwable cause) {
        super(cause);
        K8.l_2.f(context, "context");
        K8.l_2.f(cause, "cause");
        this.context = context;
    }

    @Override
    public String getLocalizedMessage() {
        // The message shows only the context; the underlying error stays reachable as the cause.
        return K8.l_2.n("Engine Execution error - context: ", this.context);
    }
}
