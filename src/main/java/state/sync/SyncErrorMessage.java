/*
 * Supplies the fixed message text that QueryStateSyncer hands to the network error handler with
 * its error handling.
 */
package state.sync;

import kotlin.jvm.internal.Lambda;

public final class SyncErrorMessage extends Lambda implements kotlin.jvm.functions.Function0 {
    public static final SyncErrorMessage INSTANCE = new SyncErrorMessage();

    public SyncErrorMessage() { super(0); }

    @Override
    public final String invoke() {
        return "Error synchronising state";
    }
}
