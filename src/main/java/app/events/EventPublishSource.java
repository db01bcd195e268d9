/*
 * Declares one method, getPublishSource, which returns an A_2 value.
 */
package app.events;

import T7.A_2;

public interface EventPublishSource {

    A_2 getPublishSource();
}
