/*
 * Stand-in for the Google Mobile Ads banner view (com.google.android.gms.ads.AdView), which no
 * registry here serves. An ad service is not rebuilt: the view keeps its place in the layout and no
 * ad ever loads into it.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No ad service stands behind this view, so the request is dropped and nothing loads. */
    public void loadAd(AdRequest adRequest) {
    }

    /** Nothing ever loads, so the listener is never called. */
    public void setAdListener(AdListener adListener) {
    }
}
