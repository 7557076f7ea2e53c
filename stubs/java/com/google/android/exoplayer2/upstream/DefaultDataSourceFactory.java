// Stand-in for ExoPlayer 2's DefaultDataSourceFactory (no registry serves ExoPlayer 2 here):
// opens nothing; the SimpleExoPlayer stand-in reads the file's Uri itself.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public class DefaultDataSourceFactory {

    public DefaultDataSourceFactory(Context context, String userAgent) {
    }
}
