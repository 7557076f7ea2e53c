// Stand-in for ExoPlayer 2's DefaultTrackSelector (no registry serves ExoPlayer 2 here):
// selects nothing.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector extends TrackSelector {

    public DefaultTrackSelector(TrackSelection.Factory trackSelectionFactory) {
    }
}
