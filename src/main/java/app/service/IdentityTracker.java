/*
 * Identity and alias updates go through two stages. First, identify and setAliases wrap the work
 * in a zero-argument action and run it through execute under a metric tag. That action then
 * dispatches an IdentityUpdate or an AliasesUpdate. When invoked with the service container,
 * either update flushes the queue and then writes its store. The remaining helpers are the shared
 * dispatch, flush and executeAction defaults.
 */
package app.service;

import app.metrics.MetricAction;

import identify.alias.IdentityStore;

import java.util.List;

import K8.Intrinsics;
import K8.Lambda;

import J8.Function0;
import J8.Function1;

import v8.Unit;

public interface IdentityTracker extends DispatcherOwner, ActionExecutor, QueueHolder {
    IdentityStore getIdentityStore();

    abstract class IdentityTrackerHelper {
        public static void identify(IdentityTracker tracker, final String identity) {
            Intrinsics.checkNotNullParameter(tracker, "this");
            Intrinsics.checkNotNullParameter(identity, "identity");

            final class IdentifyAction extends Lambda implements Function0<Unit> {
                public IdentifyAction() {
                    super(0);
                }

                @Override
                public Unit invoke() {
                    run();
                    return Unit.INSTANCE;
                }

                public final void run() {
                    // Only builds and dispatches the update; the identity store is written when
                    // the dispatched IdentityUpdate is invoked.
                    tracker.dispatch(new IdentityUpdate(tracker, identity));
                }
            }

            // With the default executeAction, the SET_IDENTITY tag and this action are enqueued
            // together, and the dispatch happens when the queue invokes the action.
            tracker.execute(MetricAction.SET_IDENTITY, new IdentifyAction());
        }

        public static void setAliases(IdentityTracker tracker, final List aliases) {
            Intrinsics.checkNotNullParameter(tracker, "this");
            Intrinsics.checkNotNullParameter(aliases, "aliases");

            final class SetAliasesAction extends Lambda implements Function0<Unit> {
                public SetAliasesAction() {
                    super(0);
                }

                @Override
                public Unit invoke() {
                    run();
                    return Unit.INSTANCE;
                }

                public final void run() {
                    // The alias list is captured by reference and handed on unchanged to
                    // AliasesUpdate.
                    tracker.dispatch(new AliasesUpdate(tracker, aliases));
                }
            }

            // Same two-stage path as identify, tagged SET_IDENTITIES instead.
            tracker.execute(MetricAction.SET_IDENTITIES, new SetAliasesAction());
        }

        public static void dispatch(IdentityTracker tracker, Function1 func) {
            Intrinsics.checkNotNullParameter(tracker, "this");
            Intrinsics.checkNotNullParameter(func, "func");
            DispatcherOwner.DispatcherOwnerHelper.dispatch(tracker, func);
        }

        public static void flush(IdentityTracker tracker) {
            Intrinsics.checkNotNullParameter(tracker, "this");
            QueueHolder.QueueHolderHelper.flushQueue(tracker);
        }

        /**
         * Adds nothing beyond the null checks; the queue handling is ActionExecutorHelper's.
         */
        public static Object dispatchAction(IdentityTracker tracker, MetricAction receiver, Function0 func) {
            Intrinsics.checkNotNullParameter(tracker, "this");
            Intrinsics.checkNotNullParameter(receiver, "receiver");
            Intrinsics.checkNotNullParameter(func, "func");
            return ActionExecutor.ActionExecutorHelper.executeAction(tracker, receiver, func);
        }
    }
}
