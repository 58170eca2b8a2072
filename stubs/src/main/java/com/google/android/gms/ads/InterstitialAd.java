// Stand-in for Google Mobile Ads (an ad service is not rebuilt here).
package com.google.android.gms.ads;

import android.content.Context;

/** A full-screen ad: a load succeeds at once, and show() acts as if it was shown and closed. */
public class InterstitialAd {

    private AdListener adListener = new AdListener() {
    };
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
        adListener.onAdLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        // Closes at once with no onAdOpened call, unlike the real ad, which waits for the user.
        adListener.onAdClosed();
    }
}
