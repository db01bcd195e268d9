/*
 * One-argument function that returns a kotlin.Pair's first element as a String;
 * SharedPreferencesStore.migrateLegacyKeys applies it to the stored user id pair.
 */
package app.storage;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ValueExtractor extends Lambda implements Function1 {
    public static final ValueExtractor INSTANCE = new ValueExtractor();

    public ValueExtractor() {
        super(1);
    }

    /**
     * The result of pair.getFirst() is cast to String; anything else there throws ClassCastException.
     */
    public final String extractValue(kotlin.Pair pair) {
        Intrinsics.checkNotNullParameter(pair, "it");
        return (String) pair.getFirst();
    }

    @Override
    public Object invoke(Object obj) {
        // invoke casts its argument to kotlin.Pair, so any other type throws ClassCastException
        // before extractValue runs.
        return extractValue((kotlin.Pair) obj);
    }
}
