/*
 * Turns system connectivity broadcasts into a shared stream of connection types. When the stream's
 * builder block runs, it registers a receiver for CONNECTIVITY_ACTION, attaches unregistration to
 * the emitter, and emits the current type once. Each later broadcast schedules a task that reads
 * the active network again and emits the result if the emitter is still live. NetworkInfoToType
 * maps an active NetworkInfo to WIFI or MOBILE, and NotConnectedSupplier supplies NOT_CONNECTED.
 * Failures while unregistering, receiving or emitting go to the error reporter rather than
 * propagating.
 */
package app.network

import app.reporting.ErrorReporter
import T7.b_2
import T7.r_2
import T7.t_2
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import q8.d
import x1.a
import x1.c

class ConnectivityMonitor(
    context: Context,
    private val errorReporter: ErrorReporter
) : NetworkConnectivityProvider {
    /**
     * Fetched once at construction and read again on every emission.
     */
    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val connectivityStates = r_2.create({ it: t_2<NetworkConnectivityProvider.ConnectionType> ->
        val receiver = createReceiver(it)
        context.registerReceiver(receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        it.a {
            try {
                // Unregistering a receiver that is not registered throws IllegalArgumentException;
                // such failures are reported instead of thrown.
                context.unregisterReceiver(receiver)
            } catch (e: Exception) {
                errorReporter.a("Error unregistering receiver", e)
            }
        }
        // If the emitter was disposed during setup, the initial value is skipped.
        if (it.isDisposed) {
            return@create
        }
        it.onNext(getConnectionType(connectivityManager))
    })
        .distinctUntilChanged()
        .subscribeOn(r8.a_2.d())
        .replay(1).h()
        .observeOn(r8.a_2.c())

    /**
     * Every caller gets the same stream instance, built once in the constructor.
     */
    override fun observeConnectivity(): r_2<NetworkConnectivityProvider.ConnectionType> {
        return connectivityStates
    }

    private fun createReceiver(emitter: t_2<NetworkConnectivityProvider.ConnectionType>): BroadcastReceiver {
        return object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                try {
                    // onReceive does not read or emit directly. The work is wrapped in a task
                    // placed on the same scheduler the stream passes to subscribeOn.
                    val emitTask = b_2.o {
                        if (emitter.isDisposed) {
                            return@o
                        }
                        emitter.onNext(getConnectionType(connectivityManager))
                    }.y(r8.a_2.d())
                    emitTask.d(EmitErrorHandler(), { })
                } catch (e: Throwable) {
                    errorReporter.a("Unhandled error when receiving connectivity", e)
                }
            }
        }
    }

    private fun getConnectionType(connectivityManager: ConnectivityManager): NetworkConnectivityProvider.ConnectionType {
        return c(connectivityManager.activeNetworkInfo)
            .c(NetworkInfoToType)
            .a(NotConnectedSupplier)
    }

    /**
     * An inner class, so that it reports through the monitor's errorReporter.
     */
    private inner class EmitErrorHandler : (Throwable) -> Unit {
        override fun invoke(t: Throwable) {
            errorReporter.a("Error emitting connectivity status", t)
        }
    }
}

private object NetworkInfoToType : (NetworkInfo) -> NetworkConnectivityProvider.ConnectionType {
    override fun invoke(info: NetworkInfo): NetworkConnectivityProvider.ConnectionType {
        return info.toConnectionType()
    }

    private fun NetworkInfo.toConnectionType(): NetworkConnectivityProvider.ConnectionType {
        // Any type other than TYPE_WIFI, such as ethernet, is reported as MOBILE.
        return when (type) {
            ConnectivityManager.TYPE_WIFI -> NetworkConnectivityProvider.ConnectionType.WIFI
            else -> NetworkConnectivityProvider.ConnectionType.MOBILE
        }
    }
}

private object NotConnectedSupplier : () -> NetworkConnectivityProvider.ConnectionType {
    override fun invoke(): NetworkConnectivityProvider.ConnectionType {
        return NetworkConnectivityProvider.ConnectionType.NOT_CONNECTED
    }
}
