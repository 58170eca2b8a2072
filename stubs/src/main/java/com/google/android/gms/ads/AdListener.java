// Stand-in for Google Mobile Ads (an ad service is not rebuilt here).
package com.google.android.gms.ads;

/** Told when an ad has loaded and when a shown ad is closed; does nothing unless overridden. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
