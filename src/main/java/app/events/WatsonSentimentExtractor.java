/*
 * Returns the a() value of WatsonInformation's e() sentiment for EventProperties.Companion.j().
 */
package app.events;

import J8.l_2;

import K8.m_2;

import com.permutive.android.event.api.model.WatsonInformation;
import com.permutive.android.event.api.model.WatsonSentiment;

public final class WatsonSentimentExtractor extends m_2 implements l_2 {
    public static final WatsonSentimentExtractor INSTANCE = new WatsonSentimentExtractor();

    public WatsonSentimentExtractor() {
        super(1);
    }

    public final Object extractSentiment(WatsonInformation it) {
        K8.l_2.f(it, "it");
        Object result = null;
        WatsonSentiment sentiment = it.e();

        // A missing sentiment gives null rather than throwing.
        if (sentiment != null) {
            result = sentiment.a();
        }

        return result;
    }

    @Override
    public Object invoke(Object p1) {
        return extractSentiment((WatsonInformation) p1);
    }
}
