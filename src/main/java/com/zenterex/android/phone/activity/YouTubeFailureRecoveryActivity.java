package com.zenterex.android.phone.activity;

import android.support.v7.app.AlertDialog;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.zenterex.android.phone.R;

/**
 * Base of the YouTube player screens. It is the listener that the player view is initialized
 * with; when initialization fails it offers to try again with the subclass's player provider, or
 * to close the screen.
 */
public abstract class YouTubeFailureRecoveryActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        if (isFinishing()) {
            return;
        }

        new AlertDialog.Builder(this)
                .setTitle(R.string.label_error)
                .setMessage(getString(R.string.label_youtube_initialization_failed, String.valueOf(errorReason)))
                .setCancelable(false)
                .setPositiveButton(R.string.action_retry, (dialog, which) ->
                        getYouTubePlayerProvider().initialize(getString(R.string.google_api_key), this))
                .setNegativeButton(R.string.action_close, (dialog, which) -> finish())
                .show();
    }

    /**
     * The player view that initialization is retried with.
     */
    protected abstract YouTubePlayer.Provider getYouTubePlayerProvider();
}
