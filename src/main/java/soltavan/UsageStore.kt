/*
 * Records third-party usage from query states into ThirdPartyUsageDao. observeUsages joins each
 * user id and query-state map with values from configProvider.configuration(), keeps only
 * non-empty soltaVanUsage entries, skips repeated results, and inserts a timestamped row when the
 * serialized usage fits MAX_ROW_SIZE_BYTES. Oversized or failed writes go to errorReporter with
 * the usage in the message, and persisted rows are logged at debug level.
 */
package soltavan

import T7.A_2
import T7.b_2
import T7.r_2
import app.db.ThirdPartyUsageDao
import app.db.model.ThirdPartyUsage
import app.errors.ErrorReporter
import app.json.MapSerializer
import app.logging.Logger
import com.permutive.android.engine.model.QueryState
import config.ConfigStream
import q8.c_2
import r8.a_2
import x1.j_2
import java.util.Date

internal class UsageStore(
    private val queryStateObservable: r_2<Pair<String, Map<String, @JvmSuppressWildcards QueryState>>>,
    private val configProvider: ConfigStream,
    private val errorReporter: ErrorReporter,
    private val dao: ThirdPartyUsageDao,
    private val logger: Logger,
    private val currentTimeFunc: () -> Date
) {

    fun observeUsages(): b_2 =
        c_2.a(queryStateObservable, configProvider.configuration())
            .map { (userIdAndQueryStates, config) ->
                val (userId, queryStates) = userIdAndQueryStates
                // Only soltaVanUsage values are kept, so states that differ in nothing else
                // compare equal below and are not stored again.
                j_2(userId, queryStates.getQueryStates(), config)
            }
            .distinctUntilChanged()
            .flatMapCompletable { userIdAndTpdUsageAndConfig ->
                val userId = userIdAndTpdUsageAndConfig.a()
                val tpdUsage = userIdAndTpdUsageAndConfig.b()
                val config = userIdAndTpdUsageAndConfig.c()
                // The limit is checked against the String length of the serialized map, the same
                // form MapSerializer produces for storage.
                val totalBytes = tpdUsage.sizeOf()
                (
                    if (totalBytes <= MAX_ROW_SIZE_BYTES) {
                        // The configured tpdUsageCacheSizeLimit is passed to dao.insert with each
                        // row; the time is read from currentTimeFunc when this lambda runs.
                        A_2.s {
                            dao.insert(
                                config.tpdUsageCacheSizeLimit,
                                ThirdPartyUsage(
                                    time = currentTimeFunc(),
                                    userId = userId,
                                    tpdUsage = tpdUsage
                                )
                            )
                        }
                    } else {
                        // Example: a serialized length of 60,000 exceeds 512 * 100 = 51,200, so no
                        // row is written and the exception carrying both numbers reaches the
                        // errorReporter lambda.
                        A_2.l(UsageTooLargeException(totalBytes, MAX_ROW_SIZE_BYTES))
                    }
                    )
                    .E(a_2.c())
                    .h { errorReporter.report("Cannot persist tpd usage: $tpdUsage", it) }
                    .j { logger.debug { "Persisted tpd usage - $tpdUsage ($it)" } }
                    .t()
                    .t { b_2.d() }
            }

    companion object {
        private const val MAX_ROW_SIZE_BYTES: Int = 512 * 100

        /**
         * Returns the length of a [Map] once serialized for storage in the DB.
         */
        private fun Map<String, Any>.sizeOf(): Int =
            MapSerializer.serialize(this).length

        /**
         * Convert a [Map<String, QueryState>] into a [Map<String, Any>] that is compatible with the
         * DB storage layer, keeping only the non-empty query states.
         */
        private fun Map<String, QueryState>.getQueryStates(): Map<String, Any> =
            asSequence()
                .filter { it.value.soltaVanUsage.isNotEmpty() }
                .associateBy({ it.key }, { it.value.soltaVanUsage })
    }
}
