/*
 * Tests whether a stored (userId, date) pair belongs to one user, for use by
 * FetchTimeRepository.getFetchTime.
 */
package app.events;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class UserIdMatcher extends Lambda implements Function1 {
    public final String userId;

    public UserIdMatcher(String userId) {
        super(1);
        this.userId = userId;
    }

    public final Boolean matches(Pair it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // Compares the pair's first value with the held userId, where two nulls count as equal.
        // Example: the pair ("u1", date) matches u1 but not u2.
        return Boolean.valueOf(Intrinsics.areEqual(it.getFirst(), this.userId));
    }

    @Override
    public Object invoke(Object o) {
        return matches((Pair) o);
    }
}
