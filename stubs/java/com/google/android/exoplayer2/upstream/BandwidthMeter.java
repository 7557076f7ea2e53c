// Stand-in for ExoPlayer 2's BandwidthMeter (no registry serves ExoPlayer 2 here):
// only the type.
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {
}
