// Stand-in for Google Mobile Ads' MobileAds (play-services-ads is not served here): an ad service
// stand-in; initialize only records the app id, nothing is contacted.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

    private static String appId;

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationCode) {
        appId = applicationCode;
    }
}
