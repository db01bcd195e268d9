/*
 * Fetches information for a URL through WatsonApi, passing true as the second argument, and
 * applies E with r8.a_2.c() to the returned value before handing it back.
 */
package app.events;

import K8.l_2;

import T7.A_2;

import com.permutive.android.event.api.WatsonApi;

public final class WatsonInformationFetcherImpl implements WatsonInformationFetcher {
    public final WatsonApi api;

    public WatsonInformationFetcherImpl(WatsonApi api) {
        l_2.f(api, "api");
        this.api = api;
    }

    @Override
    public A_2 fetchWatsonInformation(String url) {
        l_2.f(url, "url");
        A_2 result = this.api.getWatsonInformation(url, true).E(r8.a_2.c());
        l_2.e(result, "api.getWatsonInformation…scribeOn(Schedulers.io())");
        return result;
    }

}
