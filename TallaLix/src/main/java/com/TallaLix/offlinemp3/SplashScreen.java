package com.TallaLix.offlinemp3;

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
        super.onCreate(savedInstanceState);/* ini adalah XML tempat loding ditampilkan*/
        setContentView(R.layout.splash_screen);

        mAdView = findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner starts loading before the timer, so it has the full six seconds to appear.
        mAdView.loadAd(adRequest);

        // Ticks come every second, but onTick is empty, so only onFinish matters.
        timer = new CountDownTimer(6000, 1000)/* Hitung mundur 6000 ms (6 detik) sebelum berganti ke layar utama */ {
            public void onTick(long millisUntilFinished) {
            }


            @Override
            public void onFinish() {/* Perintah ini akan dijalankan setelah loding selesai*/
                /*Mulai aktivitas baru (Layar Utama) */
                Intent intent = new Intent(SplashScreen.this.getBaseContext(), MainActivity.class);
                // The main screen is started before this splash screen finishes.
                SplashScreen.this.startActivity(intent);
                /* Tutup aktivitas SplashScreen sehingga pengguna tidak dapat kembali ke aktivitas ini dengan menekan tombol kembali*/
                SplashScreen.this.finish();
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
