/*
 * Singleton no-argument function whose invoke always returns the fixed text "Error retrieving
 * script". ScriptManager passes it to the network error transformer when fetching scripts.
 */
package engine;

import kotlin.jvm.internal.Lambda;

public final class ErrorMessageProvider extends Lambda implements kotlin.jvm.functions.Function0 {
    public static final ErrorMessageProvider INSTANCE = new ErrorMessageProvider();

    public ErrorMessageProvider() {
        super(0);
    }

    @Override
    public final String invoke() {
        return "Error retrieving script";
    }
}
