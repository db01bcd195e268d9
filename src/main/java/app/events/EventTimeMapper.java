/*
 * One shared function object that turns a long into the event run-time metric. EventProcessor
 * passes it to trackTime when it times engine delivery.
 */
package app.events;

import J8.l_2;

import K8.m_2;

import app.metrics.Metric;

public final class EventTimeMapper extends m_2 implements l_2 {
    public static final EventTimeMapper INSTANCE;

    static {
        EventTimeMapper eventTimeMapper = new EventTimeMapper();
        INSTANCE = eventTimeMapper;
    }

    public EventTimeMapper() {
        super(1);
    }
    public final Metric fromLong(long it) {
        return Metric.Companion.eventRunTime(it);
    }

    @Override
    public Object invoke(Object obj) {
        return fromLong(((Number) obj).longValue());
    }
}
