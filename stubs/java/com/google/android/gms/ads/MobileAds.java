// Stand-in for Google Mobile Ads' MobileAds (play-services-ads is not served here): an ad service
// stand-in; initialize contacts nothing.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationCode) {
    }
}
