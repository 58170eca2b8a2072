// Stand-in for Google Mobile Ads (an ad service is not rebuilt here).
package com.google.android.gms.ads;

import android.content.Context;

/** Nothing to set up for the stand-in ads. */
public class MobileAds {
    public static void initialize(Context context, String appId) {
    }
}
