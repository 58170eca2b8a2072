/*
 * Plays a fixed playlist of twenty MP3 files bundled as assets and shows a matching HTML lyrics
 * page, also from the assets, in a WebView while a song is chosen. onCreate sets up the drawer,
 * the banner and interstitial ads and the playlist, then hands the player's list to an
 * AudioAdapter whose row clicks start playback and swap the list for the lyrics view. Player
 * callbacks drive the rest: preparing or playing loads the lyric page chosen by the audio's
 * position, pausing or finishing swaps back to the list, and time changes push a progress fraction
 * to the adapter. The drawer and the options menu both offer the about, disclaimer and rating
 * actions.
 */
package com.AldeVia.OrigamiTerlengkap;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.example.jean.jcplayer.general.JcStatus;
import com.example.jean.jcplayer.general.errors.OnInvalidPathListener;
import com.example.jean.jcplayer.model.JcAudio;
import com.example.jean.jcplayer.service.JcPlayerManagerListener;
import com.example.jean.jcplayer.view.JcPlayerView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class  MainActivity2 extends AppCompatActivity implements OnInvalidPathListener, JcPlayerManagerListener,NavigationView.OnNavigationItemSelectedListener {

    /**
     * Lyric pages looked up by the position the player reports for an audio. They are listed in
     * the same order as the songs added in onCreate, with 1.html beside 1.mp3, so adding or
     * reordering songs means editing both lists.
     */
    private     String[]    lirik     = {"file:///android_asset/lirik/1.html",
            "file:///android_asset/lirik/2.html",
            "file:///android_asset/lirik/3.html",
            "file:///android_asset/lirik/4.html",
            "file:///android_asset/lirik/5.html",
            "file:///android_asset/lirik/6.html",
            "file:///android_asset/lirik/7.html",
            "file:///android_asset/lirik/8.html",
            "file:///android_asset/lirik/9.html",
            "file:///android_asset/lirik/10.html",
            "file:///android_asset/lirik/11.html",
            "file:///android_asset/lirik/12.html",
            "file:///android_asset/lirik/13.html",
            "file:///android_asset/lirik/14.html",
            "file:///android_asset/lirik/15.html",
            "file:///android_asset/lirik/16.html",
            "file:///android_asset/lirik/17.html",
            "file:///android_asset/lirik/18.html",
            "file:///android_asset/lirik/19.html",
            "file:///android_asset/lirik/20.html"};
    /**
     * Shares screen space with recyclerView: it is shown while a song is picked and hidden again
     * on pause or completion.
     */
    WebView     weblirik;
    private static final String TAG = MainActivity2.class.getSimpleName();
    private AdView mAdView;
    private RecyclerView recyclerView;
    private AudioAdapter audioAdapter;
    private JcPlayerView player;
    /**
     * Reloaded after every close by LoadIklanInter, so a fresh ad can be requested for the next
     * show.
     */
    private InterstitialAd mInterstitialAd;



    /**
     * Handles drawer picks, and after any of them closes the drawer and returns true so the item
     * counts as handled. Both player entries release the player and finish this screen, so only
     * the newly started activity keeps playing audio.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        int id = menuItem.getItemId();


        if (id == R.id.nav_mp3) {

            // Pause and then kill, so the player is stopped and released before this activity
            // finishes.
            player.pause();
            player.kill();

            Intent intent = new Intent(MainActivity2.this,
                    MainActivity.class);
            MainActivity2.this.startActivity(intent);
            finish();
        } else if (id == R.id.nav_mp3danlirik) {

            player.pause();
            player.kill();
            // Starting this same class and finishing the current instance gives a fresh screen
            // with a new playlist and an empty lyrics view.
            Intent intent = new Intent(MainActivity2.this,
                    MainActivity2.class);
            MainActivity2.this.startActivity(intent);
            finish();

        } else if (id == R.id.nav_rate) {
            // The market scheme opens the installed store app. If no app handles it, startActivity
            // throws ActivityNotFoundException and the catch opens the store's web page instead.
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
            // NO_HISTORY keeps the store page out of the back stack, and NEW_DOCUMENT with
            // MULTIPLE_TASK opens it as a separate task.
            myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(myAppLinkToMarket);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        } else if (id == R.id.nav_disclamer) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("This application was only developed for the purpose of entertaining with the most popular Mamamoo songs, the copyright of the songs in this application officially belongs to the record label and not from this application. if there is input or report please contact the developer via email. Thank you")
                    .setTitle("Disclaimer")
                    .setPositiveButton("Email To", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // ACTION_SENDTO with a mailto URI is matched only by email apps. With
                            // none installed, the exception is swallowed and the dialog simply
                            // closes.
                            Intent intent = new Intent(Intent.ACTION_SENDTO);
                            intent.setData(Uri.parse("mailto:admin@studio-one.example"));
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                // no e-mail app installed
                            }
                        }
                    })
                    .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
            builder.show();
        } else if (id == R.id.nav_about) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("The most popular Mamamoo song music player application 2020 with the addition of being able to see the lyrics of the selected song, this application can be run without an internet connection or offline.")
                    .setTitle("About")
                    .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();


                        }
                    });

            builder.show();

        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;

    }



    /**
     * The order matters: the layout must be set before any findViewById, the player's playlist
     * must exist before adapterSetup reads it, and the ad listener must be attached before the
     * first interstitial request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // Syncs the toolbar's drawer icon with the drawer's current open or closed state.
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // The app ID comes from a string resource, and MobileAds is initialized before the banner
        // and interstitial below are loaded.
        MobileAds.initialize(this, getString(R.string.app_ad));
        mAdView = findViewById(R.id.ad_view);
        weblirik = findViewById(R.id.weblirik);
        WebSettings webSettings = weblirik.getSettings();
        // JavaScript is enabled for the lyric pages, and the transparent background lets the
        // layout behind the WebView show through.
        webSettings.setJavaScriptEnabled(true);
        weblirik.setBackgroundColor(Color.TRANSPARENT);
        mAdView.loadAd(new AdRequest.Builder().build());
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.inter_ad_unit_id));
        recyclerView = findViewById(R.id.recyclerView);
        player = findViewById(R.id.jcplayer);
        // Stays hidden until a row is clicked, when AksiKlikListl makes it visible.
        player.setVisibility(View.GONE);

        // Each title is paired with an asset file name, and the numbers 1 to 20 follow the same
        // order as the lirik pages.
        ArrayList<JcAudio> jcAudios = new ArrayList<>();
        jcAudios.add(JcAudio.createFromAssets(" Mamamoo - I miss You", "1.mp3"));
        jcAudios.add(JcAudio.createFromAssets(" Mamamoo - HIP", "2.mp3"));
        jcAudios.add(JcAudio.createFromAssets(" Mamamoo - gogobebe", "3.mp3"));
        jcAudios.add(JcAudio.createFromAssets(" Mamamoo - Egotistic", "4.mp3"));
        jcAudios.add(JcAudio.createFromAssets(" Mamamoo - Midnight Summer Dream", "5.mp3"));
        jcAudios.add(JcAudio.createFromAssets(" Mamamoo - Wind flower", "6.mp3"));
        jcAudios.add(JcAudio.createFromAssets(" Mamamoo - Starry Night", "7.mp3"));
        jcAudios.add(JcAudio.createFromAssets(" Mamamoo - Yes I am", "8.mp3"));
        jcAudios.add(JcAudio.createFromAssets(" Mamamoo – My Everything", "9.mp3"));
        jcAudios.add(JcAudio.createFromAssets(" Mamamoo - Um Oh Ah Yeh", "10.mp3"));
        jcAudios.add(JcAudio.createFromAssets(" Mamamoo - Taller Than You", "11.mp3"));
        jcAudios.add(JcAudio.createFromAssets(" Mamamoo - REALITY", "12.mp3"));
        jcAudios.add(JcAudio.createFromAssets(" Mamamoo - You’re the Best", "13.mp3"));
        jcAudios.add(JcAudio.createFromAssets(" Mamamoo - Double Trouble Couple", "14.mp3"));
        jcAudios.add(JcAudio.createFromAssets(" Mamamoo - Gleam", "15.mp3"));
        jcAudios.add(JcAudio.createFromAssets(" Mamamoo - 4season", "16.mp3"));
        jcAudios.add(JcAudio.createFromAssets(" Mamamoo - ZzZz", "17.mp3"));
        jcAudios.add(JcAudio.createFromAssets(" Mamamoo - Hello Mama", "18.mp3"));
        jcAudios.add(JcAudio.createFromAssets(" Mamamoo – Destiny", "19.mp3"));
        jcAudios.add(JcAudio.createFromAssets(" Mamamoo - Universe", "20.mp3"));



        // This activity is passed in because it implements the player callbacks that load lyrics
        // and update progress.
        player.initPlaylist(jcAudios, this);

        adapterSetup();

        mInterstitialAd.setAdListener(new LoadIklanInter());
        createRequest();
        Iklan.Tampilkanintersial(MainActivity2.this);

    }

    class LoadIklanInter extends AdListener {
        @Override
        public void onAdLoaded() {

        }

        @Override
        public void onAdClosed() {
            createRequest();
        }

    }

    /**
     * Requests a new interstitial. It is called at startup, after every close, and whenever a show
     * is attempted before an ad has loaded.
     */
    public void createRequest() {
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }


    /**
     * Change animations stay off so that rebinding a row, for example on a progress update, does
     * not cross-fade it. The cast works because RecyclerView's default animator is a
     * SimpleItemAnimator.
     */
    protected void adapterSetup() {
        audioAdapter = new AudioAdapter(player.getMyPlaylist());
        audioAdapter.setOnItemClickListener(new AksiKlikListl());

        recyclerView.setLayoutManager(new LinearLayoutManager(MainActivity2.this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(audioAdapter);
        SimpleItemAnimator animator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
    }

    /**
     * Back closes an open drawer first, and only a second press reaches the default behavior.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }



    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player when the screen is destroyed, after the navigation handlers above
        // may already have killed it.
        player.kill();
    }

    @Override
    public void onPathError(com.example.jean.jcplayer.model.JcAudio audio) {
        Toast.makeText(this, audio.getPath() + " with problems", Toast.LENGTH_LONG).show();
    }

    /**
     * Change animations are turned on only around the removal and off again afterwards. The audio
     * leaves the player's playlist before the adapter is told which row went away.
     */
    private void removeItem(int position) {
        SimpleItemAnimator animator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        animator.setSupportsChangeAnimations(true);
        player.removeAudio(player.getMyPlaylist().get(position));
        audioAdapter.notifyItemRemoved(position);
        animator.setSupportsChangeAnimations(false);
    }

    /**
     * The fraction simplifies to position/duration. For example, with a duration of 200000 and a
     * position of 50000, it is 1 - 150000/200000 = 0.25. Because the division is in float, a zero
     * duration gives NaN or infinity rather than an exception.
     */
    private void updateProgress (JcStatus jcStatus) {
        Log.d(TAG,"Song id = " + jcStatus.getJcAudio().getId() +
                ", song duration = " + jcStatus.getDuration() +
                "\n song position = " + jcStatus.getCurrentPosition());

        // runOnUiThread runs the adapter update on the main thread, where views may be changed,
        // and runs it at once if already there.
        MainActivity2.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                audioAdapter.updateProgress(jcStatus.getJcAudio(),
                        1 - ((float) (jcStatus.getDuration() - jcStatus.getCurrentPosition()))/((float) jcStatus.getDuration()));
            }
        });
    }



    /**
     * When a song ends, the list returns and the lyrics view is hidden. onPaused does the same.
     */
    @Override
    public void onCompletedAudio() {
        recyclerView.setVisibility(View.VISIBLE);
        weblirik.setVisibility(View.GONE);
    }

    @Override
    public void onPaused(@NotNull JcStatus jcStatus) {
        recyclerView.setVisibility(View.VISIBLE);
        weblirik.setVisibility(View.GONE);

    }

    @Override
    public void onContinueAudio(@NotNull JcStatus jcStatus) {

    }

    /**
     * onPlaying and onPreparedAudio both load the lyric page, so the lyrics follow the player even
     * when it moves to another song on its own.
     */
    @Override
    public void onPlaying(@NotNull JcStatus jcStatus) {
        weblirik.loadUrl(lirik[jcStatus.getJcAudio().getPosition()]);

    }

    @Override
     public void onTimeChanged(JcStatus jcStatus) {
        updateProgress(jcStatus);
    }

    @Override
    public void onJcpError(@NotNull Throwable throwable) {

    }

    @Override
    public void onPreparedAudio(@NotNull JcStatus jcStatus) {
        weblirik.loadUrl(lirik[jcStatus.getJcAudio().getPosition()]);

    }

    /**
     * Posts Runna to the main thread. Runna shows the interstitial if one has loaded, and
     * otherwise only requests one, so nothing is shown on that attempt.
     */
    class RunIklan implements Runnable {
        public void run() {
            runOnUiThread(new Runna());
        }

        class Runna implements Runnable {
            @Override
            public void run() {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    createRequest();
                }
            }
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled case returns true to consume the click, and unknown items go to the
        // superclass. The cases repeat the about, disclaimer and rating behavior of the drawer
        // handler.
        switch(item.getItemId()) {
            case R.id.menu_about:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("The most popular Mamamoo song music player application 2020 with the addition of being able to see the lyrics of the selected song, this application can be run without an internet connection or offline.")
                        .setTitle("About")
                        .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                builder.show();
                return true;
            case R.id.menu_disclamer:
                AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
                builder1.setMessage("This application was only developed for the purpose of entertaining with the most popular Mamamoo songs, the copyright of the songs in this application officially belongs to the record label and not from this application. if there is input or report please contact the developer via email. Thank you")
                        .setTitle("Disclaimer")
                        .setPositiveButton("Email To", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Intent intent = new Intent(Intent.ACTION_SENDTO);
                                intent.setData(Uri.parse("mailto:admin@studio-two.example"));
                                try {
                                    startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    // no e-mail app installed
                                }
                            }
                        })
                        .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                builder1.show();
                return true;
            case R.id.menu_rate:
                 Uri uri = Uri.parse("market://details?id=" + getPackageName());
                 Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                 myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        try {
                              startActivity(myAppLinkToMarket);
                        } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                 }
                 return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Receives row events from AudioAdapter, where position is the row index in the player's
     * playlist.
     */
    class AksiKlikListl implements AudioAdapter.OnItemClickListener {

        @Override
        public void onItemClick(int position) {

            // Starts the chosen audio, replaces the list with its lyric page, reveals the player,
            // and posts the player notification.
            player.playAudio(player.getMyPlaylist().get(position));
            recyclerView.setVisibility(View.GONE);
            weblirik.setVisibility(View.VISIBLE);
            weblirik.loadUrl(lirik[player.getMyPlaylist().get(position).getPosition()]);
            player.setVisibility(View.VISIBLE);
            player.createNotification();
        }


        @Override
        public void onSongItemDeleteClicked(int position) {
            // Shows the row position, then removes that audio from both the player and the
            // adapter.
            Toast.makeText(MainActivity2.this, "Delete song at position " + position, Toast.LENGTH_SHORT).show();
            removeItem(position);
        }
    }


}
