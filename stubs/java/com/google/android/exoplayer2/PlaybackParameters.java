// Stand-in for ExoPlayer 2's PlaybackParameters (no registry serves ExoPlayer 2 here):
// only the type named by EventListener.onPlaybackParametersChanged.
package com.google.android.exoplayer2;

public final class PlaybackParameters {
}
