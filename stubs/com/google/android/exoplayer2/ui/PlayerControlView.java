/*
 * Stand-in for ExoPlayer's playback controls (no video renderer here): an empty view that
 * PlayerView shows and hides, telling its VisibilityListener each time.
 */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.widget.FrameLayout;

public class PlayerControlView extends FrameLayout {

    public interface VisibilityListener {
        void onVisibilityChange(int visibility);
    }

    private VisibilityListener mVisibilityListener;

    public PlayerControlView(Context context) {
        super(context);
    }

    public void setVisibilityListener(VisibilityListener listener) {
        mVisibilityListener = listener;
    }

    public void show() {
        changeVisibility(VISIBLE);
    }

    public void hide() {
        changeVisibility(GONE);
    }

    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }

    private void changeVisibility(int visibility) {
        if (getVisibility() != visibility) {
            setVisibility(visibility);
            if (mVisibilityListener != null) {
                mVisibilityListener.onVisibilityChange(visibility);
            }
        }
    }
}
