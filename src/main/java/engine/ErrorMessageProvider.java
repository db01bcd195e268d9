package engine;

import K8.m_2;

public final class ErrorMessageProvider extends m_2 implements J8.a_2 {
    public static final ErrorMessageProvider INSTANCE = new ErrorMessageProvider();

    public ErrorMessageProvider() {
        super(0);
    }

    @Override
    public final String a() {
        // Message given to the error transformer when fetching the script fails.
        return "Error retrieving script";
    }
}
