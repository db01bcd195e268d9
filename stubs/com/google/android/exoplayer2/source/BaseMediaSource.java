/*
 * Stand-in for ExoPlayer's media source base (no video renderer here): the stream that a player
 * is prepared with, named by its URI. Nothing is loaded from it.
 */
package com.google.android.exoplayer2.source;

import android.net.Uri;

public abstract class BaseMediaSource {

    private final Uri mUri;

    protected BaseMediaSource(Uri uri) {
        mUri = uri;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " " + mUri;
    }
}
