/*
 * Stand-in for ExoPlayer's player view (no video renderer here): a SurfaceView that a layout holds
 * (the app's one playback layout serves ExoVideoPlaybackActivity, which binds this view, and
 * VideoPlaybackActivity, which binds the same view as a SurfaceView). It shows no video; it keeps the
 * playback controls (PlayerControlView, hidden at first), which a click shows or hides while a
 * player is set and the controls are in use.
 */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.google.android.exoplayer2.Player;

public class PlayerView extends SurfaceView {

    private final PlayerControlView mController;
    private boolean mUseController = true;
    private Player mPlayer;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mController = new PlayerControlView(context);
        mController.setVisibility(GONE);
        setOnClickListener(view -> {
            if (mUseController && mPlayer != null) {
                if (mController.isVisible()) {
                    mController.hide();
                } else {
                    mController.show();
                }
            }
        });
    }

    public void setUseController(boolean useController) {
        mUseController = useController;
        if (!useController) {
            mController.hide();
        }
    }

    public void setControllerVisibilityListener(PlayerControlView.VisibilityListener listener) {
        mController.setVisibilityListener(listener);
    }

    public void setPlayer(Player player) {
        mPlayer = player;
    }
}
