/*
 * Wraps the container's 1-to-100 random draw as a Function0 for MetricTracker; each invoke makes a
 * new draw rather than returning a fixed value.
 */
package app.service;

import kotlin.jvm.functions.Function0;

public final class RandomNumberGeneratorAdapter implements Function0<Integer> {
    public final ServiceContainer container;

    public RandomNumberGeneratorAdapter(ServiceContainer container) {
        this.container = container;
    }

    @Override
    public final Integer invoke() {
        return container.randomNumberFrom1To100Generator();
    }
}
