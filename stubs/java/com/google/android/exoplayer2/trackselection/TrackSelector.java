// Stand-in for ExoPlayer 2's TrackSelector (no registry serves ExoPlayer 2 here):
// only the base type.
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
