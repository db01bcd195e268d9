/*
 * A container update that replaces the stored aliases. IdentityTracker.setAliases creates it, and
 * it runs when a dispatcher invokes it with the service container.
 */
package app.service;

import java.util.List;

import K8.Intrinsics;
import K8.Lambda;

import J8.Function1;

import v8.Unit;

public final class AliasesUpdate extends Lambda implements Function1 {
    public final IdentityTracker tracker;
    public final List aliases;

    public AliasesUpdate(IdentityTracker tracker, List aliases) {
        super(1);
        this.tracker = tracker;
        this.aliases = aliases;
    }

    public final void applyAliases(ServiceContainer it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // Flushes the tracker's queue first, so anything already queued is flushed before the new
        // alias list reaches the container's alias store.
        tracker.flush();
        it.getAliasStore().setAliases(aliases);
    }

    @Override
    public Object invoke(Object o) {
        applyAliases((ServiceContainer) o);
        return Unit.INSTANCE;
    }
}
