/*
 * Runs a zero-argument function under a metric action tag. The helper supplies the default
 * behaviour: it puts the tag and the function on the executor's action queue, and it returns
 * whatever that enqueue call returns.
 */
package app.service;

import app.metrics.ActionQueue;
import app.metrics.MetricAction;

import K8.Intrinsics;

import J8.Function0;

public interface ActionExecutor {
    ActionQueue getActionQueue();

    Object execute(MetricAction receiver, Function0 func);

    abstract class ActionExecutorHelper {
        public static Object executeAction(ActionExecutor executor, MetricAction receiver, Function0 func) {
            Intrinsics.checkNotNullParameter(executor, "this");
            Intrinsics.checkNotNullParameter(receiver, "receiver");
            Intrinsics.checkNotNullParameter(func, "func");
            // Any result comes back from the queue, so when and whether func runs depends on the
            // queue.
            return executor.getActionQueue().enqueue(receiver, func);
        }
    }
}
