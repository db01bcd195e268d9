/*
 * Stateless test that accepts a collection only when it has at least one element.
 * processWithEngine uses the shared INSTANCE to drop empty batches before they reach the engine.
 */
package app.events;

import K8.l_2;

import W7.q_2;

import java.util.Collection;

public final class NonEmptyPredicate implements q_2 {
    public static final NonEmptyPredicate INSTANCE;

    public NonEmptyPredicate() {}
    public final boolean isNotEmpty(Collection p0) {
        l_2.f(p0, "p0");
        return !p0.isEmpty();
    }

    @Override
    public boolean test(Object obj) {
        return isNotEmpty((Collection) obj);
    }
    static {
        NonEmptyPredicate nonEmptyPredicate = new NonEmptyPredicate();
        INSTANCE = nonEmptyPredicate;
    }
}
