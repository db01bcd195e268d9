/*
 * Returns WatsonInformation's d() value unchanged as an Object. EventEnricher applies INSTANCE to
 * the Watson source when a property value equals EventProperties.Companion.m().
 */
package app.events;

import J8.l_2;

import K8.m_2;

import com.permutive.android.event.api.model.WatsonInformation;

public final class WatsonDExtractor extends m_2 implements l_2 {
    public static final WatsonDExtractor INSTANCE = new WatsonDExtractor();

    public WatsonDExtractor() {
        super(1);
    }

    public final Object extractWatsonD(WatsonInformation it) {
        K8.l_2.f(it, "it");
        return it.d();
    }

    @Override
    public Object invoke(Object p1) {
        return extractWatsonD((WatsonInformation) p1);
    }
}
