/*
 * Supplies stream transformers for network calls: two pass failures to reportError, and one
 * decides how to act on failures of the upstream call. IOException failures wait a backoff delay
 * and then wait until the connectivity stream shows a connected type. HTTP errors with codes that
 * are not client errors wait only the backoff. Client errors, other exceptions and exhausted
 * attempts take the i_2.r branch with the error. The backoff starts at retryDelayMs and doubles on
 * each attempt. In reportError, I/O errors are dropped, HTTP errors are logged, and any other
 * error is always reported.
 */
package app.network

import app.reporting.ErrorReporter
import T7.F_2
import T7.g_2
import T7.i_2
import app.storage.HttpErrors
import app.storage.ApiException
import app.storage.isClientError
import com.squareup.moshi.JsonAdapter
import app.logging.Logger
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.math.max
import retrofit2.HttpException

class ConnectivityRetryPolicy(
    private val networkConnectivityProvider: NetworkConnectivityProvider,
    private val errorAdapter: JsonAdapter<*>,
    private val logger: Logger,
    private val errorReporter: ErrorReporter,
    private val retryDelayMs: Long = 500,
    private val maxRetries: Int = 3
) : NetworkErrorHandler {
    /**
     * The block passed to h hands each throwable to reportError. errorMessageFunc is never invoked
     * for IOExceptions.
     */
    override fun <T> completableRetry(
        reportClientError: Boolean,
        errorMessageFunc: () -> String
    ): F_2<T, T> {
        return F_2<T, T> {
            it.h { throwable ->
                reportError(reportClientError, errorMessageFunc, throwable)
            }
        }
    }

    override fun <T> retryWhenReconnected(): F_2<T, T> {
        return F_2<T, T> { upstream ->
            var attempt = 0
            upstream.j {
                attempt = 0
            }.A {
                it.X {
                    // Example with maxRetries 3: the fourth failure finds attempt at 3 and takes
                    // i_2.r without any delay.
                    if (attempt >= maxRetries) {
                        i_2.r(it)
                    } else {
                        attempt++
                        val backoffTime = computeBackoff(attempt)
                        when (it) {
                            is IOException -> {
                                // For I/O failures the backoff delay comes before
                                // waitForConnectivity.
                                i_2.a0(backoffTime, TimeUnit.MILLISECONDS)
                                    .X {
                                        waitForConnectivity()
                                    }
                            }
                            is HttpException -> when {
                                // Client-error codes get no delay.
                                it.code().isClientError() -> i_2.r(it)
                                else -> i_2.a0(backoffTime, TimeUnit.MILLISECONDS)
                            }
                            else -> i_2.r(it)
                        }
                    }
                }
            }
        }
    }

    /**
     * The predicate passed to t accepts only WIFI or MOBILE, so NOT_CONNECTED values never pass.
     */
    private fun waitForConnectivity(): v9.a_2<*> {
        return networkConnectivityProvider.observeConnectivity()
            .toFlowable(T7.a_2.ERROR)
            .t { it != NetworkConnectivityProvider.ConnectionType.NOT_CONNECTED }
            .I { it }
            .J(r8.a_2.c())
    }

    override fun maybeRetry(
        reportClientError: Boolean,
        errorMessageFunc: () -> String
    ): g_2 {
        // Same error routing as completableRetry, but through g_2 and its j block.
        return g_2 {
            it.j { throwable ->
                reportError(reportClientError, errorMessageFunc, throwable)
            }
        }
    }

    /**
     * reportClientError matters only for HTTP client errors; the logging of HTTP errors does not
     * depend on it.
     */
    private fun reportError(
        reportClientError: Boolean,
        errorMessageFunc: () -> String,
        throwable: Throwable
    ) {
        when (throwable) {
            is IOException -> {
                // network errors are neither logged nor reported
            }
            is HttpException -> {
                // For client errors, the mapped error is reported, not the raw HttpException.
                val error = HttpErrors.mapError(throwable, errorAdapter)
                when (error) {
                    is ApiException -> logger.b(throwable, {
                        error.localizedMessage
                    })
                    else -> logger.b(throwable, errorMessageFunc)
                }
                if (reportClientError && throwable.code().isClientError()) {
                    errorReporter.a(errorMessageFunc(), error)
                }
            }
            else -> {
                errorReporter.a(errorMessageFunc(), throwable)
            }
        }
    }

    private fun computeBackoff(
        attempt: Int
    ): Long {
        // Example with retryDelayMs 500: attempt 1 gives 500 (the loop is empty), 2 gives 1000, 3
        // gives 2000. If doubling overflowed to zero or a negative value, max would return
        // retryDelayMs.
        var backoffTime = retryDelayMs
        // the delay doubles with every attempt after the first
        for (i in 1..attempt - 1) {
            backoffTime *= 2
        }
        return max(retryDelayMs, backoffTime)
    }

    companion object
}
