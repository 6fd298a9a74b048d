/*
 * Stand-in for com.google.android.gms.ads.AdListener (Google Mobile Ads, not served here). The ad
 * stand-ins never load an ad, so none of these callbacks is ever called.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
