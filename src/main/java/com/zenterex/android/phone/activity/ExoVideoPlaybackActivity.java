/*
 * Plays a single HLS or DASH stream whose URL comes from an intent extra. An optional Video extra
 * supplies the title, the placeholder image and whether the stream is FTA. onCreate reads the
 * extras and saved state, onStart builds and prepares a fresh player through setupAndStartPlayer,
 * and onStop records the position and releases the player, so the player only lives while the
 * screen is visible. Player callbacks then drive the shared UI state: onPlayerStateChanged toggles
 * the loading overlay and replay button, and onPlayerError shows an error and logs it. For FTA
 * streams, the end of playback and some errors open a dialog whose answers either open a product
 * page or close the screen.
 */
package com.zenterex.android.phone.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.crashlytics.android.Crashlytics;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoListener;
import com.squareup.picasso.Picasso;
import com.zenterex.android.phone.Constants;
import com.zenterex.android.phone.R;
import com.zenterex.android.phone.fragments.dialogs.CustomMessageDialogFragment;
import com.zenterex.android.phone.pojo.ss4.videos.Video;
import com.zenterex.android.phone.utils.NetworkUtils;

import java.net.MalformedURLException;
import java.net.UnknownHostException;

public class ExoVideoPlaybackActivity extends DaggerActivity implements Player.EventListener, PlayerControlView.VisibilityListener, VideoListener, CustomMessageDialogFragment.CustomMessageListener {
    public static final String INTENT_VIDEO = "intent_video";
    public static final String INTENT_VIDEO_URL = "intent_video_url";
    private static final String STATE_CURRENT_POSITION = "state_current_position";
    private static final String STATE_IS_PLAYING = "state_is_playing";
    /**
     * Desired play-when-ready flag handed to each new player; onPlayerStateChanged overwrites it
     * with READY and playWhenReady, so it turns false while buffering, paused or ended.
     */
    private boolean mIsPlaying = false;
    /**
     * Set by onPlayerError and cleared at the start of each setupAndStartPlayer; while it is set,
     * state changes keep the overlay up unless the player is ready and playing.
     */
    private boolean mErrorState = false;
    /**
     * True when the Video's status code is FTA; it hides the player controls and routes the end of
     * playback to the dialog instead of the replay button.
     */
    private boolean mFTAStream = false;
    private String mVideoStream;
    SimpleExoPlayer mPlayer;
    @BindView(R.id.fragment_video_playback_surfaceview) PlayerView mPlayerView;
    @BindView(R.id.fragment_video_playback_surface_container) FrameLayout mFrameLayout;
    @BindView(R.id.fragment_video_playback_message_holder)
    ViewGroup mLoadingOverlay;
    @BindView(R.id.video_title) TextView mVideoTitle;
    @BindView(R.id.video_detail_img) ImageView mPlaceholderImage;
    /**
     * Playback position in milliseconds: captured in onStop and onPlayerError, reset to 0 when
     * playback ends, and sought to on the next build when it is above 0.
     */
    long mCurrentPosition;
    @BindView(R.id.video_playback_replay_img) ImageView mReplayButton;
    @BindView(R.id.video_playback_progressbar) ProgressBar mProgressBar;
    @BindView(R.id.video_playback_error_retry_textview)
    TextView mTextErrorRetry;
    @BindView(R.id.video_playback_error_fatal_textview)
    TextView mTextErrorFatal;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_playback);

        // Intent extras are read on every creation, including recreation from saved state, so the
        // stream URL, title, placeholder and FTA flag are always applied.
        Video video = getIntent().getParcelableExtra(INTENT_VIDEO);
        mVideoStream = getIntent().getStringExtra(INTENT_VIDEO_URL);

        if (video != null) {
            if (!TextUtils.isEmpty(video.name))
                mVideoTitle.setText(video.name);
            if (video.images != null && !TextUtils.isEmpty(video.images.url))
            {
                Picasso.with(this).load(video.images.url).into(mPlaceholderImage);
                mPlaceholderImage.setVisibility(View.VISIBLE);
            }
            if (video.getStatusCode() == Constants.STATUS_CODE_VIDEO.FTA)
            {
                mPlayerView.setUseController(false);
                mFTAStream = true;
            }
        }

        // Replay rebuilds the whole player instead of seeking the old one; it resumes from
        // mCurrentPosition, which is 0 after the stream ended and the last position after an
        // error.
        mReplayButton.setOnClickListener(view -> {
            mTextErrorFatal.setVisibility(View.GONE);
            mReplayButton.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.VISIBLE);
            // Forcing mIsPlaying makes the new player start at once, even if playback had stopped.
            mIsPlaying = true;
            setupAndStartPlayer();
        });

        mIsPlaying = true;
        // Saved state is applied here because onStart builds the player before onRestoreInstanceState.
        // When the keys are missing, playback restarts from 0 and plays.
        if (savedInstanceState != null) {
            mCurrentPosition = savedInstanceState.getLong(STATE_CURRENT_POSITION, 0);
            mIsPlaying = savedInstanceState.getBoolean(STATE_IS_PLAYING, true);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putLong(STATE_CURRENT_POSITION, mCurrentPosition);
        outState.putBoolean(STATE_IS_PLAYING, mIsPlaying);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // A new player is built on every start, including a return from the background, and it
        // resumes at the position saved in onStop.
        setupAndStartPlayer();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (mPlayer != null) {
            // Reading the position before release lets the next onStart seek back to where the
            // viewer left off.
            mCurrentPosition = mPlayer.getCurrentPosition();
            mPlayer.release();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onVisibilityChange(int visibility) {
        // The title follows the playback controller and is shown and hidden with it.
        if (visibility == View.VISIBLE)
            mVideoTitle.setVisibility(View.VISIBLE);
        else
            mVideoTitle.setVisibility(View.GONE);
    }

    private void setupAndStartPlayer()
    {
        // Clearing the error flag first means a rebuild after an error starts with normal overlay
        // handling.
        mErrorState = false;

        if (mVideoStream != null && !mVideoStream.isEmpty())
        {
            if (mPlayer != null)
                mPlayer.release();

            // Adaptive track selection lets the player switch between the stream's quality
            // variants as measured bandwidth changes.
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);

            mPlayer = ExoPlayerFactory.newSimpleInstance(this, trackSelector);
            // Play-when-ready is set before preparation, so the player either starts as soon as it
            // is ready or stays paused, following mIsPlaying.
            mPlayer.setPlayWhenReady(mIsPlaying);
            mPlayer.addListener(this);
            mPlayer.addVideoListener(this);
            mPlayerView.setControllerVisibilityListener(this);
            mPlayerView.setPlayer(mPlayer);

            DefaultBandwidthMeter bandwidthMeterTwo = new DefaultBandwidthMeter();
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "ZenteRex Android"), bandwidthMeterTwo);
            Uri uri = Uri.parse(mVideoStream);
            BaseMediaSource source = null;
            // Util.inferContentType decides from the URI's file extension: a path ending in .m3u8
            // picks HLS and one ending in .mpd picks DASH; SmoothStreaming and other types fall
            // through with source still null.
            switch (Util.inferContentType(uri))
            {
                case C.TYPE_HLS:
                    source = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
                    break;
                case C.TYPE_DASH:
                    DefaultDashChunkSource.Factory factory = new DefaultDashChunkSource.Factory(dataSourceFactory);
                    source = new DashMediaSource.Factory(factory, dataSourceFactory).createMediaSource(uri);
                    break;
            }
            if (source != null)
            {
                mPlayer.prepare(source);
                // Seeking after prepare restores the saved position; a position of 0 starts from
                // the beginning without a seek.
                if (mCurrentPosition > 0)
                    mPlayer.seekTo(mCurrentPosition);

                mPlaceholderImage.setVisibility(View.GONE);
            }
            else
                showErrorMessage("Unidentifiable type");
        }
        else
            showErrorMessage("URL empty");
    }

    /**
     * Every caller gets the same generic error text on screen; errorMessage only reaches the
     * Crashlytics log and analytics, and null skips that logging.
     */
    private void showErrorMessage(@Nullable String errorMessage) {
        mLoadingOverlay.setVisibility(View.VISIBLE);
        mPlaceholderImage.setVisibility(View.GONE);
        mTextErrorFatal.setText(R.string.label_unexpected_error);
        mTextErrorFatal.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);

        if (errorMessage != null)
        {
            Crashlytics.log(Log.INFO, "Video Playback", "FATAL");
            Crashlytics.log(Log.INFO, "Video Playback", errorMessage);
            mAnalyticHelper.trackActionPlaybackError(errorMessage);
        }
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // mIsPlaying is true only in STATE_READY with playWhenReady set, so during buffering it is
        // always false and the overlay shows. With an error flagged, a ready and playing player
        // hides the overlay and any other state keeps it up. For example, BUFFERING gives a
        // visible overlay, while READY with playWhenReady and no error gives a hidden one.
        mIsPlaying = playbackState == Player.STATE_READY && playWhenReady;
        if (playbackState == Player.STATE_BUFFERING || mErrorState)
        {
            if (mIsPlaying)
                mLoadingOverlay.setVisibility(View.GONE);
            else
                mLoadingOverlay.setVisibility(View.VISIBLE);
        }
        else
            mLoadingOverlay.setVisibility(View.GONE);

        // This runs after the overlay was hidden above, so a non-FTA end shows the overlay again
        // with the replay button; resetting the position to 0 makes replay restart from the
        // beginning.
        if (playbackState == Player.STATE_ENDED)
        {
            mProgressBar.setVisibility(View.GONE);
            if (mFTAStream)
                showFTACompleteMessage();
            else {
                mLoadingOverlay.setVisibility(View.VISIBLE);
                mReplayButton.setVisibility(View.VISIBLE);
                mCurrentPosition = 0;
            }
        }
    }

    private void showFTACompleteMessage() {
        if (mFTAStream) {
            CustomMessageDialogFragment dialogFragment = CustomMessageDialogFragment.newInstance(getResources().getString(R.string.dialog_fta_done_title),
                    getResources().getString(R.string.dialog_fta_done_message),
                    getResources().getString(R.string.dialog_fta_done_button),
                    getResources().getString(R.string.label_cancel),
                    null);
            // Dismissing the dialog closes the playback screen.
            dialogFragment.setOnDismissListener(dialogInterface -> finish());

            dialogFragment.setCustomMessageListener(this);
            dialogFragment.show(getSupportFragmentManager(), "com.zenterex.android.phone.fragments.CustomMessageDialogFragment.Tag");
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        mErrorState = true;
        // The position at failure is kept so that the replay button resumes from there.
        mCurrentPosition = mPlayer.getCurrentPosition();
        mLoadingOverlay.setVisibility(View.VISIBLE);
        mPlaceholderImage.setVisibility(View.GONE);

        // -1: no network connection
        if (NetworkUtils.getNetworkStatus(this) == -1)
        {
            mTextErrorFatal.setText(R.string.label_connection_lost_resume);
            mTextErrorFatal.setVisibility(View.VISIBLE);
            // Only the offline case offers replay; it also skips the Crashlytics and analytics
            // logging done below.
            mReplayButton.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
        }
        else
        {
            String errorMsg = "Unknown Error";
            // The exception class is read from the cause of the cause; only UnknownHostException
            // and MalformedURLException get their own log label, and everything else logs as
            // Unknown Error.
            Throwable throwable = error.getCause().getCause();
            if (throwable instanceof UnknownHostException)
            {
                errorMsg = "UnknownHostException";
                // DNS resolution error
                mTextErrorFatal.setText(R.string.label_unexpected_error);
                mTextErrorFatal.setVisibility(View.VISIBLE);
            }
            else if (throwable instanceof MalformedURLException)
            {
                errorMsg = "MalformedURLException";
                mTextErrorFatal.setText(R.string.label_unexpected_error);
                mTextErrorFatal.setVisibility(View.VISIBLE);
            }
            else if (mFTAStream)
                showFTACompleteMessage();
            else
            {
                mTextErrorFatal.setText(R.string.label_unexpected_error);
                mTextErrorFatal.setVisibility(View.VISIBLE);
            }

            Crashlytics.log(Log.INFO, "Video Playback", "FATAL");
            Crashlytics.log(Log.INFO, "Video Playback", errorMsg);
            mAnalyticHelper.trackActionPlaybackError(errorMsg);
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * The remaining listener callbacks are empty; only state changes, errors and controller
     * visibility affect this screen.
     */
    @Override
    public void onPositionDiscontinuity(int reason) {}

    @Override
    public void onRenderedFirstFrame() {

    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {

    }

    @Override
    public void onPositive() {
        // The positive answer opens the product page from resources in whichever app handles
        // ACTION_VIEW; this screen is not finished here.
        Intent packageIntent = new Intent(Intent.ACTION_VIEW);
        packageIntent.setData(Uri.parse(getString(R.string.dstv_products_url)));
        startActivity(packageIntent);
    }

    @Override
    public void onNegative() {
        finish();
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {}
    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {}
    @Override
    public void onLoadingChanged(boolean isLoading) {}
    @Override
    public void onRepeatModeChanged(int repeatMode) {}
    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {}
    @Override
    public void onSeekProcessed() {}
    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {}
    @Override
    public void onCheckChanged(boolean isChecked) {}
}
