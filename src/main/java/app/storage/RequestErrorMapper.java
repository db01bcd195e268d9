/*
 * One-argument function used as the third mapping step in HttpErrors.mapError, after
 * parseErrorBody. It passes the RequestError to f_2.c and returns the result; invoke casts its
 * argument to RequestError.
 */
package app.storage;

import com.permutive.android.common.model.RequestError;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import x1.f_2;

public final class RequestErrorMapper extends Lambda implements Function1 {
    public static final RequestErrorMapper INSTANCE = new RequestErrorMapper();

    public RequestErrorMapper() {
        super(1);
    }

    public final w1.a_2 mapRequestError(RequestError requestError) {
        return f_2.c(requestError);
    }

    @Override
    public Object invoke(Object obj) {
        return mapRequestError((RequestError) obj);
    }
}
