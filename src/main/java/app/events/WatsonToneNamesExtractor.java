/*
 * Collects the b() string of each WatsonTR in it.c() into a new list, in list order, for
 * EventProperties.Companion.l().
 */
package app.events;

import J8.l_2;

import K8.m_2;

import com.permutive.android.event.api.model.WatsonInformation;
import com.permutive.android.event.api.model.WatsonTR;

import java.util.ArrayList;
import java.util.List;

public final class WatsonToneNamesExtractor extends m_2 implements l_2 {
    public static final WatsonToneNamesExtractor INSTANCE = new WatsonToneNamesExtractor();

    public WatsonToneNamesExtractor() {
        super(1);
    }

    public final Object extractToneNames(WatsonInformation it) {
        K8.l_2.f(it, "it");
        ArrayList result = null;
        List tr = it.c();

        // A null it.c() gives null, while an empty list gives an empty ArrayList.
        if (tr != null) {
            Iterable trs = tr;
            result = new ArrayList();

            for (Object obj : trs) {
                WatsonTR tone = (WatsonTR) obj;
                String value = tone.b();

                // Tones whose b() is null are skipped, so three tones with one null name yield two
                // names.
                if (value != null) {
                    result.add(value);
                }
            }
        }

        return result;
    }

    @Override
    public Object invoke(Object p1) {
        return extractToneNames((WatsonInformation) p1);
    }
}
