/*
 * Supplies batches of event entities from two sources merged into one stream: lists from the DAO's
 * unprocessed-events query, fetched when its hasUnprocessedEvents stream emits, and lists pushed
 * in through enqueue. The stream is built once in the constructor, and every getEvents caller gets
 * that same instance.
 */
package app.events;

import K8.l_2;

import T7.E_2;
import T7.r_2;

import app.dao.EventDao;

import app.entities.EventEntity;

import java.util.List;
import java.util.concurrent.TimeUnit;

import s8.b_2;

import w8.o_2;

public final class DaoEventQueue implements EventQueue {
    public final EventDao eventDao;
    public final b_2<List<EventEntity>> eventSubject;
    public final r_2 events;

    public DaoEventQueue(EventDao eventDao) {
        l_2.f(eventDao, "eventDao");
        this.eventDao = eventDao;
        b_2<List<EventEntity>> subject = b_2.h();
        l_2.e(subject, "create()");
        this.eventSubject = subject;
        // loadUnprocessed ignores the flag's value and always runs the DAO's unprocessedEvents
        // query; enqueued events skip the DAO entirely because eventSubject is merged in last.
        r_2 events = eventDao.hasUnprocessedEvents().f(500L, TimeUnit.MILLISECONDS, r8.a_2.a())
                .t(it -> passThrough((Boolean) it))
                .C(it -> loadUnprocessed(this, (Boolean) it)).c0().mergeWith(eventSubject);
        l_2.e(events, "eventDao.hasUnprocessedE… .mergeWith(eventSubject)");
        this.events = events;
    }

    @Override
    public final r_2<List<EventEntity>> getEvents() {
        return this.events;
    }

    @Override
    public void enqueue(EventEntity eventEntity) {
        l_2.f(eventEntity, "eventEntity");
        this.eventSubject.onNext(o_2.e(eventEntity));
    }

    public static final boolean passThrough(Boolean hasUnprocessedEvents) {
        l_2.f(hasUnprocessedEvents, "hasUnprocessedEvents");
        return hasUnprocessedEvents;
    }

    public static final E_2 loadUnprocessed(final DaoEventQueue this$0, Boolean it) {
        l_2.f(this$0, "this$0");
        l_2.f(it, "it");
        return this$0.eventDao.unprocessedEvents();
    }
}
