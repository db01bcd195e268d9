/*
 * Supplies the fixed message that EventPublisher hands to the network error handler when tracking
 * events fails.
 */
package app.events;

import kotlin.jvm.internal.Lambda;

public final class TrackErrorMessage extends Lambda implements kotlin.jvm.functions.Function0 {

    public static final TrackErrorMessage INSTANCE = new TrackErrorMessage();

    public TrackErrorMessage() {
        super(0);
    }

    @Override
    public final String invoke() {
        return "Error tracking events";
    }
}
