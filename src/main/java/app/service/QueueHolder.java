/*
 * Gives a type a Queue and a flush operation. The helper's default flushQueue flushes that queue,
 * and the tracker interfaces' flush helpers route to it.
 */
package app.service;

import app.memory.Queue;

import K8.Intrinsics;

public interface QueueHolder {
    Queue getQueue();

    abstract class QueueHolderHelper {
        public static void flushQueue(QueueHolder holder) {
            Intrinsics.checkNotNullParameter(holder, "this");
            holder.getQueue().flush();
        }
    }

    void flush();
}
