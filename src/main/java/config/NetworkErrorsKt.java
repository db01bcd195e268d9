/*
 * Classifies a throwable as retryable if it is any IOException, or a retrofit HttpException whose
 * status code ApiLoggingKt.isServerError accepts. Everything else, including null, yields false.
 */
package config;

import app.storage.ApiLoggingKt;
import java.io.IOException;
import retrofit2.HttpException;

public abstract class NetworkErrorsKt {
  public static final boolean isRetryable(Throwable throwable) {
    return isRetryableError(throwable);
  }

  // I/O failures and server-side HTTP errors are worth retrying
  public static final boolean isRetryableError(Throwable throwable) {
    if (throwable instanceof IOException) {
      return true;
    } else {
      return throwable instanceof HttpException ? ApiLoggingKt.isServerError(((HttpException) throwable).code()) : false;
    }
  }
}
