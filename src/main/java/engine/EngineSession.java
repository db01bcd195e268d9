/*
 * Closeable session contract that evaluates script text, renders templates and reports segment
 * ids. It also accepts environment, property, trait and event updates, along with success and
 * error callbacks. Three separate methods take an Environment (initialize, updateEnvironment and
 * setEnvironment), and the interface itself sets no order among them.
 */
package engine;

import com.permutive.android.engine.model.Environment;

import java.io.Closeable;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface EngineSession extends Closeable {

    Object evaluate(String script);

    Set getSegmentIds();

    void initialize(Environment environment);

    void updateEnvironment(Environment environment);

    void setEnvironment(Environment environment);

    v8.l_2 getState();

    void updateProperties(Map properties);

    void removeSegment(String segmentId);

    String renderTemplate(String template);

    void applyEvents(List events);

    void updateTraits(Map traits);

    void dispatchEvents(List events);

    String computeKey(Map traits, Map properties);

    void setCallbacks(J8.l_2 onSuccess, J8.l_2 onError);

}
