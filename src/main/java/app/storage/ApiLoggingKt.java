/*
 * Logs the outcome of API calls. logFailure sorts a Throwable into HTTP client error (400–499),
 * server error (500–599), any other HTTP status, IOException, or anything else, and logs the
 * matching text from the message helpers. logSuccess logs whatever a caller-supplied function
 * makes of a success value. logOnError and logOnSuccess hook these into an A_2 source by passing
 * callbacks to its h and j methods, and return the A_2 those calls give back. Every message
 * reaches the logger wrapped in a Function0 rather than as a built string.
 */
package app.storage;

import T7.A_2;

import java.io.IOException;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import logging.Logger;

import retrofit2.HttpException;

public abstract class ApiLoggingKt {
    /**
     * actionAndResource follows "Error " in every message. For example, "fetching config" with an
     * HttpException carrying 503 matches isServerError, and the log reads "Error fetching config -
     * server error (Http error: 503)".
     */
    public static final void logFailure(Logger logger, String actionAndResource, Throwable it) {
        Intrinsics.checkNotNullParameter(logger, "$logger");
        Intrinsics.checkNotNullParameter(actionAndResource, "$actionAndResource");
        if (it instanceof HttpException) {
            // The code is read once into a final local so the anonymous Function0 objects below
            // can capture it.
            final int code = ((HttpException) it).code();
            if (isClientError(code)) {
                // The HTTP branches log through Logger.DefaultImpls.log$default and never hand
                // over the throwable, while the IOException and fallback branches pass it to
                // logger.error.
                Logger.DefaultImpls.log$default(logger, null, new Function0() {
                    @Override
                    public final Object invoke() {
                        String message;
                        message = ApiLoggingKt.clientErrorMessage(actionAndResource, code);
                        return message;
                    }
                }, 1, null);
            } else if (isServerError(code)) {
                Logger.DefaultImpls.log$default(logger, null, new Function0() {
                    @Override
                    public final Object invoke() {
                        String message;
                        message = ApiLoggingKt.serverErrorMessage(actionAndResource, code);
                        return message;
                    }
                }, 1, null);
            } else {
                // Any status outside 400–599, such as 302 or 600, lands here and is still labelled
                // an unknown server error.
                Logger.DefaultImpls.log$default(logger, null, new Function0() {
                    @Override
                    public final Object invoke() {
                        String message;
                        message = ApiLoggingKt.unknownServerErrorMessage(actionAndResource, code);
                        return message;
                    }
                }, 1, null);
            }
        } else if (it instanceof IOException) {
            logger.error(it, new Function0() {
                @Override
                public final Object invoke() {
                    String message;
                    message = ApiLoggingKt.unreachableMessage(actionAndResource);
                    return message;
                }
            });
        } else {
            // Any Throwable that is neither an HttpException nor an IOException, a
            // RuntimeException for instance, gets the generic "unknown" text.
            logger.error(it, new Function0() {
                @Override
                public final Object invoke() {
                    String message;
                    message = ApiLoggingKt.unknownErrorMessage(actionAndResource);
                    return message;
                }
            });
        }
    }

    public static final String clientErrorMessage(String str, int i) {
        return "Error " + str + " - please check that your workspace id & API key is correct, or contact customer support (Http error: " + i + ")";
    }

    public static final String serverErrorMessage(String str, int i) {
        return "Error " + str + " - server error (Http error: " + i + ")";
    }

    public static final String unknownServerErrorMessage(String str, int i) {
        return "Error " + str + " - unknown server error (Http error: " + i + ")";
    }

    public static final String unreachableMessage(String str) {
        return "Error " + str + " - unable to reach servers";
    }

    public static final String unknownErrorMessage(String str) {
        return "Error " + str + " - unknown";
    }

    /**
     * The Function0 casts func's result to String, so a func returning any other type fails with
     * ClassCastException once the logger invokes it.
     */
    public static final void logSuccess(Logger logger, final Function1 func, final Object it) {
        Intrinsics.checkNotNullParameter(logger, "$logger");
        Intrinsics.checkNotNullParameter(func, "$func");
        Logger.DefaultImpls.log$default(logger, null, new Function0() {
            @Override
            public final Object invoke() {
                return (String) func.invoke(it);
            }
        }, 1, null);
    }

    /**
     * Both bounds are half-open: 400 and 499 count as client errors and 500 does not;
     * isServerError likewise covers 500 through 599.
     */
    public static final boolean isClientError(int i) {
        return 400 <= i && i < 500;
    }

    public static final boolean isServerError(int i) {
        return 500 <= i && i < 600;
    }

    /**
     * True for 200 through 299, so 204 passes and 300 does not.
     */
    public static final boolean isSuccess(int i) {
        return 200 <= i && i < 300;
    }

    public static final A_2 logOnError(A_2 source, Logger logger, final String actionAndResource) {
        Intrinsics.checkNotNullParameter(source, "<this>");
        Intrinsics.checkNotNullParameter(logger, "logger");
        Intrinsics.checkNotNullParameter(actionAndResource, "actionAndResource");
        // Each Throwable given to the callback is cast and routed through logFailure. The method
        // returns the A_2 that h returns, not source itself.
        A_2 result = source.h(t -> logFailure(logger, actionAndResource, (Throwable) t));
        Intrinsics.checkNotNullExpressionValue(result, "doOnError {\n        when\u2026nknown\" }\n        }\n    }");
        return result;
    }

    public static final A_2 logOnSuccess(A_2 source, final Logger logger, final Function1 func) {
        Intrinsics.checkNotNullParameter(source, "<this>");
        Intrinsics.checkNotNullParameter(logger, "logger");
        Intrinsics.checkNotNullParameter(func, "func");
        A_2 result = source.j(t -> logSuccess(logger, func, t));
        Intrinsics.checkNotNullExpressionValue(result, "doOnSuccess {\n        logger.i { func(it) }\n    }");
        return result;
    }
}
