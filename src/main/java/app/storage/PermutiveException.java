/*
 * Throwable that HttpErrors.mapError builds from an HTTP status code and the parsed RequestError.
 * getLocalizedMessage joins both, so code 403 yields "Permutive error - code: 403, error: "
 * followed by the error's string form.
 */
package app.storage;

import com.permutive.android.common.model.RequestError;

import kotlin.jvm.internal.Intrinsics;

public final class PermutiveException extends Throwable {
    public final int code;
    public final RequestError error;

    @Override // java.lang.Throwable
    public String getLocalizedMessage() {
        return "Permutive error - code: " + this.code + ", error: " + this.error;
    }

    public PermutiveException(int i, RequestError error) {
        Intrinsics.checkNotNullParameter(error, "error");
        this.code = i;
        this.error = error;
    }
}
