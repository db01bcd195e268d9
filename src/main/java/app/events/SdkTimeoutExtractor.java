/*
 * Reads a timeout from SdkConfiguration through it.n(). EventEnricher passes INSTANCE for the
 * GeoIsp source and uses the Integer as a limit in seconds on the geo lookup.
 */
package app.events;

import J8.l_2;

import K8.m_2;

import com.permutive.android.config.api.model.SdkConfiguration;

public final class SdkTimeoutExtractor extends m_2 implements l_2 {
    public static final SdkTimeoutExtractor INSTANCE = new SdkTimeoutExtractor();

    public SdkTimeoutExtractor() {
        super(1);
    }

    public final Integer extractTimeout(SdkConfiguration it) {
        K8.l_2.f(it, "it");
        return it.n();
    }

    @Override
    public Object invoke(Object o) {
        return extractTimeout((SdkConfiguration) o);
    }
}
