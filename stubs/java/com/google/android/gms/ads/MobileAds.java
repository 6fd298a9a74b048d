/*
 * Stand-in for com.google.android.gms.ads.MobileAds (Google Mobile Ads, not served here): there is
 * no ad service to initialise.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationCode) {
    }
}
