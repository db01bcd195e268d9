/*
 * Page-level entry points that hand values on to PageProperties. Referrer, title and url changes
 * are wrapped in a zero-argument action and run through execute under a metric tag. That action
 * then calls the matching PageProperties setter, which in turn dispatches the container write. So
 * each change passes through the action queue and then the dispatcher before it reaches the
 * recorder. setContentId skips execute and carries no metric tag.
 */
package app.service;

import app.context.ClientInfoProvider;

import app.metrics.MetricAction;

import android.net.Uri;

import K8.Intrinsics;
import K8.Lambda;

import J8.Function0;

import v8.Unit;

public interface PageTracker extends ClientInfoProvider, ActionExecutor {
    PageProperties getPageProperties();

    abstract class PageTrackerHelper {

        public static void setContentId(PageTracker tracker, final String contentId) {
            Intrinsics.checkNotNullParameter(tracker, "this");
            // Goes straight to PageProperties: no metric tag, no action queue and no null check on
            // contentId.
            tracker.getPageProperties().setContentId(contentId);
        }

        public static void setReferrer(PageTracker tracker, final Uri referrer) {
            Intrinsics.checkNotNullParameter(tracker, "this");

            final class SetReferrerAction extends Lambda implements Function0<Unit> {
                public SetReferrerAction() {
                    super(0);
                }

                @Override
                public Unit invoke() {
                    run();
                    return Unit.INSTANCE;
                }

                public final void run() {
                    // getPageProperties is called when the action runs, not when setReferrer is
                    // called, so whichever PageProperties is current at that moment receives the
                    // value.
                    tracker.getPageProperties().setReferrer(referrer);
                }
            }

            // With the default executeAction, SET_REFERRER and the action are enqueued on the
            // action queue, and the setter runs whenever that queue invokes the action.
            tracker.execute(MetricAction.SET_REFERRER, new SetReferrerAction());
        }

        public static void setTitle(PageTracker tracker, final String title) {
            Intrinsics.checkNotNullParameter(tracker, "this");

            final class SetTitleAction extends Lambda implements Function0<Unit> {
                public SetTitleAction() {
                    super(0);
                }

                @Override
                public Unit invoke() {
                    run();
                    return Unit.INSTANCE;
                }

                public final void run() {
                    // As with the referrer, the properties object is looked up only when the
                    // queued action runs.
                    tracker.getPageProperties().setTitle(title);
                }
            }

            // Tagged SET_TITLE; otherwise identical to the referrer path.
            tracker.execute(MetricAction.SET_TITLE, new SetTitleAction());
        }

        public static void setUrl(PageTracker tracker, final Uri url) {
            Intrinsics.checkNotNullParameter(tracker, "this");

            final class SetUrlAction extends Lambda implements Function0<Unit> {
                public SetUrlAction() {
                    super(0);
                }

                @Override
                public Unit invoke() {
                    run();
                    return Unit.INSTANCE;
                }

                public final void run() {
                    tracker.getPageProperties().setUrl(url);
                }
            }

            // Tagged SET_URL; otherwise identical to the referrer path.
            tracker.execute(MetricAction.SET_URL, new SetUrlAction());
        }

        /**
         * Adds only null checks before ActionExecutorHelper's enqueue.
         */
        public static Object dispatchAction(PageTracker tracker, MetricAction receiver, Function0 func) {
            Intrinsics.checkNotNullParameter(tracker, "this");
            Intrinsics.checkNotNullParameter(receiver, "receiver");
            Intrinsics.checkNotNullParameter(func, "func");
            return ActionExecutor.ActionExecutorHelper.executeAction(tracker, receiver, func);
        }
    }
}
