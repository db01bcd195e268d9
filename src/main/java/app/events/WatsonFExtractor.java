/*
 * Returns WatsonInformation's f() unchanged for EventProperties.Companion.n(). This is the same
 * accessor WatsonLanguageCodesExtractor iterates as WatsonLC items, so here that list comes back
 * unconverted.
 */
package app.events;

import J8.l_2;

import K8.m_2;

import com.permutive.android.event.api.model.WatsonInformation;

public final class WatsonFExtractor extends m_2 implements l_2 {
    public static final WatsonFExtractor INSTANCE = new WatsonFExtractor();

    public WatsonFExtractor() {
        super(1);
    }

    public final Object extractWatsonF(WatsonInformation it) {
        K8.l_2.f(it, "it");
        return it.f();
    }

    @Override
    public Object invoke(Object p1) {
        return extractWatsonF((WatsonInformation) p1);
    }
}
