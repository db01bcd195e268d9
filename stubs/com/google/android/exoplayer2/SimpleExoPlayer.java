/*
 * Stand-in for ExoPlayer's player (no video renderer here). It decodes and shows nothing, but
 * keeps a player's state: prepare() takes the media source and goes to STATE_BUFFERING, then, on
 * the main thread, to STATE_READY, telling the listeners of each change (and of play/pause). The
 * position runs while it is ready and set to play; seekTo moves it. The stream has no known end,
 * so it stays ready until release(), which tells nobody, as the real player does.
 */
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.video.VideoListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements Player {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<Player.EventListener> mListeners = new CopyOnWriteArrayList<>();
    private int mState = STATE_IDLE;
    private boolean mPlayWhenReady;
    /** The position at mSinceMs; it runs on from there while playing. */
    private long mPositionMs;
    private long mSinceMs;

    SimpleExoPlayer() {
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (playWhenReady != mPlayWhenReady) {
            rebase();
            mPlayWhenReady = playWhenReady;
            if (mState != STATE_IDLE) {
                notifyState();
            }
        }
    }

    public void addListener(Player.EventListener listener) {
        mListeners.add(listener);
    }

    /** No video is rendered, so video listeners are never told anything. */
    public void addVideoListener(VideoListener listener) {
    }

    public void prepare(BaseMediaSource mediaSource) {
        Log.d("SimpleExoPlayer", "prepare " + mediaSource);
        setState(STATE_BUFFERING);
        mHandler.post(() -> setState(STATE_READY));
    }

    public void seekTo(long positionMs) {
        rebase();
        mPositionMs = Math.max(0, positionMs);
    }

    public long getCurrentPosition() {
        boolean playing = mState == STATE_READY && mPlayWhenReady;
        return playing ? mPositionMs + SystemClock.elapsedRealtime() - mSinceMs : mPositionMs;
    }

    public void release() {
        mHandler.removeCallbacksAndMessages(null);
        rebase();
        mState = STATE_IDLE;
        mListeners.clear();
    }

    private void setState(int state) {
        rebase();
        mState = state;
        notifyState();
    }

    /** Takes the position now, so that a change of state or play flag runs on from it. */
    private void rebase() {
        mPositionMs = getCurrentPosition();
        mSinceMs = SystemClock.elapsedRealtime();
    }

    private void notifyState() {
        for (Player.EventListener listener : mListeners) {
            listener.onPlayerStateChanged(mPlayWhenReady, mState);
        }
    }
}
