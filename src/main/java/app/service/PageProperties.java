/*
 * Page context setters whose helpers never write directly. Each helper builds a one-argument
 * action that captures the new value and dispatches it. The write to the container's client
 * context recorder happens when the dispatcher invokes that action with the service container. The
 * referrer, title and url actions flush this object's queue before writing; the content id action
 * does not. dispatch and flush reuse the DispatcherOwner and QueueHolder defaults.
 */
package app.service;

import app.context.ClientInfoProvider;

import android.net.Uri;

import K8.Intrinsics;
import K8.Lambda;

import J8.Function1;

import v8.Unit;

public interface PageProperties extends ClientInfoProvider, DispatcherOwner, QueueHolder {
    /**
     * These four are redeclared from ClientInfoProvider; the helper methods below with the same
     * names hold the matching implementations.
     */
    @Override
    void setContentId(String contentId);

    @Override
    void setReferrer(Uri referrer);

    @Override
    void setTitle(String title);

    @Override
    void setUrl(Uri url);

    abstract class PagePropertiesHelper {

        public static void setContentId(PageProperties pageProperties, final String contentId) {
            // contentId is not null-checked, so null reaches the recorder unchanged.
            Intrinsics.checkNotNullParameter(pageProperties, "this");

            final class ContentIdAction extends Lambda implements Function1 {
                public ContentIdAction() {
                    super(1);
                }

                public final void apply(ServiceContainer it) {
                    Intrinsics.checkNotNullParameter(it, "it");
                    // No flush here, unlike the other three actions, so queued items are not
                    // flushed before the content id changes.
                    it.getClientContextRecorder().setContentId(contentId);
                }

                @Override
                public Object invoke(Object o) {
                    apply((ServiceContainer) o);
                    return Unit.INSTANCE;
                }
            }

            // Returns as soon as the action is handed to the dispatcher; the recorder is updated
            // when the action is invoked.
            pageProperties.dispatch(new ContentIdAction());
        }

        public static void setReferrer(PageProperties pageProperties, final Uri referrer) {
            Intrinsics.checkNotNullParameter(pageProperties, "this");

            final class ReferrerAction extends Lambda implements Function1 {
                public ReferrerAction() {
                    super(1);
                }

                public final void apply(ServiceContainer it) {
                    Intrinsics.checkNotNullParameter(it, "it");
                    // Flushing happens when the action runs, not when setReferrer is called, so
                    // items queued up to that point are flushed before the recorder gets the new
                    // referrer.
                    pageProperties.flush();
                    it.getClientContextRecorder().setReferrer(referrer);
                }

                @Override
                public Object invoke(Object o) {
                    apply((ServiceContainer) o);
                    return Unit.INSTANCE;
                }
            }

            // The referrer may be null, since only the receiver is checked.
            pageProperties.dispatch(new ReferrerAction());
        }

        public static void setTitle(PageProperties pageProperties, final String title) {
            Intrinsics.checkNotNullParameter(pageProperties, "this");

            final class TitleAction extends Lambda implements Function1 {
                public TitleAction() {
                    super(1);
                }

                public final void apply(ServiceContainer it) {
                    Intrinsics.checkNotNullParameter(it, "it");
                    // Same flush-then-write order as the referrer action, applied to the title.
                    pageProperties.flush();
                    it.getClientContextRecorder().setTitle(title);
                }

                @Override
                public Object invoke(Object o) {
                    apply((ServiceContainer) o);
                    return Unit.INSTANCE;
                }
            }

            // The title is captured when setTitle is called, so a later call dispatches a separate
            // action with its own value.
            pageProperties.dispatch(new TitleAction());
        }

        public static void setUrl(PageProperties pageProperties, final Uri url) {
            Intrinsics.checkNotNullParameter(pageProperties, "this");

            final class UrlAction extends Lambda implements Function1 {
                public UrlAction() {
                    super(1);
                }

                public final void apply(ServiceContainer it) {
                    Intrinsics.checkNotNullParameter(it, "it");
                    // Same flush-then-write order, applied to the url.
                    pageProperties.flush();
                    it.getClientContextRecorder().setUrl(url);
                }

                @Override
                public Object invoke(Object o) {
                    apply((ServiceContainer) o);
                    return Unit.INSTANCE;
                }
            }

            pageProperties.dispatch(new UrlAction());
        }

        /**
         * Adds only null checks before the DispatcherOwner default.
         */
        public static void dispatch(PageProperties pageProperties, Function1 func) {
            Intrinsics.checkNotNullParameter(pageProperties, "this");
            Intrinsics.checkNotNullParameter(func, "func");
            DispatcherOwner.DispatcherOwnerHelper.dispatch(pageProperties, func);
        }

        /**
         * Flushes the queue held by this PageProperties; the referrer, title and url actions call
         * it from inside the container step.
         */
        public static void flush(PageProperties pageProperties) {
            Intrinsics.checkNotNullParameter(pageProperties, "this");
            QueueHolder.QueueHolderHelper.flushQueue(pageProperties);
        }
    }
}
