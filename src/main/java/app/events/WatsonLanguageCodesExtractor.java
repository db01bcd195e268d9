/*
 * Collects the a() string of each WatsonLC in it.f() into a new list, in list order, for
 * EventProperties.Companion.o().
 */
package app.events;

import J8.l_2;

import K8.m_2;

import com.permutive.android.event.api.model.WatsonInformation;
import com.permutive.android.event.api.model.WatsonLC;

import java.util.ArrayList;
import java.util.List;

public final class WatsonLanguageCodesExtractor extends m_2 implements l_2 {
    public static final WatsonLanguageCodesExtractor INSTANCE = new WatsonLanguageCodesExtractor();

    public WatsonLanguageCodesExtractor() {
        super(1);
    }

    public final Object extractLanguageCodes(WatsonInformation it) {
        K8.l_2.f(it, "it");
        ArrayList result = null;
        List lc = it.f();

        // A null it.f() gives null, while an empty list gives an empty ArrayList, so the two cases
        // stay distinct.
        if (lc != null) {
            Iterable lcs = lc;
            result = new ArrayList();
            for (Object obj : lcs) {
                WatsonLC lcCode = (WatsonLC) obj;
                String value = lcCode.a();

                // Null codes are dropped, so codes [en, null, fr] give [en, fr].
                if (value != null) {
                    result.add(value);
                }
            }
        }

        return result;
    }

    @Override
    public Object invoke(Object p1) {
        return extractLanguageCodes((WatsonInformation) p1);
    }
}
