/*
 * Persists batches of processed events. subscribe attaches to a stream of event lists, and for
 * each list the events whose mode is not EDGE_ONLY are saved through the given EventDao. The whole
 * batch is then logged by name using EventDescriptionMapper. Stream errors are logged with
 * ProcessingErrorMessage, and the subscription handle returned by the stream goes back to the
 * caller.
 */
package app.events;

import K8.l_2;
import K8.m_2;

import T7.r_2;

import U7.c_2;

import db.EventDao;

import entity.EventEntity;

import logging.Logger;

import java.util.ArrayList;
import java.util.List;

public final class ProcessedEventStore {
    public final Logger logger;

    public ProcessedEventStore(Logger eventLogger) {
        l_2.f(eventLogger, "logger");
        this.logger = eventLogger;
    }

    public c_2 subscribe(r_2 processedEventSource, EventDao eventDao) {
        l_2.f(processedEventSource, "processedEventSource");
        l_2.f(eventDao, "eventDao");

        c_2 result = processedEventSource.subscribe(
                o -> storeProcessedEvents(eventDao, ProcessedEventStore.this, (List) o),
                o -> logger.log((Throwable) o, ProcessingErrorMessage.INSTANCE));

        l_2.e(result, "processedEventSource\n   \u2026          }\n            )");
        return result;
    }

    private static void storeProcessedEvents(EventDao eventDao, ProcessedEventStore processedEventStore, List processedEvents) {
        l_2.f(eventDao, "$eventDao");
        l_2.f(processedEventStore, "this$0");

        // Events marked EDGE_ONLY are not handed to the DAO.
        ArrayList excludingEdgeOnlyEvents = new ArrayList();

        for (Object element : (Iterable) processedEvents) {
            if (!l_2.a(((EventEntity) element).getMode(), "EDGE_ONLY")) {
                excludingEdgeOnlyEvents.add(element);
            }
        }

        // saveEvents is called for every batch, even when all events are EDGE_ONLY, in which case
        // it gets an empty list.
        eventDao.saveEvents(excludingEdgeOnlyEvents);

        final class ProcessedEventsLogMessage extends m_2 implements J8.a_2 {
            ProcessedEventsLogMessage() {
                super(0);
            }

            @Override
            public final String a() {
                // The log line names the full batch, EDGE_ONLY events included, because it reads
                // processedEvents rather than the filtered list.
                List list = processedEvents;
                l_2.e(list, "processedEvents");

                return l_2.n("Processed events - ", w8.x_2.S((Iterable) list, null, null, null, 0, null, EventDescriptionMapper.INSTANCE, 31, null));
            }
        }

        Logger.Companion.log(processedEventStore.logger, null, new ProcessedEventsLogMessage(), 1, null);
    }
}
