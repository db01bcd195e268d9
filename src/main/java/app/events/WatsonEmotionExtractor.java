/*
 * Reads document-level emotion for EventProperties.Companion.i(). it.b() gives a WatsonEmotion,
 * its a() gives a Document, and that Document's a() is returned.
 */
package app.events;

import J8.l_2;

import K8.m_2;

import com.permutive.android.event.api.model.WatsonEmotion;
import com.permutive.android.event.api.model.WatsonInformation;

public final class WatsonEmotionExtractor extends m_2 implements l_2 {
    public static final WatsonEmotionExtractor INSTANCE = new WatsonEmotionExtractor();

    public WatsonEmotionExtractor() {
        super(1);
    }

    public final Object extractEmotion(WatsonInformation it) {
        K8.l_2.f(it, "it");
        Object result = null;
        WatsonEmotion emotion = it.b();

        // If either the emotion or its document is null, the method returns null instead of
        // throwing.
        if (emotion != null) {
            WatsonEmotion.Document document = emotion.a();
            if (document != null) {
                result = document.a();
            }
        }

        return result;
    }

    @Override
    public Object invoke(Object p1) {
        return extractEmotion((WatsonInformation) p1);
    }
}
