/*
 * Hands out a new Date holding the current time on every invoke, as a Kotlin Function0 with one
 * shared INSTANCE; the container passes it to TpdUsageRecorder.
 */
package app.service;

import java.util.Date;

import kotlin.jvm.functions.Function0;

public final class CurrentDateProvider implements Function0<Date> {
    public static final CurrentDateProvider INSTANCE = new CurrentDateProvider();

    public CurrentDateProvider() {
    }

    @Override
    public final Date invoke() {
        return new Date();
    }
}
