/*
 * Declares engine operations for applying events, properties and traits, removing a segment and
 * setting a user identity. It also covers ingesting LookalikeData, three event-tracking variants,
 * computing a key from two maps, reading state and updating external state for a workspace. The
 * nested ExternalStateDefaults holds a static helper that resolves the omitted boolean and then
 * delegates to updateExternalState on the given instance.
 */
package engine;

import com.permutive.android.engine.model.LookalikeData;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface ExternalStateEngine {

    void applyEvents(List events);

    void applyProperties(Map properties);

    void updateTraits(Map updatedTraits);

    void removeSegment(String segmentId);

    void setUserIdentity(String key, String identity);

    void ingestLookalike(String apiKey, Map deviceTraits, LookalikeData appContext, Set cachedSegmentIds);

    void trackEvent(String eventName,
                    String addedSegmentIds,
                    Map eventProperties,
                    Set properties,
                    LookalikeData cachedSegmentIds);

    void trackEventWithSource(String eventName,
                              String addedSegmentIds,
                              String source,
                              Map eventProperties,
                              Set properties,
                              LookalikeData cachedSegmentIds);

    void trackEventWithLookalike(String eventName,
                                 String addedSegmentIds,
                                 Map eventProperties,
                                 Set properties,
                                 LookalikeData cachedSegmentIds);

    String computeKey(Map deviceTraits, Map cachedSegmentIds);

    v8.l_2 getState();

    /**
     * The default of true for tableState is applied only through ExternalStateDefaults, so direct
     * callers must always pass the flag themselves.
     */
    String updateExternalState(String workspaceId, boolean tableState);

    abstract class ExternalStateDefaults {

        // Default-argument bridge: bit 2 of the mask selects the default flag value
        public static String updateExternalState(ExternalStateEngine externalStateEngine, String workspaceId, boolean tableState, int mask, Object handler) {
            // A non-null handler signals a super call with default arguments, which this helper
            // rejects with UnsupportedOperationException before reading the mask.
            if(handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updateExternalState");
            } else {
                // Only the bit with value 2 matters. Mask 2 or 3 forces tableState to true, while
                // mask 0 or 1 keeps the caller's value.
                if((mask & 2) != 0) {
                    tableState = true;
                }

                // The mask is fully resolved here, so the interface method receives only a
                // workspace id and a concrete flag.
                return externalStateEngine.updateExternalState(workspaceId, tableState);
            }
        }

    }
}
