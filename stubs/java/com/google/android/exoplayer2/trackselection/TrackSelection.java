// Stand-in for ExoPlayer 2's TrackSelection (no registry serves ExoPlayer 2 here):
// only the types the app names.
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {

    /** Makes track selections; the stand-in selects nothing. */
    interface Factory {
    }
}
