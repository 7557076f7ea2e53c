// Stand-in for ExoPlayer 2's TrackSelectionArray (no registry serves ExoPlayer 2 here):
// only the type named by EventListener.onTracksChanged.
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
}
