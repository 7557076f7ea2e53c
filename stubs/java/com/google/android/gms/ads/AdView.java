// Stand-in for Google Mobile Ads' AdView (play-services-ads is not served here): an ad service
// stand-in. A plain FrameLayout for layouts; loadAd records the request, serves no ad and never
// calls the listener back, so a load stays pending.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private AdListener adListener;
    private AdRequest lastRequest;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        lastRequest = adRequest;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** For observing: true once a request was made; no ad ever arrives. */
    public boolean isLoading() {
        return lastRequest != null;
    }
}
