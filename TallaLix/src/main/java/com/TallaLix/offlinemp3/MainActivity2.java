/*
 * Runs a song screen with lyrics. Twenty MP3 tracks bundled in the assets are handed to a
 * JcPlayerView, listed in a RecyclerView through AudioAdapter, and each is paired by position with
 * a bundled HTML lyrics page. Choosing a track starts playback and swaps the list for a WebView
 * showing its lyrics. The player's callbacks swap back on pause or completion, reload the lyrics
 * when a track is prepared or plays, and pass progress ticks to the adapter. A navigation drawer
 * and an options menu offer screen switching, rating and dialogs, and a banner and an interstitial
 * ad load at start-up, with the interstitial reloaded after each close.
 */
package com.TallaLix.offlinemp3;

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
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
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

public class MainActivity2 extends AppCompatActivity implements OnInvalidPathListener, JcPlayerManagerListener,
        NavigationView.OnNavigationItemSelectedListener {
    /**
     * Log tag for the progress messages written in updateProgress.
     */
    private static final String TAG = MainActivity2.class.getSimpleName();

    /**
     * Holds the song list, which is shown whenever the lyrics view is hidden; the two are never
     * meant to be visible together.
     */
    private RecyclerView recyclerView;
    private AudioAdapter audioAdapter;
    /**
     * Owns the playlist; the adapter, the click handler and removeItem all read songs through
     * player.getMyPlaylist().
     */
    private JcPlayerView player;
    private AdView mAdView;
    /**
     * Created in onCreate and reloaded after every close by LoadIklanInter, so another ad can be
     * ready for the next show.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Shows the lyrics page of the current track in place of the song list.
     */
    WebView weblirik;

    /**
     * Each drawer entry either leaves this screen, opens the store, or shows a dialog; the drawer
     * is closed in every case before returning.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Playback is paused and the player killed before leaving, so audio from this screen does
        // not continue under the next activity.
        if (id == R.id.nav_mp3) {

            player.pause();
            player.kill();
            Intent MP3ONLY = new Intent(MainActivity2.this, MainActivity.class);
            startActivity(MP3ONLY);
            // Finishing keeps this screen out of the back stack, so Back from the new screen does
            // not return here.
            finish();

        } else if (id == R.id.nav_mp3danlirik) {

            player.pause();
            player.kill();
            // Starts a fresh copy of this same screen and finishes the current one, which restarts
            // the playlist from scratch.
            Intent intent = new Intent(this, MainActivity2.class);
            startActivity(intent);
            finish();

        } else if (id == R.id.nav_rate) {

            // Builds a store link from this app's package name so the rate entry always points at
            // the installed app.
            Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            // To count with Play market backstack, After pressing back button,
            // to taken back to our application, we need to add following flags to intent.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            // When no app handles the market scheme, startActivity throws
            // ActivityNotFoundException and the same page is opened as a web URL instead.
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + this.getPackageName())));
            }

        } else if (id == R.id.nav_disclamer) {

            // The disclaimer dialog has two buttons: one tries to open a mail app, the other just
            // dismisses.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("This application was only developed for the purpose of entertaining with the most popular Davichi songs, the copyright of the songs in this application officially belongs to the record label and not from this application. if there is input or report please contact the developer via email. Thank you")
                    .setTitle("Disclaimer")
                    .setPositiveButton("Email To", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                            emailIntent.setData(Uri.parse("mailto:admin@developer.example"));
                            // If no app can handle the mail intent, the exception is swallowed and
                            // nothing happens beyond the dialog closing.
                            try {
                                startActivity(emailIntent);
                            } catch (ActivityNotFoundException e) {
                                // No email app available
                            }
                        }
                    }).setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });

            builder.show();
        } else if (id == R.id.nav_about) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("The most popular Davichi song music player application 2020 with the addition of being able to see the lyrics of the selected song, this application can be run without an internet connection or offline.")
                    .setTitle("About")
                    .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });

            builder.show();
        }

        // Reached for every item, including those that finished the activity, so the drawer never
        // stays open.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        // Returning true marks the tapped item as handled and selected.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's menu button to the drawer; syncState sets the icon to
        // match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // The ads library is initialised with the app id from resources before any banner or
        // interstitial request is made.
        MobileAds.initialize(this, getString(R.string.app_ad));
        mAdView = findViewById(R.id.ad_view);
        weblirik = findViewById(R.id.weblirik);

        WebSettings settings = weblirik.getSettings();
        // JavaScript is allowed in the lyrics pages, and the transparent background lets the
        // layout behind the WebView show through.
        settings.setJavaScriptEnabled(true);
        weblirik.setBackgroundColor(Color.TRANSPARENT);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // The interstitial gets its unit id here but is only loaded later by createRequest, after
        // its listener is attached.
        mInterstitialAd = new InterstitialAd(MainActivity2.this);
        mInterstitialAd.setAdUnitId(getString(R.string.inter_ad_unit_id));

        recyclerView = findViewById(R.id.recyclerView);
        player = findViewById(R.id.jcplayer);
        // The player stays hidden until a track is chosen in AksiKlikListl.
        player.setVisibility(View.GONE);

        // Order matters: the Nth track uses asset N.mp3 and is meant to pair with the Nth entry of
        // lirik, so adding or reordering tracks means editing both lists together.
        ArrayList<JcAudio> jcAudios = new ArrayList<>();
        jcAudios.add(JcAudio.createFromAssets(" Davichi - This Love", "1.mp3"));
        jcAudios.add(JcAudio.createFromAssets(" Davichi - We Were In Love ft T-ARA", "2.mp3"));
        jcAudios.add(JcAudio.createFromAssets(" Davichi - Forgetting You", "3.mp3"));
        jcAudios.add(JcAudio.createFromAssets(" Davichi - Don't Say Goodbye", "4.mp3"));
        jcAudios.add(JcAudio.createFromAssets(" Davichi - You Are My Everything", "5.mp3"));
        jcAudios.add(JcAudio.createFromAssets(" Davichi - Cry Again", "6.mp3"));
        jcAudios.add(JcAudio.createFromAssets(" Davichi - The Letter", "7.mp3"));
        jcAudios.add(JcAudio.createFromAssets(" Davichi - It's Alright, That Is Love", "8.mp3"));
        jcAudios.add(JcAudio.createFromAssets(" Davichi – Love Is", "9.mp3"));
        jcAudios.add(JcAudio.createFromAssets(" Davichi - Because It's You", "10.mp3"));
        jcAudios.add(JcAudio.createFromAssets(" Davichi - Spring", "11.mp3"));
        jcAudios.add(JcAudio.createFromAssets(" Davichi - Beside Me", "12.mp3"));
        jcAudios.add(JcAudio.createFromAssets(" Davichi - Missing You Today", "13.mp3"));
        jcAudios.add(JcAudio.createFromAssets(" Davichi - Hot Stuff", "14.mp3"));
        jcAudios.add(JcAudio.createFromAssets(" Davichi - Wonder Woman ", "15.mp3"));
        jcAudios.add(JcAudio.createFromAssets(" Davichi - Don't You Know", "16.mp3"));
        jcAudios.add(JcAudio.createFromAssets(" Davichi - Because I Miss You More Today", "17.mp3"));
        jcAudios.add(JcAudio.createFromAssets(" Davichi - Starry Night", "18.mp3"));
        jcAudios.add(JcAudio.createFromAssets(" Davichi – Women's Generation", "19.mp3"));
        jcAudios.add(JcAudio.createFromAssets(" Davichi - Turtle", "20.mp3"));
        // The playlist must exist before adapterSetup, because the adapter is built over
        // player.getMyPlaylist().
        player.initPlaylist(jcAudios, this);

        adapterSetup();
        // Attaching the listener before the first load lets onAdClosed request the next ad once
        // this one is dismissed.
        mInterstitialAd.setAdListener(new LoadIklanInter());

        createRequest();
        Iklan.Tampilkanintersial(MainActivity2.this);

    }
    /**
     * Requests a fresh interstitial; it is called at start-up, after each ad closes, and whenever
     * a show is attempted before an ad has loaded.
     */
    public void createRequest() {
        final AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }
    /**
     * Ad callbacks for the interstitial; only closing has an effect, and loading does nothing.
     */
    class LoadIklanInter extends AdListener
    {

        @Override
        public void onAdClosed()
        {
            createRequest();
        }

        @Override
        public void onAdLoaded() {
        }
    }
    /**
     * Lyrics page URLs in the assets, indexed by a track's position value; twenty entries match
     * the twenty tracks added in onCreate.
     */
    private String[] lirik = {
            "file:///android_asset/lirik/1.html",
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
            "file:///android_asset/lirik/20.html",
    };
    /**
     * Handles taps on the song list: play or delete the song at the tapped adapter position.
     */
    class AksiKlikListl implements AudioAdapter.OnItemClickListener{
        @Override
        public void onItemClick(int position) {
            // Plays the tapped song, hides the list, shows the lyrics and the player, and
            // refreshes the notification.
            player.playAudio(player.getMyPlaylist().get(position));
            recyclerView.setVisibility(View.GONE);
            weblirik.setVisibility(View.VISIBLE);
            // The lyrics page is chosen by the audio's own position value, not by the row index,
            // so after a removal the two can differ.
            weblirik.loadUrl(lirik[player.getMyPlaylist().get(position).getPosition()]);
            player.setVisibility(View.VISIBLE);
            player.createNotification(); // Refresher to show the notification
        }

        @Override
        public void onSongItemDeleteClicked(int position) {
            // The toast shows the adapter position that is about to be removed.
            Toast.makeText(MainActivity2.this, "Delete song at position " + position, Toast.LENGTH_SHORT).show();

            removeItem(position);
        }

    }

    /**
     * Moves the ad check onto the UI thread: it shows the interstitial if one has loaded,
     * otherwise it starts a new load so a later attempt can succeed.
     */
    class RunIklan implements Runnable
    {
        @Override
        public void run()
        {
            runOnUiThread(new Runna());
        }
        class Runna implements Runnable
        {
            @Override
            public void run()
            {
                if(mInterstitialAd.isLoaded())
                {
                    mInterstitialAd.show();
                }
                else
                {
                    createRequest();
                }
            }
        }
    }

    /**
     * Binds the list to the player's playlist in a vertical layout; change animations are turned
     * off here and re-enabled only briefly in removeItem.
     */
    protected void adapterSetup() {
        audioAdapter = new AudioAdapter(player.getMyPlaylist());
        audioAdapter.setOnItemClickListener(new AksiKlikListl());


        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(audioAdapter);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }
    /**
     * Back first closes an open drawer; only with the drawer closed does it run the default
     * behaviour.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }
    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The player is killed when the screen is destroyed so playback does not outlive it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        player.kill();
    }

    /**
     * Tells the user which asset path could not be played, using the audio's own path.
     */
    @Override
    public void onPathError(JcAudio jcAudio) {
        // Called when an audio has an invalid path
        Toast.makeText(this, jcAudio.getPath() + " with problems", Toast.LENGTH_LONG).show();
    }

    /**
     * Change animations are switched on only around the removal so the item's removal animates,
     * then switched off again to restore the state set in adapterSetup.
     */
    private void removeItem(int position) {
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(true);
        // The song is taken out of the player's playlist first, then the adapter is told that the
        // same position was removed.
        player.removeAudio(player.getMyPlaylist().get(position));
        audioAdapter.notifyItemRemoved(position);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * Runs on a player callback and then posts to the UI thread, because the adapter touches
     * views.
     */
    private void updateProgress(final JcStatus jcStatus) {
        Log.d(TAG, "Song id = " + jcStatus.getJcAudio().getId() + ","
                + " song duration = " + jcStatus.getDuration()
                + "\n song position = " + jcStatus.getCurrentPosition());
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // percent is the fraction left, so 1 - percent is the fraction played: duration
                // 200000 and position 50000 give percent 0.75 and progress 0.25; with a zero
                // duration, float division gives NaN or infinity rather than throwing.
                float percent = ((float) (jcStatus.getDuration() - jcStatus.getCurrentPosition())) / ((float) jcStatus.getDuration());
                audioAdapter.updateProgress(jcStatus.getJcAudio(), 1 - percent);
            }
        });
    }

    /**
     * When a track ends, the list returns and the lyrics are hidden, reversing what a tap on a row
     * did.
     */
    @Override
    public void onCompletedAudio() {
        recyclerView.setVisibility(View.VISIBLE);
        weblirik.setVisibility(View.GONE);
    }

    @Override
    public void onContinueAudio(@NotNull JcStatus status) {

    }

    @Override
    public void onJcpError(@NotNull Throwable throwable) {

    }

    /**
     * Pausing also brings the list back in place of the lyrics.
     */
    @Override
    public void onPaused(@NotNull JcStatus status) {
        recyclerView.setVisibility(View.VISIBLE);
        weblirik.setVisibility(View.GONE);
    }

    /**
     * Reloads the lyrics whenever playback starts or resumes, so tracks changed from the player's
     * own controls still show matching lyrics.
     */
    @Override
    public void onPlaying(@NotNull JcStatus status) {
        weblirik.loadUrl(lirik[status.getJcAudio().getPosition()]);
    }

    /**
     * Also loads the lyrics as soon as a track is prepared, before it starts playing.
     */
    @Override
    public void onPreparedAudio(@NotNull JcStatus status) {
        weblirik.loadUrl(lirik[status.getJcAudio().getPosition()]);
    }

    /**
     * Every time tick is forwarded as a progress update to the adapter.
     */
    @Override
    public void onTimeChanged(JcStatus status) {
        updateProgress(status);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Mirrors the drawer's about, disclaimer and rate entries; handled items return true, and
     * anything else goes to the default handler.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        switch (item.getItemId()){
            case R.id.menu_about:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("The most popular Davichi song music player application 2020 with the addition of being able to see the lyrics of the selected song, this application can be run without an internet connection or offline.")
                        .setTitle("About")
                        .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                builder.show();
                return true;
            case R.id.menu_disclamer:

                AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
                builder2.setMessage("This application was only developed for the purpose of entertaining with the most popular Davichi songs, the copyright of the songs in this application officially belongs to the record label and not from this application. if there is input or report please contact the developer via email. Thank you")
                        .setTitle("Disclaimer")
                        .setPositiveButton("Email To", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                                emailIntent.setData(Uri.parse("mailto:admin@support.example"));
                                try {
                                    startActivity(emailIntent);
                                } catch (ActivityNotFoundException e) {
                                    // No email app available
                                }
                            }
                        }).setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                builder2.show();
                return true;
            // Same store link and web fallback as the drawer's rate entry.
            case R.id.menu_rate:
                Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // To count with Play market backstack, After pressing back button,
                // to taken back to our application, we need to add following flags to intent.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + this.getPackageName())));
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
