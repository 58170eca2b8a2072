/*
 * Shows a fixed playlist of twenty bundled MP3 assets with a player, a banner ad and a navigation
 * drawer. onCreate builds the songs, loads them into the JcPlayerView and gives that player's own
 * playlist list to an AudioAdapter, so rows and player always agree on positions. Row taps and
 * delete buttons come back through AksiKlikListl, which drives the player. The player calls back
 * into onTimeChanged, which pushes the played fraction to the adapter, and onPathError, which
 * reports an asset that cannot be opened. Drawer items switch screens after stopping the player,
 * open the store page, or show the About and Disclaimer dialogs, and every choice ends by closing
 * the drawer.
 */
package com.TallaLix.offlinemp3;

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
 * The MP3 screen: the songs of MainActivity2 without their lyrics. The drawer's "MP3 and lyrics"
 * item leads to MainActivity2.
 */
public class MainActivity extends AppCompatActivity implements OnInvalidPathListener, JcPlayerManagerListener,
        NavigationView.OnNavigationItemSelectedListener {

    private RecyclerView recyclerView;
    /**
     * Created in onCreate; onTimeChanged and the delete handler both use it, so it must exist
     * before the player starts reporting time.
     */
    private AudioAdapter audioAdapter;
    /**
     * Shared by the drawer handler, the row listener, onTimeChanged and onDestroy; it is hidden
     * until a row is tapped.
     */
    private JcPlayerView player;
    private AdView mAdView;

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.nav_mp3 || id == R.id.nav_mp3danlirik) {
            // The player is stopped before switching screens; nav_mp3 reopens this screen fresh.
            player.pause();
            player.kill();
            // The ternary picks the target screen, and finish() removes this instance so Back
            // cannot return to a screen whose player has already been killed.
            Intent next = new Intent(this, id == R.id.nav_mp3 ? MainActivity.class : MainActivity2.class);
            startActivity(next);
            finish();

        } else if (id == R.id.nav_rate) {

            // A market: URI built from the package name asks an installed store app for this app's
            // page; if no activity handles it, the catch falls back to the store's web page for
            // the same id.
            Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            // NO_HISTORY keeps the store screen out of the back stack once it is left, and
            // NEW_DOCUMENT together with MULTIPLE_TASK opens it as a separate task.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + this.getPackageName())));
            }

        } else if (id == R.id.nav_disclamer) {

            // The Disclaimer dialog's positive button sends an ACTION_SENDTO mail intent, and the
            // negative button only dismisses, through its null listener.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("This application was only developed for the purpose of entertaining with the most popular Davichi songs, the copyright of the songs in this application officially belongs to the record label and not from this application. if there is input or report please contact the developer via email. Thank you")
                    .setTitle("Disclaimer")
                    .setPositiveButton("Email To", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                            emailIntent.setData(Uri.parse("mailto:admin@developer.example"));
                            // The button click has already dismissed the dialog, so a failed start
                            // leaves nothing on screen and shows the user no message.
                            try {
                                startActivity(emailIntent);
                            } catch (ActivityNotFoundException e) {
                                // No email app available
                            }
                        }
                    }).setNegativeButton("Ok", null);
            builder.show();
        } else if (id == R.id.nav_about) {

            // About sets only a negative button, so the dialog's positive button slot stays
            // hidden.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("The most popular Davichi song music player application 2020, this application can be run without an internet connection or offline.")
                    .setTitle("About")
                    .setNegativeButton("Ok", null);
            builder.show();
        }

        // This runs after every branch, including the screen switch that has already called
        // finish().
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        // Returning true tells NavigationView the item was handled.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity_main must contain every view id looked up below; each findViewById call depends
        // on it.
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's navigation icon to the drawer, and syncState sets the icon
        // to match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // The ads SDK is initialised with the app id from resources before the banner makes its
        // first request.
        MobileAds.initialize(this, getString(R.string.app_ad));
        mAdView = findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        recyclerView = findViewById(R.id.recyclerView);
        player = findViewById(R.id.jcplayer);
        // The player stays hidden until a song is picked; the lyrics view stays hidden here.
        player.setVisibility(View.GONE);

        // Each entry is a display title and an asset file numbered by its 1-based place, so index
        // 2 is 3.mp3. The leading space in every title is part of the displayed text.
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
        // Passes this activity as the listener, which is how onTimeChanged and onPathError get
        // called.
        player.initPlaylist(jcAudios, this);

        // Uses getMyPlaylist() rather than jcAudios, so an adapter position is also a playlist
        // index, as AksiKlikListl assumes.
        audioAdapter = new AudioAdapter(player.getMyPlaylist());
        audioAdapter.setOnItemClickListener(new AksiKlikListl());
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Change animations are turned off right after this, so the frequent notifyItemChanged
        // calls from progress updates redraw a row in place without a cross-fade.
        recyclerView.setAdapter(audioAdapter);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * Clicking a row plays that song and shows the player; delete takes it out of player and list.
     */
    class AksiKlikListl implements AudioAdapter.OnItemClickListener
    {
        /**
         * position is read when the tap happens, and it indexes the same list the player holds.
         */
        @Override
        public void onItemClick(int position) {
            player.playAudio(player.getMyPlaylist().get(position));
            player.setVisibility(View.VISIBLE);
            // Called after playAudio, so the notification shows the song that has just started.
            player.createNotification();
        }

        @Override
        public void onSongItemDeleteClicked(int position) {
            Toast.makeText(MainActivity.this, "Delete song at position " + position, Toast.LENGTH_SHORT).show();
            // The song is removed from the player, and so from the shared list, before
            // notifyItemRemoved. The adapter's count is therefore already one smaller when the
            // RecyclerView reacts. For example, deleting row 0 of 20 leaves 19.
            player.removeAudio(player.getMyPlaylist().get(position));
            audioAdapter.notifyItemRemoved(position);
        }
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back first closes an open drawer; only when the drawer is already closed does it leave
        // the screen.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is killed once the activity is torn down, so no notification remains after
        // this screen is destroyed.
        player.kill();
    }

    @Override
    public void onPathError(JcAudio jcAudio) {
        // The message names the asset path, so an asset named missing.mp3 is reported as
        // "missing.mp3 with problems".
        Toast.makeText(this, jcAudio.getPath() + " with problems", Toast.LENGTH_LONG).show();
    }

    /**
     * With a duration of 200000 and a position of 50000 the fraction is 0.25, which the row shows
     * as progress 25.
     */
    @Override
    public void onTimeChanged(JcStatus status) {
        // Played fraction of the song: position over duration.
        audioAdapter.updateProgress(status.getJcAudio(), (float) status.getCurrentPosition() / status.getDuration());
    }

    /**
     * These player callbacks are left empty: only time changes and path errors change this screen.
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
}
