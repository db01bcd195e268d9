/*
 * A video tracking host. It supplies the providers, event client, logger and session info that a
 * VideoMediaTracker needs, and it also acts as dispatcher, executor, queue holder and media
 * tracker registry. createMediaTracker runs the construction as a CREATE_MEDIA_TRACKER action
 * through execute and casts the result. dispatch, flush and dispatchAction reuse the shared
 * defaults.
 */
package app.service;

import app.engagement.MediaTracker;

import app.metrics.MetricAction;

import config.ConfigStream;

import app.logging.Logger;

import app.context.ClientContextProvider;
import app.context.ClientInfoProvider;

import android.net.Uri;

import com.permutive.android.EventProperties;

import K8.Intrinsics;
import K8.Lambda;

import J8.Function0;
import J8.Function1;

public interface VideoTracker extends DispatcherOwner, ActionExecutor, QueueHolder, TrackerRegistry {
    ClientContextProvider getClientContextProvider();

    ClientInfoProvider getClientInfoProvider();

    EventTrackingClient getEventTrackingClient();

    Logger getDispatcher2();

    ConfigStream getSessionInfo();

    abstract class VideoTrackerHelper {
        public static MediaTracker createMediaTracker(VideoTracker tracker, long tag,
                                                      EventProperties eventProperties, String pageUri,
                                                      Uri referrer, Uri contentId) {
            Intrinsics.checkNotNullParameter(tracker, "this");

            // Construction is wrapped in an action so that it runs through the executor under its
            // metric tag, rather than at the call site.
            final class CreateMediaTrackerAction extends Lambda implements Function0<VideoMediaTracker> {
                public CreateMediaTrackerAction() {
                    super(0);
                }

                @Override
                public final VideoMediaTracker invoke() {
                    // Arguments go positionally into VideoMediaTracker's contentId, contentUri,
                    // referrerUri, properties and duration parameters: pageUri becomes contentId,
                    // referrer becomes contentUri, contentId becomes referrerUri, and tag becomes
                    // duration.
                    return new VideoMediaTracker(tracker, pageUri, referrer, contentId, eventProperties, tag);
                }
            }

            // execute's result is cast to MediaTracker; with the default executeAction, that
            // result is whatever the action queue's enqueue returns for this action.
            return (MediaTracker) tracker.execute(MetricAction.CREATE_MEDIA_TRACKER, new CreateMediaTrackerAction());
        }

        public static void dispatch(VideoTracker tracker, Function1 func) {
            Intrinsics.checkNotNullParameter(tracker, "this");
            Intrinsics.checkNotNullParameter(func, "func");
            // Adds only null checks before the DispatcherOwner default.
            DispatcherOwner.DispatcherOwnerHelper.dispatch(tracker, func);
        }

        public static void flush(VideoTracker tracker) {
            Intrinsics.checkNotNullParameter(tracker, "this");
            // VideoMediaTracker and the stop handler call this through the tracker to flush its
            // queue.
            QueueHolder.QueueHolderHelper.flushQueue(tracker);
        }

        public static Object dispatchAction(VideoTracker tracker, MetricAction receiver, Function0 func) {
            Intrinsics.checkNotNullParameter(tracker, "this");
            Intrinsics.checkNotNullParameter(receiver, "receiver");
            Intrinsics.checkNotNullParameter(func, "func");
            return ActionExecutor.ActionExecutorHelper.executeAction(tracker, receiver, func);
        }
    }
}
