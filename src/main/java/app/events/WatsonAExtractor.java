/*
 * Returns WatsonInformation's a() value unchanged as an Object. EventEnricher applies INSTANCE to
 * the Watson source when a property value equals EventProperties.Companion.h().
 */
package app.events;

import J8.l_2;

import K8.m_2;

import com.permutive.android.event.api.model.WatsonInformation;

public final class WatsonAExtractor extends m_2 implements l_2 {
    public static final WatsonAExtractor INSTANCE = new WatsonAExtractor();

    public WatsonAExtractor() {
        super(1);
    }

    public final Object extractWatsonA(WatsonInformation it) {
        K8.l_2.f(it, "it");
        return it.a();
    }

    @Override
    public Object invoke(Object info) {
        return extractWatsonA((WatsonInformation) info);
    }
}
