/*
 * Returns WatsonInformation's c() unchanged for EventProperties.Companion.k(). This is the same
 * accessor WatsonToneNamesExtractor iterates as WatsonTR items, so here that list comes back
 * unconverted.
 */
package app.events;

import J8.l_2;

import K8.m_2;

import com.permutive.android.event.api.model.WatsonInformation;

public final class WatsonCExtractor extends m_2 implements l_2 {
    public static final WatsonCExtractor INSTANCE = new WatsonCExtractor();

    public WatsonCExtractor() {
        super(1);
    }

    public final Object extractWatsonC(WatsonInformation it) {
        K8.l_2.f(it, "it");
        return it.c();
    }

    @Override
    public Object invoke(Object p1) {
        return extractWatsonC((WatsonInformation) p1);
    }
}
