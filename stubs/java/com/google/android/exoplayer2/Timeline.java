// Stand-in for ExoPlayer 2's Timeline (no registry serves ExoPlayer 2 here):
// only the type named by EventListener.onTimelineChanged.
package com.google.android.exoplayer2;

public abstract class Timeline {
}
