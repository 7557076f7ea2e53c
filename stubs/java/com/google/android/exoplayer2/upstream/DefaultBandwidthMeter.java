// Stand-in for ExoPlayer 2's DefaultBandwidthMeter (no registry serves ExoPlayer 2 here):
// measures nothing.
package com.google.android.exoplayer2.upstream;

public class DefaultBandwidthMeter implements BandwidthMeter {
}
