/*
 * Forwards events to AnalyticsClient only for names containing "gps", and only in sampled
 * processes; null names are dropped.
 */
package analytics

import android.content.Context
import android.os.Bundle
import app.analytics.AnalyticsClient
import kotlin.random.Random

class GpsEventLogger(context: Context) {
    private val analytics = AnalyticsClient(context)

    fun logFilteredEvent(
        name: String?,
        data: Bundle?
    ) {
        if (enabled) {
            if (name.isGpsEvent()) {
                analytics.logEvent(name, data)
            }
        }
    }

    private fun String?.isGpsEvent(): Boolean = this?.contains("gps") ?: false

    companion object {
        /**
         * Drawn once when the class loads, so about one process in 10,000 logs at all.
         */
        private val enabled = Random.nextDouble() <= 0.0001
    }
}
