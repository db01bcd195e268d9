/*
 * Raw-typed loader that sends a PUT to the same video detail URL the GET loaders use. It parses
 * the reply with the caller's VideoStreamResponse TypeToken.
 */
package com.zenterex.android.phone.loader;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.zenterex.android.phone.helpers.APIHelper;
import com.zenterex.android.phone.pojo.ss4.videos.VideoStreamResponse;

/**
 * A custom Loader that loads a video stream response.
 */
public class VideoStreamResponseLoader extends BaseAsyncLoader {

    public VideoStreamResponseLoader(Context context, String videoId, boolean discardCache, TypeToken<VideoStreamResponse> type) {
        super(context, APIHelper.getVideoDetailUrl(videoId), discardCache, type, RequestType.PUT);
    }
}
