// Stand-in for ExoPlayer 2's DefaultTimeBar (no registry serves ExoPlayer 2 here):
// a plain View so layouts can inflate it; it draws no time bar.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class DefaultTimeBar extends View {

    public DefaultTimeBar(Context context) {
        super(context);
    }

    public DefaultTimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
