/*
 * Wraps an Android MediaPlayer and keeps its own PlayerState, because playback may start only once
 * a data source is prepared and a display surface exists. A start request that arrives too early
 * is stored in mShouldStartPlayback. setDataSource, setDisplay and onPrepared each retry start
 * when their part is ready, so the usual path is setDataSource, start (which calls prepareAsync),
 * onPrepared, then start again into PLAYING. detach releases the player into ENDED, and the next
 * setDataSource builds a new one. Play, resume, pause, stop and seek are reported to the injected
 * AnalyticHelper, and a Handler poll supplies a rendering-start event when the player does not.
 */
package com.zenterex.android.phone.helpers;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;

import com.crashlytics.android.Crashlytics;
import com.zenterex.android.phone.utils.AnalyticHelper;
import com.zenterex.android.phone.widgets.VideoControllerView;

import java.io.IOException;
import java.util.Map;

import javax.inject.Inject;

public class MediaPlayerHelper implements VideoControllerView.MediaPlayerControl,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {

    private static final String TAG = "MediaPlayerHelper";

    @Inject
    AnalyticHelper mAnalyticHelper;

    private MediaPlayer mPlayer;
    /**
     * The state this class tracks itself; the checks below read it rather than the MediaPlayer.
     */
    private PlayerState mState;
    private OnVideoSizeSetupListener mOnVideoSizeSetupListener;
    private MediaPlayer.OnCompletionListener mOnCompletionListener;
    private MediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener;
    private MediaPlayer.OnInfoListener mOnInfoListener;
    private OnErrorListener mErrorListener;
    private boolean mSurfaceCreated;
    /**
     * Pending start request, set when start is called before the player is prepared or before a
     * surface exists, and cleared when playback actually begins.
     */
    private boolean mShouldStartPlayback;
    private boolean mIsLiveStream;
    private boolean mFullScreen;
    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so the polling
     * runnable runs there and that thread must have a Looper.
     */
    private Handler mHandler = new Handler();
    private Runnable mRunnable;
    /**
     * Keeps the rendering-start info event to one delivery per start, whether the event comes from
     * MediaPlayer or from the polling runnable.
     */
    private boolean mNotifiedAboutVideoStart = false;
    private String mVideoTitle;
    private String mVideoType;
    private boolean mMediaVolumeMuted = false;
    /**
     * Cached in onPrepared and returned by getDuration only in playable states.
     */
    private int mDuration = 0;

    @Inject
    public MediaPlayerHelper() {
        setupMediaPlayer();
    }

    /**
     * Reuses an existing player via reset, otherwise creates one, and installs all callbacks
     * again. The callbacks read the listener fields when an event fires, so listeners set after
     * this call still receive events.
     */
    private void setupMediaPlayer() {
        Crashlytics.log(Log.INFO, TAG, "setupMediaPlayer");
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
        } else {
            mPlayer.reset();
        }
        // Zero sizes are dropped and not forwarded.
        mPlayer.setOnVideoSizeChangedListener((mp, width, height) -> {
            if (width != 0 && height != 0 && mOnVideoSizeSetupListener != null) {
                mOnVideoSizeSetupListener.haveSize(width, height);
            }
        });
        mPlayer.setOnBufferingUpdateListener((mp, percent) -> {
            if (mOnBufferingUpdateListener != null) {
                mOnBufferingUpdateListener.onBufferingUpdate(mp, percent);
            }
        });
        mPlayer.setOnInfoListener((mp, what, extra) -> {
            if (mOnInfoListener != null) {
                // The flag is set only when a listener is present; it stops the poll from sending
                // a second rendering-start event.
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    mNotifiedAboutVideoStart = true;
                }
                return mOnInfoListener.onInfo(mp, what, extra);
            }
            return false;
        });
        // When a completion listener is set, the state becomes COMPLETED, which start accepts as
        // startable for a replay.
        mPlayer.setOnCompletionListener(mp -> {
            if (mOnCompletionListener != null) {
                mState = PlayerState.COMPLETED;
                mOnCompletionListener.onCompletion(mp);
            }
        });
        mPlayer.setOnPreparedListener(this);
        mPlayer.setOnErrorListener(this);

        mState = PlayerState.IDLE;
    }

    public void setOnErrorListener(OnErrorListener errorListener) {
        mErrorListener = errorListener;
    }

    public void setLiveStream(boolean liveStream) {
        mIsLiveStream = liveStream;
    }

    /**
     * A null holder marks the surface as gone so that start defers. A new surface starts playback
     * if the player is PREPARED, or PAUSED with a pending start.
     */
    public void setDisplay(SurfaceHolder holder) {
        Crashlytics.log(Log.INFO, TAG, "setDisplay");
        if (mPlayer == null) {
            setupMediaPlayer();
        }
        mPlayer.setDisplay(holder);
        if (holder != null) {
            mPlayer.setScreenOnWhilePlaying(true);
            mSurfaceCreated = true;
            if (mState == PlayerState.PREPARED || (mState == PlayerState.PAUSED && mShouldStartPlayback)) {
                start();
            }
        } else {
            mSurfaceCreated = false;
        }
    }

    public PlayerState getState() {
        return mState;
    }

    public void setState(PlayerState state) {
        mState = state;
    }

    /**
     * A null or ENDED player is rebuilt first. The source is set only in IDLE, so a second call
     * without reset is ignored. If start was already requested, it begins preparation at once.
     */
    public void setDataSource(Context c, Uri uri, Map<String, String> headers) throws IOException {
        Crashlytics.log(Log.INFO, TAG, "setDataSource - state: " + mState);
        Log.d(TAG, "setDataSource");
        if (mPlayer == null || mState == null || mState == PlayerState.ENDED) {
            setupMediaPlayer();
        }

        if (mState == PlayerState.IDLE) {
            if (headers != null) {
                mPlayer.setDataSource(c, uri, headers);
            } else {
                mPlayer.setDataSource(c, uri);
            }
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mState = PlayerState.HAVE_DATA_SOURCE;
            if (mShouldStartPlayback) {
                start();
            }
        }
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener onCompletionListener) {
        mOnCompletionListener = onCompletionListener;
    }

    public void setOnVideoSizeSetupListener(OnVideoSizeSetupListener onVideoSizeSetupListener) {
        mOnVideoSizeSetupListener = onVideoSizeSetupListener;
    }

    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener) {
        mOnBufferingUpdateListener = onBufferingUpdateListener;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener onInfoListener) {
        mOnInfoListener = onInfoListener;
    }

    /**
     * MediaPlayer can only prepare from an initialized or stopped player, so any other state is
     * stopped first. The result arrives later through onPrepared or onError while the state reads
     * PREPARING.
     */
    private void prepareAsync() throws IllegalStateException {
        Crashlytics.log(Log.INFO, TAG, "prepareAsync - beginning of method. Player is in state " + mState);
        Log.d(TAG, "prepareAsync. Player is in state " + mState);
        if (mPlayer == null || mState == PlayerState.ENDED) {
            setupMediaPlayer();
        }
        if (mState != PlayerState.HAVE_DATA_SOURCE && mState != PlayerState.STOPPED) {
            mPlayer.stop();
            mState = PlayerState.STOPPED;
            Crashlytics.log(Log.INFO, TAG, "Cannot prepare stream in " + mState.name() + " state");
        }
        Crashlytics.log(Log.INFO, TAG, "prepareAsync - before mPlayer.prepareAsync(). Player is in state " + mState);
        mState = PlayerState.PREPARING;
        mPlayer.prepareAsync();
    }

    public void detach() {
        Crashlytics.log(Log.INFO, TAG, "detach");
        // The release runs on the calling thread. Afterwards mPlayer is null and the state is ENDED
        // until setDataSource rebuilds the player.
        mHandler.removeCallbacks(mRunnable);
        // Cancels the polling runnable and marks the surface gone before the player is released.
        mSurfaceCreated = false;
        if (mPlayer == null) {
            return;
        }
        mPlayer.setDisplay(null);
        release();
    }

    /**
     * Has three outcomes. With a source but no preparation, it calls prepareAsync and marks a
     * pending start. When the player is not ready or there is no surface, it only marks a pending
     * start. When PREPARED, PAUSED or COMPLETED with a surface, it plays. Example:
     * HAVE_DATA_SOURCE goes to PREPARING with the flag set, then onPrepared sets PREPARED and
     * calls start again, which reaches PLAYING.
     */
    @Override
    public void start() {
        Crashlytics.log(Log.INFO, TAG, "start - state: " + mState);
        Log.d(TAG, "start");
        // Resume is tracked before the readiness check, so it is reported even when the start
        // itself is deferred.
        if (mState == PlayerState.PAUSED) {
            Log.d("video_playback", "resumeplay");
            mAnalyticHelper.trackActionVideoResumePlay(mVideoTitle, mVideoType);
        }
        if ((mPlayer == null) || ((mState != PlayerState.PREPARED) && (mState != PlayerState.PAUSED) && (mState != PlayerState.COMPLETED)) || (!mSurfaceCreated)) {
            if (mState == PlayerState.HAVE_DATA_SOURCE) {
                try {
                    prepareAsync();
                } catch (IllegalStateException ex) {
                    Crashlytics.log(Log.ERROR, TAG, ex.getMessage());
                    mErrorListener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, -1);
                    return;
                }
                mAnalyticHelper.trackActionVideoPlay(mVideoTitle, mVideoType);
                Log.d("video_playback", "play");
            }

            mShouldStartPlayback = true;
        } else {
            // Cleared so that each new start gets its own rendering-start notification.
            mNotifiedAboutVideoStart = false;
            mShouldStartPlayback = false;
            mPlayer.start();
            startHackyRunnableCheckForStartOfVideo();
            mState = PlayerState.PLAYING;
        }
    }

    /**
     * Every 500 ms while the player is playing, it checks the position. Once the position is
     * nonzero it stops and sends a MEDIA_INFO_VIDEO_RENDERING_START with extra 0, unless that
     * event was already delivered. If the player is not playing, the runnable returns without
     * posting again. Each call replaces mRunnable, so detach cancels only the latest one.
     */
    private void startHackyRunnableCheckForStartOfVideo() {
        mRunnable = new Runnable() {
            @Override
            public void run() {
                if (mPlayer != null && mPlayer.isPlaying()) {
                    if (mPlayer.getCurrentPosition() != 0) {
                        mHandler.removeCallbacks(this);
                        if (mOnInfoListener != null && !mNotifiedAboutVideoStart) {
                            mNotifiedAboutVideoStart = true;
                            mOnInfoListener.onInfo(mPlayer, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
                        }
                    } else {
                        mHandler.postDelayed(this, 500);
                    }
                }
            }
        };
        mHandler.postDelayed(mRunnable, 500);
    }

    /**
     * Only a PLAYING player is paused; other states are left unchanged.
     */
    @Override
    public void pause() {
        Crashlytics.log(Log.INFO, TAG, "pause - state: " + mState);
        if (mPlayer != null && mState == PlayerState.PLAYING) {
            mPlayer.pause();
            mState = PlayerState.PAUSED;
            Log.d("MediaPlayer", "paused");
            mAnalyticHelper.trackActionVideoPause(mVideoTitle, mVideoType);
        }
    }

    public void stop() {
        Crashlytics.log(Log.INFO, TAG, "stop - state: " + mState);
        // Excludes states where MediaPlayer.stop is not valid or where there is no player (ENDED).
        // A failure moves to ERROR and notifies the error listener.
        if (mState != PlayerState.PREPARING && mState != PlayerState.IDLE && mState != PlayerState.HAVE_DATA_SOURCE && mState != PlayerState.ERROR && mState != PlayerState.ENDED) {
            try {
                mPlayer.stop();
            } catch (IllegalStateException ex) {
                Crashlytics.log(Log.ERROR, TAG, ex.getMessage());
                mErrorListener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, -1);
                mState = PlayerState.ERROR;
                return;
            }
            mState = PlayerState.STOPPED;
            Log.d("MediaPlayer", "stopped");
            mAnalyticHelper.trackActionVideoStop(mVideoTitle, mVideoType);
        }
    }

    /**
     * Order matters: the state becomes ENDED and mPlayer null, which the other methods check
     * before they touch the player.
     */
    private void release() {
        mState = PlayerState.ENDED;
        mSurfaceCreated = false;
        mPlayer.reset();
        mPlayer.release();
        mPlayer = null;
    }

    /**
     * Stops first so that an active session is tracked as stopped, then returns to IDLE ready for
     * a new setDataSource.
     */
    public void reset() {
        Crashlytics.log(Log.INFO, TAG, "reset - state: " + mState);
        if (mPlayer == null) {
            setupMediaPlayer();
        } else {
            stop();
            mState = PlayerState.IDLE;
            mPlayer.reset();
        }
    }

    /**
     * Returns 0 in IDLE, PREPARING, COMPLETED, ERROR and ENDED.
     */
    @Override
    public int getDuration() {
        int result = 0;
        if (mPlayer == null || mState == null) {
            return result;
        }
        if (mState == PlayerState.PREPARED || mState == PlayerState.PAUSED || mState == PlayerState.STOPPED
                || mState == PlayerState.PLAYING) {
            result = mDuration;
        }
        return result;
    }

    /**
     * An IllegalStateException from the player is caught and the result stays 0.
     */
    @Override
    public int getCurrentPosition() {
        int result = 0;
        if (mPlayer == null || mState == null) {
            return result;
        }
        if (mState == PlayerState.IDLE || mState == PlayerState.PREPARED || mState == PlayerState.PLAYING
                || mState == PlayerState.PAUSED || mState == PlayerState.STOPPED) {
            try {
                result = mPlayer.getCurrentPosition();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public void seekTo(int pos) {
        if (mIsLiveStream) {
            return;
        }
        // Seeks are ignored for live streams and for states that have no prepared source.
        if (mPlayer == null || mState == null || mState == PlayerState.IDLE || mState == PlayerState.STOPPED || mState == PlayerState.ERROR) {
            return;
        }
        mPlayer.seekTo(pos);
        mAnalyticHelper.trackActionVideoSeek(mVideoTitle, mVideoType);
    }

    /**
     * All three seek abilities come from the live-stream flag alone.
     */
    @Override
    public boolean canSeekBackward() {
        return !mIsLiveStream;
    }

    @Override
    public boolean canSeekForward() {
        return !mIsLiveStream;
    }

    @Override
    public boolean canSeek() {
        return !mIsLiveStream;
    }

    @Override
    public boolean isFullScreen() {
        return mFullScreen;
    }

    @Override
    public void toggleFullScreen() {
        mFullScreen = !mFullScreen;
    }

    @Override
    public boolean isPlaying() {
        try {
            return mPlayer != null && mState != null &&
                    (mState == PlayerState.PREPARED || mState == PlayerState.PLAYING ||
                            mState == PlayerState.PAUSED || mState == PlayerState.STOPPED) &&
                    mPlayer.isPlaying();
        }catch(IllegalStateException e){
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Always 0; buffering progress reaches only the buffering listener.
     */
    @Override
    public int getBufferPercentage() {
        return 0;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean isLiveStream() {
        return mIsLiveStream;
    }

    /**
     * Seeks to the listener's saved position before the state becomes PREPARED, then starts if a
     * surface exists and a start is pending. The duration is cached after that start call.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        Crashlytics.log(Log.INFO, TAG, "onPrepared");
        if (!mIsLiveStream && mOnVideoSizeSetupListener != null) {
            mp.seekTo(mOnVideoSizeSetupListener.getSeekPosition());
        }
        mState = PlayerState.PREPARED;
        if (mSurfaceCreated) {
            if (mShouldStartPlayback) {
                start();
            }
        }
        mDuration = mp.getDuration();
    }

    /**
     * With no listener it returns false and leaves the state unchanged; MediaPlayer treats a false
     * return as unhandled and then calls the completion listener.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (mErrorListener != null) {
            Crashlytics.log(Log.INFO, TAG, "onError");
            mState = PlayerState.ERROR;
            return mErrorListener.onError(what, extra);
        } else {
            return false;
        }
    }

    public void setVideoDetails(String title, String channel){
        mVideoTitle = title;
        mVideoType = channel;
    }

    /**
     * Without a player the flag is unchanged, so the returned value is the previous mute state.
     */
    public boolean mutePlayer(boolean userSelection) {
        if (mPlayer != null) {
            if (userSelection) {
                mPlayer.setVolume(0f, 0f);
                mMediaVolumeMuted = true;
            } else {
                mPlayer.setVolume(1.0f, 1.0f);
                mMediaVolumeMuted = false;
            }
        }
        return mMediaVolumeMuted;
    }

    /**
     * Returns the new mute state.
     */
    @Override
    public boolean toggleMutePlayer() {
        if (mMediaVolumeMuted) {
            return mutePlayer(false);
        } else {
            return mutePlayer(true);
        }
    }

    @Override
    public boolean isMediaVolumeMuted() {
        return mMediaVolumeMuted;
    }

    /**
     * getSeekPosition gives the position in milliseconds that onPrepared seeks to; it is not used
     * for live streams.
     */
    public interface OnVideoSizeSetupListener {
        void haveSize(float videoWidth, float videoHeight);

        int getSeekPosition();
    }

    public interface OnErrorListener {
        boolean onError(int what, int extra);
    }

    /**
     * Of these, only PREPARED, PAUSED and COMPLETED allow start to play immediately.
     */
    public enum PlayerState {
        IDLE, HAVE_DATA_SOURCE, PREPARING, PREPARED, PLAYING, PAUSED, STOPPED, ENDED, ERROR, COMPLETED
    }
}
