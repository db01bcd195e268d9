/*
 * Gives a type a dispatcher. The helper's default dispatch forwards the function to that
 * dispatcher. The dispatch helpers of several tracker interfaces reuse this one.
 */
package app.service;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

public interface DispatcherOwner {
    ActionDispatcher getDispatcher();

    void dispatch(Function1 func);

    abstract class DispatcherOwnerHelper {
        public static void dispatch(DispatcherOwner owner, Function1 func) {
            Intrinsics.checkNotNullParameter(owner, "this");
            Intrinsics.checkNotNullParameter(func, "func");
            owner.getDispatcher().dispatch(func);
        }
    }
}
