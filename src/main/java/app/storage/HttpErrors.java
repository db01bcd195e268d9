/*
 * Turns a Throwable from a failed HTTP call into a PermutiveException where it can. mapError
 * returns anything but an HttpException unchanged. For an HttpException it runs the response
 * through ErrorBodyMapper, parseErrorBody, RequestErrorMapper and toPermutiveException, and gives
 * f_2.a the supplier originalError, which returns the original throwable.
 */
package app.storage;

import com.permutive.android.common.model.RequestError;
import com.squareup.moshi.JsonAdapter;

import java.io.InputStream;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.ResponseBody;
import okio.Okio;

import retrofit2.HttpException;

import x1.c_2;
import x1.f_2;

public abstract class HttpErrors {
    /**
     * The cast to HttpException holds only because mapError calls this inside its HttpException
     * branch.
     */
    private static final PermutiveException toPermutiveException(Throwable th, RequestError error) {
        Intrinsics.checkNotNullParameter(error, "it");
        return new PermutiveException(((HttpException) th).code(), error);
    }

    public static final Throwable mapError(final Throwable th, final JsonAdapter<RequestError> errorAdapter) {
        Intrinsics.checkNotNullParameter(th, "<this>");
        Intrinsics.checkNotNullParameter(errorAdapter, "errorAdapter");
        if (th instanceof HttpException) {
            return (Throwable) f_2.a(f_2.c(((HttpException) th).response()).b(ErrorBodyMapper.INSTANCE).b(body -> parseErrorBody(errorAdapter, (ResponseBody) body)).b(RequestErrorMapper.INSTANCE).c(error -> toPermutiveException(th, (RequestError) error)), () -> originalError(th));
        }
        return th;
    }

    public static final w1.a_2 parseErrorBody(JsonAdapter jsonAdapter, ResponseBody it) {
        Intrinsics.checkNotNullParameter(it, "it");
        x1.a_2 attempt;
        try {
            x1.a_2.a_3 companion = x1.a_2.a;
            InputStream stream = it.byteStream();
            Intrinsics.checkNotNullExpressionValue(stream, "it.byteStream()");
            // The body stream is wrapped in an Okio buffered source and parsed straight into a
            // RequestError with the Moshi adapter; a parse or I/O failure is thrown here and
            // handled below.
            attempt = companion.b((RequestError) jsonAdapter.fromJson(Okio.buffer(Okio.source(stream))));
        } catch (Throwable e) {
            // Throwables for which c_2.a returns false are rethrown unchanged; the rest are
            // wrapped through x1.a_2.a.a.
            if (!c_2.a(e)) {
                throw HttpErrors.<RuntimeException>rethrow(e);
            }
            attempt = x1.a_2.a.a(e);
        }
        return attempt.c();
    }

    // Rethrows the throwable unchanged; the generic cast keeps javac from demanding a throws clause.
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException rethrow(Throwable e) throws E {
        throw (E) e;
    }

    public static final Throwable originalError(Throwable th) {
        return th;
    }
}
