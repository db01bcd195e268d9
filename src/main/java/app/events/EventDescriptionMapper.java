/*
 * Maps an EventEntity to its name as a CharSequence. ProcessedEventStore hands INSTANCE to
 * w8.x_2.S when it builds the processed-events log line.
 */
package app.events;

import J8.l_2;

import K8.m_2;

import entity.EventEntity;

public final class EventDescriptionMapper extends m_2 implements l_2 {
    public static final EventDescriptionMapper INSTANCE = new EventDescriptionMapper();

    public EventDescriptionMapper() {
        super(1);
    }

    public final CharSequence describeEvent(EventEntity it) {
        K8.l_2.f(it, "it");
        return it.getName();
    }

    @Override
    public Object invoke(Object p1) {
        return describeEvent((EventEntity) p1);
    }
}
