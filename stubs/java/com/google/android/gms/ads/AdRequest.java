/*
 * Stand-in for com.google.android.gms.ads.AdRequest (Google Mobile Ads, not served here): an empty
 * request that the ad stand-ins accept and drop.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
