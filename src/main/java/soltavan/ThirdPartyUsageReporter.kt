/*
 * Sends stored third-party usage rows to SoltaVanApi one at a time and deletes rows from
 * ThirdPartyUsageDao once they are handled. publishAllUsages reads every row and publishes only
 * non-empty lists, and observeConnectivity reruns it whenever the device turns to a connected
 * state. A row too large for SQLite to read leads to the whole table being cleared.
 */
package soltavan

import T7.A_2
import T7.b_2
import T7.i_2
import T7.r_2
import android.database.sqlite.SQLiteBlobTooBigException
import app.db.ThirdPartyUsageDao
import app.db.model.ThirdPartyUsage
import app.logging.Logger
import app.network.NetworkConnectivityProvider
import app.network.NetworkErrorHandler
import app.storage.isClientError
import app.storage.logOnError
import com.permutive.android.thirdparty.api.SoltaVanApi
import com.permutive.android.thirdparty.api.model.SoltaVanUsageBody
import retrofit2.HttpException

internal class ThirdPartyUsageReporter(
    private val api: SoltaVanApi,
    private val dao: ThirdPartyUsageDao,
    private val networkConnectivityProvider: NetworkConnectivityProvider,
    private val networkErrorHandler: NetworkErrorHandler,
    private val logger: Logger
) {

    fun publishAllUsages(): b_2 =
        dao
            .getUsages()
            .m {
                // An oversized blob makes the read fail, so clearing the table stops later reads
                // from failing the same way; the next lambda treats only this exception
                // differently from other errors.
                if (it is SQLiteBlobTooBigException) dao.clearAll()
            }
            .P {
                if (it is SQLiteBlobTooBigException) i_2.q() else i_2.r(it)
            }
            .t { it.isNotEmpty() }
            .logOnError(logger, "Attempting to publish usages")
            .y { usages -> r_2.fromIterable(usages).flatMapCompletable { publishUsage(it) } }

    fun observeConnectivity(): b_2 =
        networkConnectivityProvider
            .connectivity()
            .map { it != NetworkConnectivityProvider.Status.NOT_CONNECTED }
            .distinctUntilChanged()
            .switchMapCompletable {
                // distinctUntilChanged lets only a change of state reach here, so repeated
                // connected reports do not start duplicate publishing.
                when (it) {
                    true -> publishAllUsages()
                    false -> b_2.q()
                }
            }

    private fun publishUsage(usage: ThirdPartyUsage) =
        A_2.s { usage.toRequestBody() }
            .p { api.reportUsage(it) }
            .B(true)
            .e(networkErrorHandler.retryWhenConnected())
            .t()
            .j { throwable ->
                if (throwable is HttpException && throwable.code().isClientError()) {
                    // A client error would recur on resend, so the row is dropped; server errors
                    // and network failures fail this check, so this lambda keeps the row.
                    dao.delete(usage)
                }
            }
            .h { dao.delete(usage) }
            .e(
                networkErrorHandler.logError(
                    customToString = {
                        "Error publishing tpd usage: $usage"
                    }
                )
            )
            .r()

    companion object {
        private fun ThirdPartyUsage.toRequestBody(): SoltaVanUsageBody =
            SoltaVanUsageBody(
                tpdUsage,
                time,
                userId
            )
    }
}
