/*
 * Records the Content-Length of outgoing requests that carry the tracking header as a request-size
 * metric, and strips that header in both branches before passing the request on.
 */
package app.metrics

import g9.A_2
import g9.I_2
import java.io.IOException
import x1.d_2
import x1.f_2
import x1.h_2

class RequestSizeInterceptor(val metricTracker: MetricRecorder) : A_2 {

    @Throws(IOException::class)
    override fun a(chain: A_2.a_2): I_2 {
        val request = chain.request()

        // A request tagged with the metric header has its Content-Length recorded under the
        // metric name from that header, and the tag is removed before the request proceeds
        val res = f_2.c(request.c(TRACK_REQUEST_SIZE_METRIC_KEY))
            .b { metric ->
                f_2.c(request.c("Content-Length"))
                    .b {
                        // A Content-Length that is not a valid Int, such as a blank or oversized
                        // value, leaves no size, so nothing is recorded but the header is still
                        // removed.
                        f_2.c(it.toIntOrNull())
                    }
                    .c { metric to it }
            }

        return when (res) {
            is d_2 -> chain.d(
                request.h().e(
                    request.d().f()
                        .g(TRACK_REQUEST_SIZE_METRIC_KEY)
                        .e()
                ).b()
            )
            is h_2 -> {
                val (metric, byteCount) = res.g()
                // The metric name is the header's value, so each tagged request is recorded under
                // whatever name its sender chose.
                metricTracker.record(Metric.requestSize(metric, byteCount))
                chain.d(
                    request.h().e(
                        request.d().f()
                            .g(TRACK_REQUEST_SIZE_METRIC_KEY)
                            .e()
                    ).b()
                )
            }
        }
    }

    companion object {
        const val TRACK_REQUEST_SIZE_METRIC_KEY = "TrackRequestSizeMetric"
    }
}
