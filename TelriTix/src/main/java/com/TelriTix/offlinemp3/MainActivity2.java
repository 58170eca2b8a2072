/*
 * Runs the song-and-lyrics screen. onCreate wires up the toolbar drawer, a banner ad, an
 * interstitial ad and a JcPlayerView playlist of twenty bundled MP3 assets, then hands that
 * playlist to a RecyclerView adapter. Tapping a row plays that track, hides the list and shows the
 * matching HTML page from lirik in the WebView. The player's pause and completion callbacks bring
 * the list back. Progress callbacks send the adapter a played fraction on the UI thread. Drawer
 * items and options-menu items share the about, disclaimer and store-rating actions, and the
 * interstitial is requested again each time it closes.
 */
package com.TelriTix.offlinemp3;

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

/**
 * Passed as the listener to player.initPlaylist and to the navigation view, so player events,
 * invalid asset paths and drawer taps all arrive on this one activity.
 */
public class MainActivity2 extends AppCompatActivity
        implements OnInvalidPathListener, JcPlayerManagerListener,
        NavigationView.OnNavigationItemSelectedListener {

    WebView weblirik;

    /**
     * Indexed by the JcAudio's getPosition() in onPlaying, onPreparedAudio and the row-click
     * handler. The pages are listed in the same order as the tracks added in onCreate, so adding,
     * removing or reordering a track means changing both lists together.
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
            "file:///android_asset/lirik/20.html"
    };

    /**
     * Kept hidden until the first row tap. Its playlist from getMyPlaylist() is the list that the
     * adapter, the click handler and removeItem all index into.
     */
    private JcPlayerView player;
    private RecyclerView recyclerView;
    private AudioAdapter audioAdapter;
    private AdView mAdView;
    /**
     * One instance is reused for every show. LoadIklanInter loads the next ad through
     * createRequest after each close.
     */
    private InterstitialAd mInterstitialAd;
    private static final String TAG = MainActivity2.class.getSimpleName();

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        int id = item.getItemId();

        // Both screen-switching items pause and kill the player before starting the target
        // activity and finishing this one, so audio from this screen does not keep playing behind
        // the next one.
        if (id == R.id.nav_mp3) {

            player.pause();
            player.kill();
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();

        } else if (id == R.id.nav_mp3danlirik) {

            player.pause();
            player.kill();
            // Starts a fresh instance of this same screen; the current one is finished after
            // playback stops.
            Intent intent = new Intent(this, MainActivity2.class);
            startActivity(intent);
            finish();

        } else if (id == R.id.nav_rate) {

            // The market: scheme opens the store app. If no activity can handle it,
            // ActivityNotFoundException sends the catch to the web store page for the same package
            // name.
            Uri marketUri = Uri.parse("market://details?id=" + this.getPackageName());
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
            // NO_HISTORY keeps the store page off the back stack, and NEW_DOCUMENT with
            // MULTIPLE_TASK opens it as its own task.
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

            try {
                startActivity(marketIntent);
            } catch (ActivityNotFoundException ex) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + this.getPackageName())));
            }
        } else if (id == R.id.nav_disclamer) {

            AlertDialog.Builder build = new AlertDialog.Builder(MainActivity2.this);
            build.setMessage("This application was only developed for the purpose of entertaining with the most popular Park Ki-Young songs, the copyright of the songs in this application officially belongs to the record label and not from this application. if there is input or report please contact the developer via email. Thank you")
                    .setTitle("Disclaimer")
                   .setPositiveButton("Email To", new
                           DialogInterface.OnClickListener() {
                               public void onClick(DialogInterface dialog, int id) {
                                   // SENDTO with a mailto: URI. If no app takes it, the exception
                                   // is swallowed and nothing else happens.
                                   Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                                   emailIntent.setData(Uri.parse("mailto:contact@app-one.example")); // only email apps should handle this
                                   try {
                                       startActivity(emailIntent);
                                   } catch (ActivityNotFoundException ex) {
                                       // no email app installed
                                   }
                               }
                           })
                   .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                       public void onClick(DialogInterface dialog, int id) {

                           dialog.dismiss();
                       }
                   });
            build.show();

        } else if (id == R.id.nav_about) {

            // Same about dialog as the options menu's menu_about case; a text change must be made
            // in both places.
            AlertDialog.Builder build = new AlertDialog.Builder(MainActivity2.this);
            build.setMessage("The most popular Park Ki-Young song music player application 2020 with the addition of being able to see the lyrics of the selected song, this application can be " +
                    "run without an internet connection or offline.")
                    .setTitle("About")
                    .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            dialog.dismiss();
                        }
                    });
            build.show();

        }

        // Reached after every branch, unknown ids included, so the drawer always closes and the
        // tap is always reported as handled.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // Called after the listener is added so the toolbar's drawer icon matches the drawer's
        // current open or closed state.
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // The ads SDK is initialised with the app id resource before the banner and interstitial
        // requests below.
        MobileAds.initialize(this, getString(R.string.app_ad));

        this.mAdView = findViewById(R.id.ad_view);

        weblirik = findViewById(R.id.weblirik);
        // JavaScript is turned on for the bundled lyric pages, and the transparent background lets
        // the layout behind the WebView show through.
        weblirik.getSettings().setJavaScriptEnabled(true);
        weblirik.setBackgroundColor(Color.TRANSPARENT);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        this.mInterstitialAd = new InterstitialAd(this);
        // The unit id must be set before createRequest makes the first interstitial load.
        mInterstitialAd.setAdUnitId(getString(R.string.inter_ad_unit_id));

        recyclerView = findViewById(R.id.recyclerView);

        player = findViewById(R.id.jcplayer);
        // Stays gone until a row tap in AksiKlikListl makes it visible.
        player.setVisibility(View.GONE);

        // The first argument of each entry is the title shown in the list and the second is the
        // asset file name. The order of these adds sets the playlist order, which lirik must
        // follow.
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

        // The playlist must be loaded before adapterSetup, which builds the adapter from
        // player.getMyPlaylist().
        player.initPlaylist(jcAudios, this);

        adapterSetup();
        // The listener is attached before the first load so that closing any interstitial chains
        // into a new request.
        mInterstitialAd.setAdListener(new LoadIklanInter());
        createRequest();
        Iklan.Tampilkanintersial(this);

    }

    /**
     * Builds a new request each time. Called at startup, after each interstitial close and
     * whenever RunIklan finds no ad loaded.
     */
    public void createRequest(){
        AdRequest adIntRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adIntRequest);
    }

    //memasukan tampilan list
    protected void adapterSetup() {
        // The adapter is built from the player's playlist, and the row positions it reports are
        // used as indexes into that same playlist.
        audioAdapter = new AudioAdapter(player.getMyPlaylist());

        audioAdapter.setOnItemClickListener(new AksiKlikListl()); // This is for set listener (we can create in song item click)

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(audioAdapter);

        // This line prevents item from flashing.
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * Row taps play the track and switch the screen from list to lyrics; delete taps remove the
     * row from the player and the adapter.
     */
    class AksiKlikListl implements AudioAdapter.OnItemClickListener{

        @Override
        public void onItemClick(int position) {
            // The adapter row position is used directly as the playlist index.
            player.playAudio(player.getMyPlaylist().get(position));
            recyclerView.setVisibility(View.GONE);
            weblirik.setVisibility(View.VISIBLE);

            // The lyrics page follows the track's playlist position, not the list row.
            weblirik.loadUrl(lirik[player.getMyPlaylist().get(position).getPosition()]);

            // The player view appears only once a track has started, followed by a playback
            // notification for it.
            player.setVisibility(View.VISIBLE);
            player.createNotification();
        }


        @Override
        public void onSongItemDeleteClicked(int position) {
            Toast.makeText(MainActivity2.this, "Delete song at position " + position, Toast.LENGTH_SHORT).show();
            // A toast shows the position first, then removeItem drops that entry.
            removeItem(position);

        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only when the drawer is shut does it leave the
        // activity.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    // Mandatory methods start here
    @Override
    public void onCompletedAudio() { // This method inicializing when audio was completed
        // Completion and pause both restore the list and hide the lyrics. onContinueAudio is
        // empty, so after resuming, the lyrics stay hidden until another row is tapped.
        recyclerView.setVisibility(View.VISIBLE);
        weblirik.setVisibility(View.GONE);
    }

    @Override
    public void onContinueAudio(@NotNull JcStatus status) {
    }

    @Override
    public void onJcpError(@NotNull Throwable throwable) {
    }

    @Override
    public void onPaused(@NotNull JcStatus status) {
        recyclerView.setVisibility(View.VISIBLE);
        weblirik.setVisibility(View.GONE);

    }

    @Override
    public void onPlaying(@NotNull JcStatus status) {
        // Reloads the page whenever the player reports playing or prepared, so tracks changed from
        // the player controls also get their lyrics. Only a row tap makes the WebView visible.
        weblirik.loadUrl(lirik[status.getJcAudio().getPosition()]);
    }

    @Override
    public void onPreparedAudio(@NotNull JcStatus status) {
        weblirik.loadUrl(lirik[status.getJcAudio().getPosition()]);
    }

    @Override
    public void onTimeChanged(JcStatus status) {
        // Called repeatedly during playback; it only logs and forwards the status to the adapter.
        updateProgress(status);


    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Kills the player when the screen is destroyed, so playback does not outlive this
        // activity.
        player.kill();
    }

    @Override
    public void onPathError(JcAudio jcAudio) {
        // Shows the failing asset path for a track the player could not open.
        Toast.makeText(this, jcAudio.getPath() + " with problems", Toast.LENGTH_LONG).show();
    }


    /**
     * Change animations are enabled only for this removal and then turned off again, so progress
     * updates do not flash. The entry is taken from the player's playlist and the adapter is told
     * that this row is gone.
     */
    private void removeItem(int pos) {
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(true);
        player.removeAudio(player.getMyPlaylist().get(pos));
        audioAdapter.notifyItemRemoved(pos);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * Logs the id, duration and position, then passes the played fraction to the adapter for the
     * matching track.
     */
    private void updateProgress(JcStatus status) {

        Log.d(TAG, "Song id = " + status.getJcAudio().getId() +
                ", song duration = " + status.getDuration() +
                "\n song position = " + status.getCurrentPosition());


        // The adapter is updated only through runOnUiThread, so this method can be called from a
        // non-UI thread.
        runOnUiThread(new Runnable() {
            // For duration 200000 and position 50000, the value is 1 - 150000 / 200000 = 0.25. At
            // the end of the track it reaches 1.0.
            @Override
            public void run() {
                // Played fraction of the song, from duration and position in milliseconds
                audioAdapter.updateProgress(
                        status.getJcAudio(),
                        1.0f - (float) (status.getDuration() - status.getCurrentPosition()) / status.getDuration()
                );
            }
        });
    }


    // The part of iklan
    class LoadIklanInter extends AdListener{

        @Override
        public void onAdLoaded() {
        }

        @Override
        public void onAdClosed() {
            // The next interstitial starts loading as soon as one is dismissed, so a later show
            // call finds an ad ready.
            createRequest();
        }

    }

    /**
     * Posts the show-or-reload step to the UI thread, so run() may be called from any thread.
     */
    class RunIklan implements Runnable{
        @Override
        public void run() {
            runOnUiThread(new Runna());
        }

        class Runna implements Runnable{

            @Override
            public void run() {
                // Shows the interstitial if one is ready; otherwise it starts a new load and shows
                // nothing this time.
                if(mInterstitialAd.isLoaded()){
                    mInterstitialAd.show();
                }else{
                    createRequest();
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {

            // These menu items repeat the drawer's about, disclaimer and rate actions. Each
            // handled case returns true, and any other id goes to super.
            case R.id.menu_about:
                AlertDialog.Builder build = new AlertDialog.Builder(MainActivity2.this);
                build.setMessage("The most popular Park Ki-Young song music player application 2020 with the addition of being able to see the lyrics of the selected song, this application can be " +
                        "run without an internet connection or offline.")
                        .setTitle("About")
                        .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                dialog.dismiss();
                            }
                        });
                build.show();
                return true;

            case R.id.menu_disclamer:
                AlertDialog.Builder build1 = new AlertDialog.Builder(MainActivity2.this);
                build1.setMessage("This application was only developed for the purpose of entertaining with the most popular Park Ki-Young songs, the copyright of the songs in this application officially belongs to the record label and not from this application. if there is input or report please contact the developer via email. Thank you")
                        .setTitle("Disclaimer")
                        .setPositiveButton("Email To", new
                                DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Same email action as the drawer's disclaimer dialog, but
                                        // with its own address.
                                        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                                        emailIntent.setData(Uri.parse("mailto:contact@app-two.example")); // only email apps should handle this
                                        try {
                                            startActivity(emailIntent);
                                        } catch (ActivityNotFoundException ex) {
                                            // no email app installed
                                        }
                                    }
                                })
                        .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                dialog.dismiss();
                            }
                        });
                build1.show();
                return true;

            case R.id.menu_rate:
                Uri marketUri = Uri.parse("market://details?id=" + this.getPackageName());
                Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

                try {
                    startActivity(marketIntent);
                } catch (ActivityNotFoundException ex) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + this.getPackageName())));
                }

                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }


}
