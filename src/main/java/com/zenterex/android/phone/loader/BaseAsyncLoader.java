package com.zenterex.android.phone.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.crashlytics.android.Crashlytics;
import com.github.kevinsawicki.http.HttpRequest;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.zenterex.android.phone.ZenteRexApplication;
import com.zenterex.android.phone.helpers.APIHelper;
import com.zenterex.android.phone.utils.CacheUtils;
import com.zenterex.android.phone.utils.SettingsUtils;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loader that serves a URL from the cache when it can, otherwise from the server. A successful
 * server result is written back to the cache.
 */
public class BaseAsyncLoader<T> extends AsyncTaskLoader<T> {

    public enum RequestType {
        GET,
        POST,
        PUT,
        DELETE
    }

    @Inject
    Gson mGson;
    protected T mData;
    protected String mURL;
    private RequestType mRequestType;

    protected Context mContext;
    private CacheUtils mCacheUtils;
    protected Class<T> mClazz;
    protected TypeToken<T> mType;

    // When true, the next load ignores the cache and fetches the server data; reset after one use.
    private Boolean mSkipCacheOnce;

    /**
     * Passing useCache false makes only the first load skip the cache. Later loads from this
     * instance may use it again.
     */
    public BaseAsyncLoader(Context context, String url, boolean useCache, TypeToken<T> type, RequestType requestType) {
        super(context);

        mContext = context;
        // Injection must run before any request, because readRemoteData parses with the injected
        // mGson.
        ZenteRexApplication ss =
                (ZenteRexApplication) getContext().getApplicationContext();
        if (ss != null) {
            ss.inject(this);
        }

        mType = type;
        // Stored inverted: true here means the next hasCachedData call reports no cache.
        mSkipCacheOnce = useCache == false;

        mURL = url;
        mCacheUtils = new CacheUtils(context);
        mRequestType = requestType;
    }

    protected boolean isNetworkAvailable() {
        return mCacheUtils.isNetworkAvailable();
    }

    /**
     * Has a side effect. The first call after construction with useCache false consumes the flag
     * and returns false, so calling it twice gives different answers.
     */
    protected Boolean hasCachedData() {
        if (mSkipCacheOnce) {
            mSkipCacheOnce = false;
            return false;
        }

        return mCacheUtils.hasCachedData(mURL);
    }

    /**
     * Ignores both the age limit and the skip flag. Only the stale-cache fallback in
     * loadInBackground uses it.
     */
    protected Boolean hasCachedDataNoAgeCheck() {
        return mCacheUtils.hasCachedDataNoAgeCheck(mURL);
    }


    protected T readCachedData() {
        return mCacheUtils.readCachedData(mURL, mType);
    }

    protected void writeLastRequestHeaders(String url, Map<String, List<String>> headerMap){
        if("release".equalsIgnoreCase("release")){
            return;
        }

        try {
            String headers = SettingsUtils.getLastRequestHeader(mContext);
            JSONArray jsonArray = null;
            if(headers != null) {
                jsonArray = new JSONArray(headers);
            }

            //new header
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("URL",url);
            for (Map.Entry<String,List<String>> map: headerMap.entrySet()) {
                if(map.getKey() != null){
                    jsonObject.put(map.getKey() ,map.getValue().get(0));
                }
            }

            if(jsonArray == null){
                jsonArray = new JSONArray();
            }
            JSONArray newArray = new JSONArray();

            newArray.put(0, jsonObject);

            //keep the new request plus up to five earlier ones
            for (int i = 0; i < jsonArray.length() && i <= 4; i++ ){
                newArray.put(i +1, jsonArray.get(i));
            }
            SettingsUtils.setLastRequestHeader(mContext,newArray.toString());
            SettingsUtils.setLastRequestHeaderTime(mContext, DateTime.now().getMillis());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    protected void writeCachedData (T cacheData) {
        mCacheUtils.writeCacheData(cacheData, mURL);
    }

    /**
     * Final so subclasses keep this order: fresh cache, then server (cached on success), then
     * stale cache. The stale cache is tried only for the devices URL. Returns null when every
     * source fails.
     */
    @Override
    public final T loadInBackground() {
        T entities = null;

        if (hasCachedData()) {
            entities = readCachedData();
        }

        // A cached entry that reads back as null also falls through to the server.
        if (entities == null) {
            Crashlytics.log("Getting data from: " + mURL);

            entities = readRemoteData();

            // A null result is never cached, so a failed request cannot overwrite good cached
            // data.
            if (entities != null) {
                writeCachedData(entities);
            } else {
                // even if cached data is too old, if we do not get a server
                // response, we use anyway the cached data
                if (mURL.equals(APIHelper.getDevicesUrl())) {
                    if (hasCachedDataNoAgeCheck()) {
                        entities = readCachedData();
                    }
                }
            }
        }

        return entities;

    }

    /**
     * Every verb sends Accept JSON and the same API headers, and POST and PUT send no body.
     * Returns null only when mRequestType is null.
     */
    private HttpRequest getHttpRequest() {

        if (mRequestType == RequestType.GET) {
            return
                    HttpRequest.get(mURL)
                            .acceptJson()
                            .headers(APIHelper.getHeadersMap(getContext()));
        }else if(mRequestType == RequestType.POST){
            return
                    HttpRequest.post(mURL)
                            .acceptJson()
                            .headers(APIHelper.getHeadersMap(getContext()));
        }else if(mRequestType == RequestType.PUT){
            return
                    HttpRequest.put(mURL)
                            .acceptJson()
                            .headers(APIHelper.getHeadersMap(getContext()));
        } else if (mRequestType == RequestType.DELETE) {
            return
                    HttpRequest.delete(mURL)
                            .acceptJson()
                            .headers(APIHelper.getHeadersMap(getContext()));
        }

        return null;
    }

    /**
     * Returns null when there is no network, no request, a non-200 status, or an HTTP or JSON
     * parse failure. Any other exception is thrown to the caller.
     */
    protected T readRemoteData() {
        T out = null;

        if (!isNetworkAvailable()) {
            return out;
        }

        HttpRequest request = null;
        try {
            request = getHttpRequest();

            if(request ==null)
                return null;

            // request.headers() reads the response headers, so the request is actually sent here,
            // before the status check.
            writeLastRequestHeaders(mURL, request.headers());

            // Only an exact 200 is parsed. Any other success code, such as 201 or 204, also yields
            // null.
            if (request.code() != 200) {
                System.out.println("*****ERROR***** Http request Error, Request code: "
                        + request.code());

                return out;
            }

            // With a null type token, the raw class mClazz is used instead.
            if (mType == null) {
                out = mGson.fromJson(request.bufferedReader(), mClazz);
            } else {
                out = mGson.fromJson(request.bufferedReader(), mType.getType());
            }

        } catch (HttpRequest.HttpRequestException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        } finally {
            if (request != null) {
                request.disconnect();
            }
        }

        return out;
    }

    /**
     * Called when there is new data to deliver to the client. The super class will take care of
     * delivering it; the implementation here just adds a little more logic.
     */
    @Override
    public void deliverResult(T result) {

        // Once reset, results are dropped and mData is not set again.
        if (isReset()) {
            // An async query came in while the loader is stopped. We
            // don't need the result.
            return;
        }

        // Kept so onStartLoading can redeliver it without another load.
        mData = result;
        super.deliverResult(result);
    }

    /**
     * Handles a request to start the Loader.
     */
    @Override
    protected void onStartLoading() {
        if (mData != null) {
            // If we currently have a result available, deliver it
            // immediately.
            deliverResult(mData);
        }

        // If content changed, a reload runs even after the old data was delivered.
        if (takeContentChanged() || mData == null) {
            // If the data has changed since the last time it was loaded
            // or is not currently available, start a load.
            forceLoad();
        }
    }

    /**
     * Handles a request to stop the Loader.
     */
    @Override
    protected void onStopLoading() {
        // Attempt to cancel the current load task if possible.
        cancelLoad();
    }

    /**
     * Handles a request to completely reset the Loader.
     */
    @Override
    protected void onReset() {
        super.onReset();

        // Ensure the loader is stopped
        onStopLoading();
        // Cleared last, so the next start triggers a fresh load.
        mData = null;
    }

}
