/*
 * ErrorReporter that rejects a null message and otherwise discards every report, throwable
 * included.
 */
package app.storage;

import errors.ErrorReporter;

import kotlin.jvm.internal.Intrinsics;

public final class NoOpLogger implements ErrorReporter {
    @Override
    public void report(String message, Throwable th) {
        Intrinsics.checkNotNullParameter(message, "message");
    }
}
