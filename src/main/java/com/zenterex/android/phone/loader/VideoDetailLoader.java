/*
 * Raw-typed GET loader for one video's detail URL, built from the id. The caller supplies the
 * VideoDetail TypeToken and must cast the result.
 */
package com.zenterex.android.phone.loader;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.zenterex.android.phone.helpers.APIHelper;
import com.zenterex.android.phone.pojo.ss4.videos.VideoDetail;

/**
 * A custom Loader that loads a video's details.
 */
public class VideoDetailLoader extends BaseAsyncLoader {

    public VideoDetailLoader(Context context, String videoId, boolean discardCache, TypeToken<VideoDetail> type) {
        super(context, APIHelper.getVideoDetailUrl(videoId), discardCache, type, RequestType.GET);
    }

}
