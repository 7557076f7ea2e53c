// Stand-in for ExoPlayer 2's DefaultExtractorsFactory (no registry serves ExoPlayer 2 here):
// an empty marker; the stand-in extracts nothing.
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory {
}
