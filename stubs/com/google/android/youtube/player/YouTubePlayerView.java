/*
 * Stand-in for the YouTube Android Player API's view (no YouTube service here). An empty view:
 * initialize() at once hands its listener a player that plays nothing and records the id of the
 * video given to loadVideo or cueVideo (getVideoId).
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    private String mVideoId;

    private final YouTubePlayer mPlayer = new YouTubePlayer() {
        @Override
        public void loadVideo(String videoId) {
            Log.d("YouTubePlayerView", "load " + videoId);
            mVideoId = videoId;
        }

        @Override
        public void cueVideo(String videoId) {
            Log.d("YouTubePlayerView", "cue " + videoId);
            mVideoId = videoId;
        }
    };

    public YouTubePlayerView(Context context) {
        super(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        listener.onInitializationSuccess(this, mPlayer, false);
    }

    /** The id of the video last loaded or cued, or null. */
    public String getVideoId() {
        return mVideoId;
    }
}
