/*
 * Returns the date half of a (userId, date) pair. It is a single stateless instance, so the one
 * shared INSTANCE serves every caller.
 */
package app.events;

import java.util.Date;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DateExtractor extends Lambda implements Function1 {

    public static final DateExtractor INSTANCE = new DateExtractor();

    public DateExtractor() {
        super(1);
    }

    public final Date extractDate(Pair it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // Reads the pair's second value. A pair stored by FetchTimeRepository.setFetchTime holds
        // the date there.
        return (Date)it.getSecond();
    }

    @Override
    public Object invoke(Object o) {
        return extractDate((Pair) o);
    }
}
