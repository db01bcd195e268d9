/*
 * Stand-in for the analytics SDK's own client (no analytics service here): the events that
 * GpsEventLogger hands it are written to the Android log.
 */
package app.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

/**
 * The analytics client that [analytics.GpsEventLogger] hands its events to: each event is written
 * to the log under the package name of the context it was made with.
 */
class AnalyticsClient(context: Context) {
    private val tag = context.packageName

    fun logEvent(name: String?, data: Bundle?) {
        Log.i(tag, "event $name $data")
    }
}
