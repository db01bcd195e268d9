package app.events;

import K8.m_2;

/**
 * Fixed log text for errors on the processed-event stream.
 */
public final class ProcessingErrorMessage extends m_2 implements J8.a_2 {
    public static final ProcessingErrorMessage INSTANCE = new ProcessingErrorMessage();

    public ProcessingErrorMessage() {
        super(0);
    }

    @Override
    public final String a() {
        return "Exception while processing events";
    }
}
