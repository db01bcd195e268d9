/*
 * One-argument function used as the first mapping step in HttpErrors.mapError. It takes a Retrofit
 * Response and returns f_2.c applied to its error body. invoke casts its argument to Response, so
 * any other type throws ClassCastException.
 */
package app.storage;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import retrofit2.Response;

import x1.f_2;

public final class ErrorBodyMapper extends Lambda implements Function1 {
    public static final ErrorBodyMapper INSTANCE = new ErrorBodyMapper();

    public ErrorBodyMapper() {
        super(1);
    }

    public final w1.a_2 mapErrorBody(Response<?> it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return f_2.c(it.errorBody());
    }

    @Override
    public Object invoke(Object obj) {
        return mapErrorBody((Response) obj);
    }
}
