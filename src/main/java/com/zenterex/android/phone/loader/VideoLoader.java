/*
 * Typed GET loader for one video's detail, fetched from a URL built from the video id.
 */
package com.zenterex.android.phone.loader;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.zenterex.android.phone.helpers.APIHelper;
import com.zenterex.android.phone.pojo.ss4.videos.VideoDetail;

/**
 * A custom Loader that loads a video's details.
 */
public class VideoLoader extends BaseAsyncLoader<VideoDetail> {

    public VideoLoader(Context context, String videoId, boolean discardCache) {
        // The empty anonymous subclass lets TypeToken capture VideoDetail as the generic type Gson
        // parses into.
        super(context, APIHelper.getVideoDetailUrl(videoId), discardCache, new TypeToken<VideoDetail>() {
        }, RequestType.GET);
    }

}
