package com.zenterex.android.phone.widgets;

import android.content.Context;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenterex.android.phone.R;
import com.zenterex.android.phone.utils.FloatingPlayerSize;

/**
 * The floating player's window. FloatingPlayer adds it to the WindowManager and then inflates
 * view_video_playback into it; the child views are bound as that content comes in. After the
 * first layout, when the views have their sizes, the listener is told once that it can use them.
 * Minimising swaps the player for the small logo.
 */
public class FloatingPlayerView extends FrameLayout {

    @BindView(R.id.floating_overlay) FrameLayout mFloatingOverlay;
    @BindView(R.id.floating_player_title) TextView mFloatingPlayerTitle;
    @BindView(R.id.minimise_button) ImageView mMinimiseButton;
    @BindView(R.id.close_button) ImageView mCloseButton;
    @BindView(R.id.play_pause_button) ImageView mPlayPauseButton;
    @BindView(R.id.video_current_time) TextView mCurrentTimeText;
    @BindView(R.id.close_resume_button) ImageView mPictureInPictureButton;
    @BindView(R.id.volume_button) ImageView mVolumeMuteButton;
    @BindView(R.id.floating_video_player_holder) FrameLayout mVideoPlayerHolder;
    @BindView(R.id.video_image_placeholder) ImageView mVideoImageView;
    @BindView(R.id.video_surface) TextureView mTextureView;
    @BindView(R.id.video_playback_progressbar) ProgressBar mProgressBar;
    @BindView(R.id.retry_button) ImageView mRetryButton;
    @BindView(R.id.floating_logo) ImageView mFloatingLogo;
    @BindView(R.id.video_playback_replay_img) ImageView mReplayImg;

    private VideoFrameLayoutListener mListener;
    private FloatingPlayerSize mFloatingPlayerSize;
    private boolean mBound = false;
    private boolean mBindCompleteSent = false;

    public FloatingPlayerView(Context context) {
        super(context);
    }

    public static FloatingPlayerView newInstance(Context context, VideoFrameLayoutListener listener) {
        FloatingPlayerView floatingPlayerView = new FloatingPlayerView(context);
        floatingPlayerView.mListener = listener;
        return floatingPlayerView;
    }

    /**
     * Every addView ends here. The inflated layout arrives as one child holding all the views.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);

        if (!mBound) {
            ButterKnife.bind(this);
            mBound = true;
        }
    }

    /**
     * The listener is told during the first layout, so the sizes are known and its surface
     * listener is in place before the first draw makes the surface available.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (mBound && !mBindCompleteSent && getWidth() > 0 && getHeight() > 0) {
            mBindCompleteSent = true;

            if (mListener != null) {
                mListener.bindComplete();
            }
        }
    }

    public void setupFloatingPlayerSizes(FloatingPlayerSize floatingPlayerSize) {
        mFloatingPlayerSize = floatingPlayerSize;
    }

    public FloatingPlayerSize getFloatingPlayerSize() {
        return mFloatingPlayerSize;
    }

    public void minimiseFrame() {
        mVideoPlayerHolder.setVisibility(View.GONE);
        mFloatingLogo.setVisibility(View.VISIBLE);
    }

    public void maximiseFrame() {
        mFloatingLogo.setVisibility(View.GONE);
        mVideoPlayerHolder.setVisibility(View.VISIBLE);
    }

    public interface VideoFrameLayoutListener {
        /**
         * The child views are bound and laid out.
         */
        void bindComplete();
    }
}
