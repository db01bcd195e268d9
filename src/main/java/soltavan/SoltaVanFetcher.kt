/*
 * Fetches third-party data for a map of aliases from SoltaVanApi, stores each response with the
 * aliases it was requested for, and tags each result as API or CACHE. fetchData first emits one
 * fetch-or-cache result, then fetches again on later sessions from sessionIdProvider using the
 * network retry handler. getFromCache only uses a stored entry saved for the same aliases.
 */
package soltavan

import T7.A_2
import T7.r_2
import app.events.SessionIdProvider
import app.network.NetworkErrorHandler
import app.storage.KeyedValueRepo
import com.permutive.android.thirdparty.api.SoltaVanApi
import com.permutive.android.thirdparty.api.model.SoltaVanBody
import r8.a_2
import x1.f_2
import java.util.concurrent.TimeUnit

internal class SoltaVanFetcher(
    private val api: SoltaVanApi,
    private val sessionIdProvider: SessionIdProvider,
    private val repository: KeyedValueRepo<Pair<Map<String, String>, Map<String, String>>>,
    private val networkErrorHandler: NetworkErrorHandler
) : SoltaVanSource {

    override fun fetchData(aliases: Map<String, String>): r_2<Pair<Map<String, String>, SoltaVanSource.Source>> =
        A_2.g { fetchDataOrCache(aliases) }
            .L()
            .concatWith(
                A_2.H(100L, TimeUnit.MILLISECONDS)
                    .r {
                        // skip(1L) drops the first session id, so the session current at
                        // subscription does not repeat the initial fetch.
                        sessionIdProvider
                            .sessionIds()
                            .skip(1L)
                            .switchMapSingle {
                                getDataAndPersistWithRetry(aliases) // Update data on the next session.
                            }
                    }
            )
            .subscribeOn(a_2.c())

    private fun fetchDataOrCache(aliases: Map<String, String>): A_2<Pair<Map<String, String>, SoltaVanSource.Source>> =
        getDataAndPersist(aliases)
            .x { getFromCache(aliases) }

    private fun getDataAndPersistWithRetry(aliases: Map<String, String>) =
        getDataAndPersist(aliases)
            .e(networkErrorHandler.retryWhenConnected())
            .x { getFromCache(aliases) }

    private fun getDataAndPersist(aliases: Map<String, String>) =
        if (aliases.isEmpty()) {
            // Empty aliases skip both the request and the repository; the empty map is still
            // labelled CACHE.
            A_2.u(emptyMap<String, String>() to SoltaVanSource.Source.CACHE)
        } else {
            // The aliases are stored with the response so getFromCache can tell which request the
            // data belongs to.
            A_2.g { api.getData(SoltaVanBody(aliases)) }
                .j { repository.setValue(Pair(aliases, it)) }
                .v { it to SoltaVanSource.Source.API }
        }

    private fun getFromCache(aliases: Map<String, String>): A_2<Pair<Map<String, String>, SoltaVanSource.Source>> =
        A_2.s {
            // Example: data stored for {a→1} but requested as {a→2} fails the it.first == aliases
            // check, and the empty-map lambda gives the value for that case.
            f_2.a(
                f_2.c(repository.get())
                    .a { it.first == aliases }
                    .c { it.second }
            ) { emptyMap<String, String>() }
        }
            .v { it to SoltaVanSource.Source.CACHE }
}
