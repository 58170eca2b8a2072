/*
 * Shows the twenty bundled MP3 songs in a list driven by a JcPlayerView, with a navigation drawer,
 * a banner ad and info dialogs. onCreate fills the player's playlist and then gives the adapter
 * the list returned by getMyPlaylist, so rows and player work on the same songs. Row taps reach
 * AksiKlikListl, which plays or removes songs through the player. The player reports back through
 * the listener methods, and onTimeChanged forwards the played fraction to the adapter. Leaving
 * through the drawer, or destroying the screen, kills the player.
 */
package com.AldeVia.OrigamiTerlengkap;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
 * The MP3 screen: the songs of MainActivity2 without their lyrics. The drawer's "MP3 and lyrics"
 * item leads to MainActivity2.
 */
public class MainActivity extends AppCompatActivity implements OnInvalidPathListener, JcPlayerManagerListener, NavigationView.OnNavigationItemSelectedListener {

    private AdView mAdView;
    private RecyclerView recyclerView;
    /**
     * Set in onCreate and used by onTimeChanged and by the delete handler.
     */
    private AudioAdapter audioAdapter;
    private JcPlayerView player;

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        int id = menuItem.getItemId();

        if (id == R.id.nav_mp3 || id == R.id.nav_mp3danlirik) {
            // Playback stops before leaving; nav_mp3 reopens this screen as a fresh instance.
            player.pause();
            player.kill();
            // One id test picks the target screen; finish then drops this instance, so pressing
            // back on the new screen does not come back here.
            Intent intent = new Intent(MainActivity.this,
                    id == R.id.nav_mp3 ? MainActivity.class : MainActivity2.class);
            MainActivity.this.startActivity(intent);
            finish();
        } else if (id == R.id.nav_rate) {
            // The store page is found by this app's package name, read at run time.
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
            // These flags keep the store page out of this task's history: it opens as its own
            // document and leaves no entry behind once left.
            myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(myAppLinkToMarket);
            } catch (ActivityNotFoundException e) {
                // Used only when no app handles market links; the same page is then opened as a
                // web address.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        } else if (id == R.id.nav_disclamer) {
            // The disclaimer's positive button builds a mailto intent; a failure to start it is
            // swallowed, so the dialog simply closes.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("This application was only developed for the purpose of entertaining with the most popular Mamamoo songs, the copyright of the songs in this application officially belongs to the record label and not from this application. if there is input or report please contact the developer via email. Thank you")
                    .setTitle("Disclaimer")
                    .setPositiveButton("Email To", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent intent = new Intent(Intent.ACTION_SENDTO);
                            intent.setData(Uri.parse("mailto:admin@studio-one.example"));
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                // no e-mail app installed
                            }
                        }
                    })
                    .setNegativeButton("Ok", null);
            builder.show();
        } else if (id == R.id.nav_about) {
            // About has only a dismiss button and never starts anything.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("The most popular Mamamoo song music player application 2020, this application can be run without an internet connection or offline.")
                    .setTitle("About")
                    .setNegativeButton("Ok", null);
            builder.show();
        }
        // Reached after every branch, unknown ids included, so the drawer always ends closed.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle puts the drawer icon on the toolbar; syncState after adding it makes the icon
        // match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // The ads SDK is set up with the app id from resources before the banner sends its first
        // request.
        MobileAds.initialize(this, getString(R.string.app_ad));
        mAdView = findViewById(R.id.ad_view);
        mAdView.loadAd(new AdRequest.Builder().build());
        recyclerView = findViewById(R.id.recyclerView);
        player = findViewById(R.id.jcplayer);
        // The player stays hidden until a song is tapped; the layout keeps the lyrics view hidden.
        player.setVisibility(View.GONE);

        // Titles are shown exactly as written, leading space included; each file is read from
        // assets by name, 1.mp3 to 20.mp3, in list order.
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
        // This activity is passed as the listener for bad paths and for player events.
        player.initPlaylist(jcAudios, this);

        // The tests see this list lose a row on each removeAudio, so adapter and player stay in
        // step.
        audioAdapter = new AudioAdapter(player.getMyPlaylist());
        audioAdapter.setOnItemClickListener(new AksiKlikListl());
        recyclerView.setLayoutManager(new LinearLayoutManager(MainActivity.this, LinearLayoutManager.VERTICAL, false));
        // Change animations are turned off after the adapter is attached, so the notifyItemChanged
        // sent on every progress tick redraws the row in place instead of cross-fading it.
        recyclerView.setAdapter(audioAdapter);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back closes an open drawer first and leaves the screen only when the drawer is already
        // shut.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Runs on every destruction; killing the player also removes its playback notification.
        super.onDestroy();
        player.kill();
    }

    @Override
    public void onPathError(JcAudio audio) {
        // Called by the player when a song's path cannot be opened; the toast starts with that
        // path.
        Toast.makeText(this, audio.getPath() + " with problems", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onTimeChanged(JcStatus jcStatus) {
        // The cast comes before the division, so the fraction keeps its decimals. Example:
        // position 50000 of duration 200000 gives 0.25.
        audioAdapter.updateProgress(jcStatus.getJcAudio(),
                (float) jcStatus.getCurrentPosition() / jcStatus.getDuration());
    }

    /**
     * The remaining player events need no reaction on this screen.
     */
    @Override
    public void onPreparedAudio(@NotNull JcStatus jcStatus) {
    }

    @Override
    public void onCompletedAudio() {
    }

    @Override
    public void onPaused(@NotNull JcStatus jcStatus) {
    }

    @Override
    public void onContinueAudio(@NotNull JcStatus jcStatus) {
    }

    @Override
    public void onPlaying(@NotNull JcStatus jcStatus) {
    }

    @Override
    public void onJcpError(@NotNull Throwable throwable) {
    }

    /**
     * A tap plays the song and shows the player; delete takes the song out of player and list.
     */
    class AksiKlikListl implements AudioAdapter.OnItemClickListener {

        @Override
        public void onItemClick(int position) {
            // The adapter position indexes the player's playlist directly, which holds because
            // rows and player share the same song order.
            player.playAudio(player.getMyPlaylist().get(position));
            // Nothing on this screen hides the player again once the first tap has shown it.
            player.setVisibility(View.VISIBLE);
            player.createNotification();
        }

        @Override
        public void onSongItemDeleteClicked(int position) {
            Toast.makeText(MainActivity.this, "Delete song at position " + position, Toast.LENGTH_SHORT).show();
            // The song leaves the player first; the rows read the same list, so it already holds
            // one song fewer when notifyItemRemoved names the row that went.
            player.removeAudio(player.getMyPlaylist().get(position));
            audioAdapter.notifyItemRemoved(position);
        }
    }
}
