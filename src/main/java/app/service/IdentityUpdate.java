/*
 * A container update that stores a new identity. It mirrors AliasesUpdate, except that it reaches
 * the identity store through the tracker rather than through the container.
 */
package app.service;

import K8.Intrinsics;
import K8.Lambda;

import J8.Function1;

import v8.Unit;

public final class IdentityUpdate extends Lambda implements Function1 {
    public final IdentityTracker tracker;
    public final String identity;

    public IdentityUpdate(IdentityTracker tracker, String identity) {
        super(1);
        this.tracker = tracker;
        this.identity = identity;
    }

    public final void setIdentity(ServiceContainer it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // Flush comes first, so queued items are flushed before the identity changes; the
        // container argument itself is only null-checked.
        tracker.flush();
        tracker.getIdentityStore().storeIdentity(identity);
    }

    @Override
    public Object invoke(Object o) {
        setIdentity((ServiceContainer) o);
        return Unit.INSTANCE;
    }
}
