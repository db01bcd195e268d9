/*
 * Keeps reactions and segments cached in memory in front of two keyed stored values. The getters
 * read the backing store only while the cached field is null. The update helpers write the cache
 * and the store together, so both hold the same object. The session id is read by chaining two
 * selectors onto the session query.
 */
package app.service;

import app.storage.KeyedValue;

import x1.e_2;

import java.util.List;
import java.util.Map;

import K8.Intrinsics;

import w8.CollectionsKt;
import w8.MapsKt;

public interface SegmentStore {
    e_2 getSessionQuery();

    Map getCachedReactions();

    void setCachedReactions(Map map);

    KeyedValue getReactionsStore();

    List getCachedSegments();

    void setCachedSegments(List list);

    KeyedValue getSegmentsStore();

    abstract class SegmentStoreHelper {
        public static String getSessionId(SegmentStore store) {
            Intrinsics.checkNotNullParameter(store, "this");
            // SessionSelector takes the service container to a Session, then SessionIdSelector
            // takes that Session to its id, and the final value is cast to String.
            Object value = store.getSessionQuery()
                    .c(SessionSelector.SELECT_SESSION)
                    .c(SessionIdSelector.SELECT_SESSION_ID)
                    .e();
            return (String) value;
        }

        public static Map getReactions(SegmentStore store) {
            Intrinsics.checkNotNullParameter(store, "this");
            // Lazy load: the store is read only while the cache is null; if the store also yields
            // null, the cache stays null and the next call reads the store again.
            if (store.getCachedReactions() == null) {
                store.setCachedReactions((Map) store.getReactionsStore().get());
            }
            Map reactions = store.getCachedReactions();
            // Callers always get a map: a null cache falls back to an empty map, which is not
            // written into the cache.
            return reactions != null ? reactions : MapsKt.emptyMap();
        }

        public static List getSegments(SegmentStore store) {
            Intrinsics.checkNotNullParameter(store, "this");
            // Same lazy load as reactions: a null from the segments store leaves the cache empty,
            // so later calls retry the store.
            if (store.getCachedSegments() == null) {
                store.setCachedSegments((List) store.getSegmentsStore().get());
            }
            List segments = store.getCachedSegments();
            return segments != null ? segments : CollectionsKt.emptyList();
        }

        public static void updateReactions(SegmentStore store, Map map) {
            Intrinsics.checkNotNullParameter(store, "this");
            Intrinsics.checkNotNullParameter(map, "reactions");
            // The cache is set before the store, so if the store write throws, getReactions still
            // returns the new map.
            store.setCachedReactions(map);
            store.getReactionsStore().setValue(map);
        }

        public static void updateSegments(SegmentStore store, List list) {
            Intrinsics.checkNotNullParameter(store, "this");
            Intrinsics.checkNotNullParameter(list, "segments");
            // Same order as reactions: cache first, then the segments store.
            store.setCachedSegments(list);
            store.getSegmentsStore().setValue(list);
        }
    }

    void updateSegments(List segments);

    void updateReactions(Map reactions);
}
