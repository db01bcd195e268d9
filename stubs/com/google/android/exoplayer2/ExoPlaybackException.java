/*
 * Stand-in for ExoPlayer's playback error (no video renderer here): the error that
 * Player.EventListener.onPlayerError is given, caused by the source's failure. The stand-in player
 * loads nothing and so raises none itself.
 */
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {

    public ExoPlaybackException(Throwable cause) {
        super(cause);
    }
}
