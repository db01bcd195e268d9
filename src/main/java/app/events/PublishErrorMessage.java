/*
 * Builds the log text for one event whose publish response carried a RequestError;
 * updateEventStatus passes it to the logger.
 */
package app.events;

import app.entity.EventEntity;

import com.permutive.android.common.model.RequestError;

import kotlin.jvm.internal.Lambda;

public final class PublishErrorMessage extends Lambda implements J8.a_2 {
    public final EventEntity event;
    public final RequestError error;

    public PublishErrorMessage(EventEntity event, RequestError error) {
        super(0);
        this.event = event;
        this.error = error;
    }

    @Override
    public final String a() {
        String alias = this.event.getName();
        return "Error publishing event with name \"" + alias + "\":\n" + this.error.getMessage();
    }
}
