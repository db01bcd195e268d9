/*
 * The controls start detached and GONE. show() attaches them once, makes them visible and notifies
 * the system-UI helper and visibility listener on each hidden-to-shown change. Every show() then
 * refreshes the buttons and times and restarts both the one-second progress ticker and the hide
 * timer. hide() cancels both and reverses the visibility steps. Until setMediaPlayer supplies a
 * player, play/pause, seeking and the times do nothing; all player access checks for null.
 */
package com.zenterex.android.phone.widgets;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenterex.android.phone.R;

import java.util.Locale;

/**
 * Playback controls over the full-screen player: play/pause, a scrubber with the elapsed and total
 * time, mute and picture-in-picture. The first show() puts the controls at the bottom of the
 * activity's content. They hide again after a few seconds, and the system bars are shown while
 * they are visible.
 */
public class VideoControllerView extends FrameLayout {

    /**
     * Milliseconds the controls stay up after the last show(); each show() restarts the count.
     */
    private static final int SHOW_TIMEOUT = 3000;
    /**
     * The scrubber always runs 0 to 1000, whatever the media duration, so one step of a 90-minute
     * video (5,400,000 ms) is 5.4 seconds.
     */
    private static final int PROGRESS_MAX = 1000;

    /**
     * While false, the player screen does not toggle the controls on a tap.
     */
    public boolean controllerEnabled = true;

    private final ImageButton mPauseButton;
    private final ImageButton mMuteButton;
    private final ImageButton mPipButton;
    private final SeekBar mProgress;
    private final TextView mCurrentTime;
    private final TextView mEndTime;

    /**
     * Null until setMediaPlayer; every use below checks for that.
     */
    private MediaPlayerControl mPlayer;
    private UIHiderHelper mUIHiderHelper;
    private FloatingButtonListener mFloatingButtonListener;
    private MuteButtonListener mMuteButtonListener;
    private VisibilityListener mVisibilityListener;
    /**
     * Changed only by show and hide, so attaching, the system-UI calls and the listener calls
     * happen once per change, not once per call.
     */
    private boolean mShowing = false;
    /**
     * True while the user holds the scrubber thumb. setProgress then leaves the bar alone, so the
     * ticker does not pull the thumb back under the finger, and the ticker stops rescheduling
     * itself.
     */
    private boolean mDragging = false;

    /**
     * Bound to the looper of the constructing thread, the UI thread for a view, so the timed
     * runnables below may touch the views.
     */
    private final Handler mHandler = new Handler();
    /**
     * Kept as one instance so removeCallbacks can find and cancel it; a new lambda on each call
     * could never be removed.
     */
    private final Runnable mHideRunnable = this::hide;
    private final Runnable mProgressRunnable = new Runnable() {
        @Override
        public void run() {
            setProgress();
            // Stops rescheduling once the controls are hidden or a drag starts; show(), including
            // the one at the end of a drag, posts it again.
            if (mShowing && !mDragging) {
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    public VideoControllerView(Context context) {
        super(context);
        // Inflates with attachToRoot set, so the layout's views become children of this frame and
        // findViewById below can reach them.
        LayoutInflater.from(context).inflate(R.layout.view_video_controller, this, true);

        mPauseButton = (ImageButton) findViewById(R.id.video_controller_pause);
        mMuteButton = (ImageButton) findViewById(R.id.video_controller_mute);
        mPipButton = (ImageButton) findViewById(R.id.video_controller_pip);
        mProgress = (SeekBar) findViewById(R.id.video_controller_progress);
        mCurrentTime = (TextView) findViewById(R.id.video_controller_time_current);
        mEndTime = (TextView) findViewById(R.id.video_controller_time_end);

        // The show() after the toggle refreshes the play/pause icon and gives the controls another
        // SHOW_TIMEOUT.
        mPauseButton.setOnClickListener(v -> {
            doPauseResume();
            show();
        });
        // show() here does not refresh the mute icon; updateVolumeMute is what sets it from the
        // player.
        mMuteButton.setOnClickListener(v -> {
            if (mMuteButtonListener != null) {
                mMuteButtonListener.muteButtonOnClick(v);
            }
            show();
        });
        // Unlike the other buttons, this one does not call show(), so the pending hide timer keeps
        // running.
        mPipButton.setOnClickListener(v -> {
            if (mFloatingButtonListener != null) {
                mFloatingButtonListener.floatButtonOnClick(v);
            }
        });

        mProgress.setMax(PROGRESS_MAX);
        mProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mDragging = true;
                // Cancels the auto-hide so the controls cannot vanish mid-drag;
                // onStopTrackingTouch restarts it through show().
                mHandler.removeCallbacks(mHideRunnable);
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The ticker's own setProgress calls arrive with fromUser false, so only a user
                // drag seeks the player.
                if (fromUser && mPlayer != null) {
                    // The long cast keeps duration times 1000 from overflowing an int. For
                    // example, progress 250 on a 5,400,000 ms video gives 1,350,000 ms, shown as
                    // "22:30".
                    int position = (int) ((long) mPlayer.getDuration() * progress / PROGRESS_MAX);
                    // Seeks on every change during the drag, not only when the thumb is released.
                    mPlayer.seekTo(position);
                    mCurrentTime.setText(stringForTime(position));
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mDragging = false;
                show();
            }
        });

        setVisibility(View.GONE);
    }

    public void setMediaPlayer(MediaPlayerControl player) {
        mPlayer = player;
        // Brings the buttons and times up to the new player at once, even while the controls are
        // hidden.
        resetController();
    }

    public void setUIHiderHelper(UIHiderHelper uiHiderHelper) {
        mUIHiderHelper = uiHiderHelper;
    }

    public void setFloatingButtonListener(FloatingButtonListener listener) {
        mFloatingButtonListener = listener;
    }

    public void setMuteButtonListener(MuteButtonListener listener) {
        mMuteButtonListener = listener;
    }

    public void setVisibilityListener(VisibilityListener listener) {
        mVisibilityListener = listener;
    }

    public boolean isShowing() {
        return mShowing;
    }

    /**
     * Shows the controls, or keeps them up, for SHOW_TIMEOUT more milliseconds.
     */
    public void show() {
        if (!mShowing) {
            // Adds the view to the activity only on the first show; after that the view has a
            // parent and the call does nothing.
            attachToActivity();
            setVisibility(View.VISIBLE);
            mShowing = true;

            if (mUIHiderHelper != null) {
                mUIHiderHelper.showSystemUI();
            }
            if (mVisibilityListener != null) {
                mVisibilityListener.onShow();
            }
        }

        // Runs even when the controls are already up, so a show() after a state change also
        // updates the icons.
        resetController();

        // Removing before posting leaves a single ticker chain, however often show() is called,
        // instead of stacking extra runs each second.
        mHandler.removeCallbacks(mProgressRunnable);
        mHandler.post(mProgressRunnable);
        mHandler.removeCallbacks(mHideRunnable);
        mHandler.postDelayed(mHideRunnable, SHOW_TIMEOUT);
    }

    public void hide() {
        // Both callbacks are cancelled even when the controls are not showing, so a hide() before
        // any show() leaves nothing pending.
        mHandler.removeCallbacks(mHideRunnable);
        mHandler.removeCallbacks(mProgressRunnable);

        if (mShowing) {
            setVisibility(View.GONE);
            mShowing = false;

            if (mUIHiderHelper != null) {
                mUIHiderHelper.hideSystemUI();
            }
            if (mVisibilityListener != null) {
                mVisibilityListener.onHide();
            }
        }
    }

    /**
     * Brings the play/pause button, the scrubber and the times up to the player's state.
     */
    public void resetController() {
        setProgress();
        updatePausePlay();
    }

    public void showPipButton() {
        mPipButton.setVisibility(View.VISIBLE);
    }

    public void hidePipButton() {
        mPipButton.setVisibility(View.GONE);
    }

    public void showScubber() {
        mProgress.setVisibility(View.VISIBLE);
        mCurrentTime.setVisibility(View.VISIBLE);
        mEndTime.setVisibility(View.VISIBLE);
    }

    public void hideScrubber() {
        mProgress.setVisibility(View.GONE);
        mCurrentTime.setVisibility(View.GONE);
        mEndTime.setVisibility(View.GONE);
    }

    /**
     * Sets the mute icon from the player's state and returns whether it is muted.
     */
    public boolean updateVolumeMute() {
        // A null player reads as not muted and gets the volume-up icon.
        boolean muted = mPlayer != null && mPlayer.isMediaVolumeMuted();
        mMuteButton.setImageResource(muted ? R.drawable.ic_volume_off_black_24dp : R.drawable.ic_volume_up_black_24dp);
        return muted;
    }

    private void attachToActivity() {
        // Only an Activity context is attached automatically; otherwise show() just changes the
        // visibility of a view the caller must have placed.
        if (getParent() == null && getContext() instanceof Activity) {
            ViewGroup content = (ViewGroup) ((Activity) getContext()).findViewById(android.R.id.content);
            if (content != null) {
                // Full width and only as tall as the controls, pinned to the bottom of the content
                // frame.
                content.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            }
        }
    }

    private void doPauseResume() {
        if (mPlayer == null) {
            return;
        }
        // If the player is playing but cannot pause, the click changes nothing except refreshing
        // the icon.
        if (mPlayer.isPlaying()) {
            if (mPlayer.canPause()) {
                mPlayer.pause();
            }
        } else {
            mPlayer.start();
        }
        updatePausePlay();
    }

    private void updatePausePlay() {
        boolean playing = mPlayer != null && mPlayer.isPlaying();
        mPauseButton.setImageResource(playing ? R.drawable.ic_pause_black_24dp : R.drawable.ic_play_arrow_black_24dp);
        mPauseButton.setContentDescription(getResources().getString(playing ? R.string.action_pause : R.string.action_play));
    }

    private void setProgress() {
        // Skipped during a drag, so the ticker cannot overwrite the thumb and the time that
        // onProgressChanged set from the user's position.
        if (mPlayer == null || mDragging) {
            return;
        }
        int position = mPlayer.getCurrentPosition();
        int duration = mPlayer.getDuration();
        // For example, position 30,000 of 120,000 ms gives 250. A duration of 0 or less gives 0
        // rather than dividing by zero.
        mProgress.setProgress(duration > 0 ? (int) ((long) PROGRESS_MAX * position / duration) : 0);
        // The buffer percentage is scaled to the same range, so 40 becomes 400.
        mProgress.setSecondaryProgress(mPlayer.getBufferPercentage() * PROGRESS_MAX / 100);
        // Live streams and players that cannot seek get a disabled bar, so no drag can start a
        // seek.
        mProgress.setEnabled(mPlayer.canSeek() && !mPlayer.isLiveStream());
        mCurrentTime.setText(stringForTime(position));
        mEndTime.setText(stringForTime(duration));
    }

    /**
     * For example 65000 gives "01:05", and 3725000 gives "1:02:05".
     */
    private static String stringForTime(int timeMs) {
        // Integer division drops the partial second, so 65,999 ms still shows "01:05".
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        // Hours are not wrapped, unlike minutes and seconds; a time under one hour uses the
        // two-part format.
        int hours = totalSeconds / 3600;

        return hours > 0 ? String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }

    /**
     * The player that the controls drive.
     */
    public interface MediaPlayerControl {
        void start();

        void pause();

        int getDuration();

        int getCurrentPosition();

        void seekTo(int pos);

        boolean isPlaying();

        int getBufferPercentage();

        boolean canPause();

        boolean canSeek();

        boolean canSeekBackward();

        boolean canSeekForward();

        boolean isFullScreen();

        void toggleFullScreen();

        boolean isLiveStream();

        boolean toggleMutePlayer();

        boolean isMediaVolumeMuted();
    }

    /**
     * Called only on a change between hidden and shown, not on every show() or hide().
     */
    public interface VisibilityListener {
        void onShow();

        void onHide();
    }

    public interface FloatingButtonListener {
        void floatButtonOnClick(View v);
    }

    public interface MuteButtonListener {
        void muteButtonOnClick(View v);
    }
}
