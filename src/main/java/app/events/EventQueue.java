/*
 * Contract for a stream of event batches that also accepts single events.
 */
package app.events;

import T7.r_2;

import app.entities.EventEntity;

import java.util.List;

public interface EventQueue {
    r_2<List<EventEntity>> getEvents();
    void enqueue(EventEntity eventEntity);
}
