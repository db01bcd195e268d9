/*
 * Accepts a one-argument function, such as the container updates built elsewhere here, and
 * dispatches it.
 */
package app.service;

import kotlin.jvm.functions.Function1;

public interface ActionDispatcher {
    void dispatch(Function1 func);
}
