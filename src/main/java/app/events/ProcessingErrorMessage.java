/*
 * Supplies the fixed text for the error log that ProcessedEventStore writes when its
 * processed-events stream fails; a single shared INSTANCE is used.
 */
package app.events;

import kotlin.jvm.internal.Lambda;

public final class ProcessingErrorMessage extends Lambda implements kotlin.jvm.functions.Function0 {
    public static final ProcessingErrorMessage INSTANCE = new ProcessingErrorMessage();

    public ProcessingErrorMessage() {
        super(0);
    }

    @Override
    public final String invoke() {
        return "Exception while processing events";
    }
}
