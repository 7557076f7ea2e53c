// Stand-in for ExoPlayer 2's PlaybackControlView (no registry serves ExoPlayer 2 here):
// only its VisibilityListener interface.
package com.google.android.exoplayer2.ui;

public final class PlaybackControlView {

    private PlaybackControlView() {
    }

    /** Told when the controls show or hide. */
    public interface VisibilityListener {
        void onVisibilityChange(int visibility);
    }
}
