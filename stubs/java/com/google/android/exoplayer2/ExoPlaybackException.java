// Stand-in for ExoPlayer 2's ExoPlaybackException (no registry serves ExoPlayer 2 here):
// only the type, so listeners can declare onPlayerError. Nothing throws it.
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {

    private static final long serialVersionUID = 1L;

    public ExoPlaybackException(String message) {
        super(message);
    }
}
