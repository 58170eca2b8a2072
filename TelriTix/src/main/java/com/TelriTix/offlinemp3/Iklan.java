/*
 * Schedules MainActivity2's RunIklan on the main looper after a fixed delay of three seconds; it
 * is a static helper that keeps no state.
 */
package com.TelriTix.offlinemp3;

import android.os.Handler;
import android.os.Looper;

/**
 * Interstitial timing: the show attempt runs a few seconds after the call, so the first load,
 * requested just before, can finish.
 */
public class Iklan {

    private static final long DELAY_MS = 3000L;

    public static void Tampilkanintersial(MainActivity2 activity) {
        new Handler(Looper.getMainLooper()).postDelayed(activity.new RunIklan(), DELAY_MS);
    }
}
