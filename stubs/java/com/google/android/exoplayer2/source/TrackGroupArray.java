// Stand-in for ExoPlayer 2's TrackGroupArray (no registry serves ExoPlayer 2 here):
// only the type named by EventListener.onTracksChanged.
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
}
