/*
 * Runs an offline MP3 screen: twenty bundled tracks, a player, a banner ad and a navigation
 * drawer. onCreate fills the JcPlayerView playlist and hands the player's own list to
 * AudioAdapter, so row indexes and playlist indexes always match. AksiKlikListl turns row taps
 * into play and remove calls on the player. The player reports back through onTimeChanged, which
 * updates the row's progress, and onPathError, which shows a toast. Drawer choices either leave
 * for another screen after stopping playback, open the store, or show a dialog, and each one
 * closes the drawer at the end.
 */
package com.TelriTix.offlinemp3;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.example.jean.jcplayer.general.JcStatus;
import com.example.jean.jcplayer.general.errors.OnInvalidPathListener;
import com.example.jean.jcplayer.model.JcAudio;
import com.example.jean.jcplayer.service.JcPlayerManagerListener;
import com.example.jean.jcplayer.view.JcPlayerView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * The MP3 screen: the tracks of MainActivity2 without their lyrics pages. The drawer's "MP3 and
 * lyrics" item leads to MainActivity2.
 */
public class MainActivity extends AppCompatActivity
        implements OnInvalidPathListener, JcPlayerManagerListener,
        NavigationView.OnNavigationItemSelectedListener {

    /**
     * Used by the drawer handler, the row listener, onTimeChanged and onDestroy; it stays GONE
     * until a row is tapped.
     */
    private JcPlayerView player;
    private RecyclerView recyclerView;
    /**
     * Must be assigned in onCreate before the player reports time, because onTimeChanged calls it.
     */
    private AudioAdapter audioAdapter;
    private AdView mAdView;

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.nav_mp3 || id == R.id.nav_mp3danlirik) {

            // Stop before switching screens; nav_mp3 starts a fresh copy of this screen.
            player.pause();
            player.kill();
            // nav_mp3 targets this class and nav_mp3danlirik targets MainActivity2. finish() then
            // removes the current instance, whose player is already killed.
            Intent intent = new Intent(this, id == R.id.nav_mp3 ? MainActivity.class : MainActivity2.class);
            startActivity(intent);
            finish();

        } else if (id == R.id.nav_rate) {

            // The market: URI points a store app at this package; the catch falls back to the
            // store's web page when no app handles it.
            Uri marketUri = Uri.parse("market://details?id=" + this.getPackageName());
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
            // NO_HISTORY drops the store screen from the back stack once it is left, and
            // NEW_DOCUMENT with MULTIPLE_TASK opens it in its own task.
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

            try {
                startActivity(marketIntent);
            } catch (ActivityNotFoundException ex) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + this.getPackageName())));
            }
        } else if (id == R.id.nav_disclamer) {

            // The positive button tries an ACTION_SENDTO mail intent, and the negative one only
            // dismisses the dialog.
            AlertDialog.Builder build = new AlertDialog.Builder(MainActivity.this);
            build.setMessage("This application was only developed for the purpose of entertaining with the most popular Park Ki-Young songs, the copyright of the songs in this application officially belongs to the record label and not from this application. if there is input or report please contact the developer via email. Thank you")
                    .setTitle("Disclaimer")
                    .setPositiveButton("Email To", new
                            DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                                    emailIntent.setData(Uri.parse("mailto:contact@app-one.example"));
                                    // If no app can take the mail intent, the exception is
                                    // swallowed, and the dismissed dialog leaves the user with no
                                    // message.
                                    try {
                                        startActivity(emailIntent);
                                    } catch (ActivityNotFoundException ex) {
                                        // no email app installed
                                    }
                                }
                            })
                    .setNegativeButton("Ok", null);
            build.show();

        } else if (id == R.id.nav_about) {

            // The dialog has only a negative button, so no positive button is shown.
            AlertDialog.Builder build = new AlertDialog.Builder(MainActivity.this);
            build.setMessage("The most popular Park Ki-Young song music player application 2020, this application can be " +
                    "run without an internet connection or offline.")
                    .setTitle("About")
                    .setNegativeButton("Ok", null);
            build.show();

        }

        // This runs for every item, even after finish() has been called by the screen switch.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        // true reports the item as handled, so NavigationView treats the selection as done.
        return true;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout has to provide every id used below: toolbar, drawer, navigation view, ad
        // view, list and player.
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle connects the toolbar's navigation icon with the drawer, and syncState sets
        // the icon to match the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Initialises the ads SDK with the app id resource before the banner requests its first
        // ad.
        MobileAds.initialize(this, getString(R.string.app_ad));

        this.mAdView = findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        recyclerView = findViewById(R.id.recyclerView);

        player = findViewById(R.id.jcplayer);
        // Stays hidden until a track is tapped in the list; the lyrics view stays hidden here.
        player.setVisibility(View.GONE);

        // Titles keep their leading space for display. Asset names follow the 1-based position, so
        // index 0 is 1.mp3 and index 19 is 20.mp3.
        ArrayList<JcAudio> jcAudios = new ArrayList<>();
        jcAudios.add(JcAudio.createFromAssets(" Park Ki-Young - Deul Uh Oh Se Yo", "1.mp3"));
        jcAudios.add(JcAudio.createFromAssets(" Park Ki-Young - Oh! Holy Night", "2.mp3"));
        jcAudios.add(JcAudio.createFromAssets(" Park Ki-Young - One Elderly Couple 60 Stories", "3.mp3"));
        jcAudios.add(JcAudio.createFromAssets(" Park Ki-Young - You Raise Me Up", "4.mp3"));
        jcAudios.add(JcAudio.createFromAssets(" Park Ki-Young - Let It Snow", "5.mp3"));
        jcAudios.add(JcAudio.createFromAssets(" Park Ki-Young - Jesus! Oh What Wonderful Child", "6.mp3"));
        jcAudios.add(JcAudio.createFromAssets(" Park Ki-Young - Silent Night", "7.mp3"));
        jcAudios.add(JcAudio.createFromAssets(" Park Ki-Young - The Christmas Night", "8.mp3"));
        jcAudios.add(JcAudio.createFromAssets(" Park Ki-Young – Christmas Stars", "9.mp3"));
        jcAudios.add(JcAudio.createFromAssets(" Park Ki-Young - The Lords Prayer", "10.mp3"));
        jcAudios.add(JcAudio.createFromAssets(" Park Ki-Young - Joy The World", "11.mp3"));
        jcAudios.add(JcAudio.createFromAssets(" Park Ki-Young - Hwa", "12.mp3"));
        jcAudios.add(JcAudio.createFromAssets(" Park Ki-Young - The Christmas Time", "13.mp3"));
        jcAudios.add(JcAudio.createFromAssets(" Park Ki-Young - Dreams", "14.mp3"));
        jcAudios.add(JcAudio.createFromAssets(" Park Ki-Young - One Fine Day", "15.mp3"));
        jcAudios.add(JcAudio.createFromAssets(" Park Ki-Young - Only Ronging Day ", "16.mp3"));
        jcAudios.add(JcAudio.createFromAssets(" Park Ki-Young - Beautiful Gangsan", "17.mp3"));
        jcAudios.add(JcAudio.createFromAssets(" Park Ki-Young - Eoneu Haneul Arae Isseodo", "18.mp3"));
        jcAudios.add(JcAudio.createFromAssets(" Park Ki-Young – Love Jesus", "19.mp3"));
        jcAudios.add(JcAudio.createFromAssets(" Park Ki-Young - Grown Up Christmas List", "20.mp3"));
        // This activity is passed as the listener, which is how onTimeChanged and onPathError are
        // reached.
        player.initPlaylist(jcAudios, this);

        // getMyPlaylist() is passed instead of jcAudios, so the adapter index used in
        // AksiKlikListl is also the player's index.
        audioAdapter = new AudioAdapter(player.getMyPlaylist());
        audioAdapter.setOnItemClickListener(new AksiKlikListl());
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Change animations are disabled on the next line, so the per-tick notifyItemChanged calls
        // redraw progress in place without a cross-fade.
        recyclerView.setAdapter(audioAdapter);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * Tap plays the track and shows the player. The delete action removes the track from player
     * and list.
     */
    class AksiKlikListl implements AudioAdapter.OnItemClickListener{

        @Override
        public void onItemClick(int i) {
            // i is the row's adapter position at the tap, which also indexes the player's
            // playlist.
            player.playAudio(player.getMyPlaylist().get(i));
            player.setVisibility(View.VISIBLE);
            // Created after playAudio, so the notification reflects the track that has just
            // started.
            player.createNotification();
        }

        @Override
        public void onSongItemDeleteClicked(int i) {
            Toast.makeText(MainActivity.this, "Delete song at position " + i, Toast.LENGTH_SHORT).show();
            // Removing from the player also shrinks the shared list, so notifyItemRemoved runs
            // when the count is already one less. For example, 20 rows drop to 19.
            player.removeAudio(player.getMyPlaylist().get(i));
            audioAdapter.notifyItemRemoved(i);
        }
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // An open drawer absorbs the first Back; only a closed drawer lets Back leave the screen.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * These player callbacks do nothing: this screen reacts only to time changes and path errors.
     */
    @Override
    public void onCompletedAudio() {
    }

    @Override
    public void onContinueAudio(@NotNull JcStatus status) {
    }

    @Override
    public void onJcpError(@NotNull Throwable throwable) {
    }

    @Override
    public void onPaused(@NotNull JcStatus status) {
    }

    @Override
    public void onPlaying(@NotNull JcStatus status) {
    }

    @Override
    public void onPreparedAudio(@NotNull JcStatus status) {
    }

    /**
     * With a position of 50000 and a duration of 200000 the fraction is 0.25, which the row draws
     * as progress 25.
     */
    @Override
    public void onTimeChanged(JcStatus status) {
        // Played fraction of the track, from position and duration in milliseconds.
        audioAdapter.updateProgress(status.getJcAudio(), (float) status.getCurrentPosition() / status.getDuration());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Killing the player here ends playback and its notification together with the screen.
        player.kill();
    }

    @Override
    public void onPathError(JcAudio jcAudio) {
        // getPath gives the asset path, so an asset named missing.mp3 is reported as "missing.mp3
        // with problems".
        Toast.makeText(this, jcAudio.getPath() + " with problems", Toast.LENGTH_LONG).show();
    }
}
