/*
 * Plays one YouTube video. The video id comes from the intent URL on a fresh start, or from saved
 * state after recreation. Without an id, an error dialog closes the activity. Otherwise the player
 * view is initialised with this activity as listener, and the id is loaded on success. HockeyApp
 * usage and a Flurry session are opened and closed in matching lifecycle pairs.
 */
package com.zenterex.android.phone.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flurry.android.FlurryAgent;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.zenterex.android.phone.R;
import com.zenterex.android.phone.helpers.YouTubeHelper;

import net.hockeyapp.android.Tracking;

public class YouTubeVideoPlaybackActivity extends YouTubeFailureRecoveryActivity{
    @BindView(R.id.player) YouTubePlayerView playerView;

    /**
     * Stops a second error dialog from stacking on top of one that is already showing.
     */
    private boolean mErrorDialogShowing = false;
    /**
     * Holds a video id, not a URL, and is saved across recreation.
     */
    private String mVideoStream;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_video_playback);
        ButterKnife.bind(this);

        if (savedInstanceState == null) {
            String url = getIntent().getStringExtra("intent_video_url");
            // An empty or missing extra leaves mVideoStream null, which leads to the error dialog
            // below.
            if(!TextUtils.isEmpty(url)) {
                mVideoStream = YouTubeHelper.extractVideoIdFromUrl(url);
            }
        } else {
            mVideoStream = savedInstanceState.getString("state_video_stream");
        }

        if(TextUtils.isEmpty(mVideoStream)) {
            displayAlertDialog(getString(R.string.label_video_file_stream_error));
        } else {
            // The API key comes from resources; the outcome arrives through this activity's
            // initialisation callbacks.
            playerView.initialize(getResources().getString(R.string.google_api_key), this);
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("state_video_stream", mVideoStream);
    }

    @Override
    protected void onResume() {
        Tracking.startUsage(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        Tracking.stopUsage(this);
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The Flurry session opens in onStart and closes in onStop, so it covers the time the
        // activity is visible.
        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }

    @Override
    protected YouTubePlayer.Provider getYouTubePlayerProvider() {
        return playerView;
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // A restored player already has its video, so the id is loaded only on a first
        // initialisation.
        if (!wasRestored) {
            player.loadVideo(mVideoStream);
        }
    }

    private void displayAlertDialog(@Nullable String message) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        String title = getString(R.string.label_error);
        // A null message falls back to the generic unexpected-error text.
        if(message == null) {
            message = getResources().getString(R.string.label_unexpected_error);
        }

        alertDialog.setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    mErrorDialogShowing = false;
                    finish();
                });

        AlertDialog alert = alertDialog.create();
        // Not cancelable, so Back or an outside tap cannot dismiss it without finishing.
        alert.setCancelable(false);
        // The button exists only once the dialog is shown, so its colour is set from the show
        // listener.
        alert.setOnShowListener(dialog -> alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(  Color.BLACK ) );
        // Skipped while another error dialog is up or the activity is already finishing, so no
        // window is shown for a closing activity.
        if (!mErrorDialogShowing && !isFinishing()) {
            alert.show();
            mErrorDialogShowing = true;
        }

    }
}
