/*
 * Stand-in for com.google.android.gms.ads.InterstitialAd (Google Mobile Ads, not served here). An
 * ad service is not rebuilt: no ad ever loads, so there is never anything to show.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    /**
     * Ignored; the library's loadAd throws without an id, this stub's never does.
     */
    public void setAdUnitId(String adUnitId) {
    }

    /** Dropped: no ad service stands behind this class. */
    public void loadAd(AdRequest adRequest) {
    }

    /** Nothing ever loads, so the listener is never called. */
    public void setAdListener(AdListener adListener) {
    }

    /** Nothing has loaded, so nothing shows. */
    public void show() {
    }
}
