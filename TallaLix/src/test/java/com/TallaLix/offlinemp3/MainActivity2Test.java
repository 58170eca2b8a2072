/*
 * Robolectric tests for MainActivity2, the lyrics screen. setUp fakes the media duration and
 * builds the activity through its whole start-up. Each test then drives the screen through row
 * views, drawer items, options menu items and the main looper. The tests check list and lyrics
 * visibility, the loaded lyrics URLs, notifications, toasts and started intents. Helpers force a
 * list layout so row views exist, close the drawer by advancing the looper, and read or replace
 * the private interstitial field by reflection.
 */
package com.TallaLix.offlinemp3;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.jean.jcplayer.general.JcStatus;
import com.example.jean.jcplayer.model.JcAudio;
import com.example.jean.jcplayer.view.JcPlayerView;
import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivity2Test {

    /**
     * The tests expect row n to load page n+1.html under this base, the same number as that song's
     * MP3 asset.
     */
    private static final String LIRIK = "file:///android_asset/lirik/";
    /**
     * The expected store URI, built from the app's package name.
     */
    private static final String MARKET = "market://details?id=com.TallaLix.offlinemp3";

    private ActivityController<MainActivity2> controller;
    private MainActivity2 activity;
    private RecyclerView list;
    private WebView lyrics;
    private JcPlayerView player;
    private DrawerLayout drawer;

    @Before
    public void setUp() {
        // The host's media player is told that each song lasts one second.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // setup() takes the activity through create, start, resume and visibility, so every view
        // and listener from onCreate is ready.
        controller = Robolectric.buildActivity(MainActivity2.class).setup();
        activity = controller.get();
        list = activity.findViewById(R.id.recyclerView);
        lyrics = activity.findViewById(R.id.weblirik);
        player = activity.findViewById(R.id.jcplayer);
        drawer = activity.findViewById(R.id.drawer_layout);
    }

    /**
     * RecyclerView creates view holders only during layout, so the list is measured and laid out
     * on a 480 by 4000 area first. Without that step, findViewHolderForAdapterPosition returns
     * null.
     */
    private View row(int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Returns the URL the WebView shadow last recorded a load for.
     */
    private String lyricsUrl() {
        return shadowOf(lyrics).getLastLoadedUrl();
    }

    /**
     * The list and the lyrics view are shown one at a time: one is VISIBLE while the other is
     * GONE.
     */
    private void assertListShown(boolean shown) {
        assertEquals(shown ? View.VISIBLE : View.GONE, list.getVisibility());
        assertEquals(shown ? View.GONE : View.VISIBLE, lyrics.getVisibility());
    }

    private NotificationManager notifications() {
        return activity.getSystemService(NotificationManager.class);
    }

    /**
     * Takes the oldest started intent not yet read, so successive calls see successive starts.
     */
    private Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Opens the drawer without animation and fires the item through the menu as a tap would. It
     * then checks that the handler closed the drawer.
     */
    private void select(int itemId) {
        drawer.openDrawer(GravityCompat.START, false);
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(itemId, 0);
        assertDrawerClosed();
    }

    /** The closing slide ends once its time has passed and the drawer scrolls. */
    private void assertDrawerClosed() {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // computeScroll moves the drawer to the end of its slide, and the following idle runs
        // whatever that posts.
        drawer.computeScroll();
        shadowOf(getMainLooper()).idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    private AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Clicks the disclaimer's Email To button, then drains the looper so the resulting start is
     * recorded.
     */
    private void pressEmailTo() {
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * mInterstitialAd is private, so reflection is used both to read it and to swap it.
     */
    private Field interstitialField() throws Exception {
        Field field = MainActivity2.class.getDeclaredField("mInterstitialAd");
        field.setAccessible(true);
        return field;
    }

    @Test
    public void opensWithToolbarDrawerToggleBannerAndTheTwentySongs() {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("Davichi Songs", toolbar.getTitle().toString());
        assertNotNull(toolbar.getNavigationIcon());
        assertEquals("Ad", ((TextView) activity.findViewById(R.id.ad_view)).getText().toString());
        // Twenty rows, one for each song added in onCreate.
        assertEquals(20, list.getAdapter().getItemCount());
        assertEquals(" Davichi - This Love", ((TextView) row(0).findViewById(R.id.txt_title)).getText().toString());
        assertListShown(true);
        assertEquals(View.GONE, player.getVisibility());
    }

    @Test
    public void tappingARowPlaysItsSongAndShowsItsLyricsAndNotification() {
        // Row index 2 is the third song, so its lyrics page is 3.html.
        row(2).performClick();
        assertListShown(false);
        assertEquals(LIRIK + "3.html", lyricsUrl());
        assertEquals(View.VISIBLE, player.getVisibility());
        assertEquals(" Davichi - Forgetting You",
                shadowOf(notifications()).getAllNotifications().get(0).extras.getString("android.title"));
    }

    @Test
    public void lyricsFollowThePlayerAndTheListComesBackAtTheEndOrOnPause() {
        row(0).performClick();
        // Each song lasts one second, so idling one second lets the first song finish. The player
        // moves on to the second song, whose page 2.html is loaded, and the list is shown again.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(LIRIK + "2.html", lyricsUrl());
        assertListShown(true);
        // Pausing a song that has just started also brings the list back.
        row(4).performClick();
        player.pause();
        assertListShown(true);
    }

    @Test
    public void theRowShowsThePlayedFraction() {
        // A position of 50000 in a duration of 200000 is 0.25 played, drawn as progress 25.
        activity.onTimeChanged(new JcStatus(player.getMyPlaylist().get(0), 200000, 50000));
        assertEquals(25, ((ProgressBar) row(0).findViewById(R.id.progress_song)).getProgress());
    }

    @Test
    public void deletingARowDropsTheSongAndTheLyricsStayWithEachSong() {
        // Deleting row 0 shrinks both the playlist and the adapter to 19, because they share one
        // list. The new row 0 still opens 2.html, so a lyrics page follows its song, not its row.
        row(0).findViewById(R.id.btn_delete).performClick();
        assertEquals("Delete song at position 0", ShadowToast.getTextOfLatestToast());
        assertEquals(19, player.getMyPlaylist().size());
        assertEquals(19, list.getAdapter().getItemCount());
        row(0).performClick();
        assertEquals(LIRIK + "2.html", lyricsUrl());
    }

    @Test
    public void aSongWhoseAssetCannotBeOpenedIsReported() {
        // An asset that cannot be opened goes to onPathError, and the toast names its path.
        player.playAudio(JcAudio.createFromAssets("lost", "missing.mp3"));
        assertEquals("missing.mp3 with problems", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void drawerItemsDoTheirWorkAndCloseTheDrawer() {
        // nav_mp3 finishes this screen, yet the later items are still handled by the finishing
        // activity, and each one consumes its own started intent.
        select(R.id.nav_mp3);
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        select(R.id.nav_mp3danlirik);
        assertEquals(MainActivity2.class.getName(), next().getComponent().getClassName());
        select(R.id.nav_rate);
        assertEquals(MARKET, next().getDataString());
        select(R.id.nav_about);
        // About has no positive button, so that button is GONE.
        assertEquals(View.GONE, dialog().getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
        select(R.id.nav_disclamer);
        pressEmailTo();
        assertEquals("mailto:admin@developer.example", next().getDataString());
    }

    @Test
    public void withoutAStoreAppRateOpensTheWebPageAndWithoutMailEmailToStaysSilent() {
        // checkActivities makes startActivity throw when nothing resolves an intent. Only the web
        // store URL is registered, so the market intent fails and the fallback is used. The mail
        // intent fails silently and records nothing.
        shadowOf(activity.getApplication()).checkActivities(true);
        String web = "http://play.google.com/store/apps/details?id=com.TallaLix.offlinemp3";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), new ResolveInfo());
        select(R.id.nav_rate);
        assertEquals(web, next().getDataString());
        select(R.id.nav_disclamer);
        pressEmailTo();
        assertNull(next());
    }

    @Test
    public void optionsMenuOffersAboutDisclaimerAndRate() {
        // The options menu opens the same kinds of dialogs and store page as the drawer, but its
        // disclaimer mails a different address.
        shadowOf(activity).clickMenuItem(R.id.menu_about);
        assertEquals("Ok", dialog().getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        shadowOf(activity).clickMenuItem(R.id.menu_disclamer);
        pressEmailTo();
        assertEquals("mailto:admin@support.example", next().getDataString());
        shadowOf(activity).clickMenuItem(R.id.menu_rate);
        assertEquals(MARKET, next().getDataString());
    }

    @Test
    public void backClosesAnOpenDrawerFirst() {
        // The first Back only closes the drawer; the second one finishes the activity.
        drawer.openDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        assertDrawerClosed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theInterstitialIsShownAfterAFewSecondsThenRequestedAgain() throws Exception {
        // The listener is replaced by a subclass of LoadIklanInter that counts closes and still
        // runs the original close handling.
        InterstitialAd ad = (InterstitialAd) interstitialField().get(activity);
        int[] closed = {0};
        ad.setAdListener(activity.new LoadIklanInter() {
            @Override
            public void onAdClosed() {
                closed[0]++;
                super.onAdClosed();
            }
        });
        // Three seconds matches Iklan's delay, so the shadow ad gets shown and closed, and
        // afterwards it is loaded again.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, closed[0]);
        assertTrue(ad.isLoaded());
        // One not loaded at the show attempt is requested again.
        InterstitialAd notLoaded = new InterstitialAd(activity);
        interstitialField().set(activity, notLoaded);
        // Running RunIklan directly with an ad that is not loaded must request a load instead of
        // showing it.
        activity.new RunIklan().run();
        assertTrue(notLoaded.isLoaded());
    }

    @Test
    public void destroyingTheScreenStopsThePlayer() {
        row(0).performClick();
        // After a song has played, destroying the screen leaves no notification, because onDestroy
        // kills the player.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
    }
}
