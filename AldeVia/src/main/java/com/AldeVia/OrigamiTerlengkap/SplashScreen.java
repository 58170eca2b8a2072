/*
 * Shows a splash layout with a banner ad, then after six seconds opens MainActivity and finishes
 * itself, so Back from MainActivity does not return here.
 */
package com.AldeVia.OrigamiTerlengkap;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class SplashScreen extends AppCompatActivity {

    private AdView mAdView;
    private CountDownTimer timer;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);
        mAdView = findViewById(R.id.ad_view);
        mAdView.loadAd(new AdRequest.Builder().build());
        // Runs for 6000 ms with a tick every 1000 ms. onTick does nothing, so only onFinish
        // matters.
        timer = new CountDownTimer(6000L, 1000L) {
            public void onFinish() {
                Intent intent = new Intent(getBaseContext(), MainActivity.class);
                startActivity(intent);
                finish();
            }

            public void onTick(long millisUntilFinished) {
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
