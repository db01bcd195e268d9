/*
 * Reads a timeout from SdkConfiguration through it.G(). EventEnricher uses INSTANCE for the Watson
 * source only when the client context's e() is non-null, and treats the Integer as seconds.
 */
package app.events;

import J8.l_2;

import K8.m_2;

import com.permutive.android.config.api.model.SdkConfiguration;

public final class SdkWatsonTimeoutExtractor extends m_2 implements l_2 {
    public static final SdkWatsonTimeoutExtractor INSTANCE = new SdkWatsonTimeoutExtractor();

    public SdkWatsonTimeoutExtractor() {
        super(1);
    }

    public final Integer extractWatsonTimeout(SdkConfiguration it) {
        K8.l_2.f(it, "it");
        return it.G();
    }

    @Override
    public Object invoke(Object o) {
        return extractWatsonTimeout((SdkConfiguration) o);
    }
}
