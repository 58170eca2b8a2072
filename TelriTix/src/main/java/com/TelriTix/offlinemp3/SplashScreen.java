/*
 * Shows a splash layout with a banner ad. A six-second CountDownTimer then opens MainActivity and
 * finishes this activity, so Back does not return to the splash. onDestroy cancels the timer.
 */
package com.TelriTix.offlinemp3;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class SplashScreen extends AppCompatActivity {

    private AdView mAdView;
    private CountDownTimer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);

        mAdView = findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Runs 6000 ms in total with 1000 ms ticks; the ticks are ignored and only onFinish acts.
        timer = new CountDownTimer(6000, 1000) {

            public void onTick(long millisUntilFinished) {
                // not used
            }

            public void onFinish() {
                Intent intent = new Intent(getBaseContext(), MainActivity.class);
                startActivity(intent);
                finish();
            }
        }.start();

    }

    @Override
    protected void onDestroy() {
        // Back or a rotation before the six seconds end: the old timer must not open MainActivity.
        timer.cancel();
        super.onDestroy();
    }
}
