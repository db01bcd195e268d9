/*
 * Declares four engine operations: two event-tracking variants and a call that ingests
 * LookalikeData. The fourth adds a list of segment ids under a workspace and key. Both tracking
 * variants take an event name, maps, segment collections and LookalikeData, and end with an int.
 */
package engine;

import com.permutive.android.engine.model.LookalikeData;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface EngineApi {

    void trackEventWithSegments(
            String eventName,
            String addedSegmentIds,
            List segments,
            Map properties,
            Set cachedSegmentIds,
            LookalikeData newSegments,
            int traits
    );

    void trackEventWithLookalike(
            String eventName,
            String scriptHash,
            String environmentId,
            Map properties,
            List cachedSegmentIds,
            List newSegments,
            Map traits,
            Set appContext,
            LookalikeData platformData,
            int timeout
    );

    /**
     * Takes the same four parameter types as ExternalStateEngine.ingestLookalike, in the same
     * order.
     */
    void ingestLookalike(String apiKey, Map deviceTraits, LookalikeData appContext, Set cachedSegmentIds);

    void addSegments(String workspaceId, String apiKey, List segmentIds);
}
