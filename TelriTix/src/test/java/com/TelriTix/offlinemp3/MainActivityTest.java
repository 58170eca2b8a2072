/*
 * Robolectric tests of MainActivity, the screen with the same song list and player as
 * MainActivity2 but whose lyrics WebView stays hidden. setUp builds a fresh resumed activity for
 * each test and keeps the list and the player. Tapping a row plays the song and posts one
 * notification. Leaving for the lyrics screen finishes this activity and clears that notification.
 * Row progress and deletion work as on the lyrics screen.
 */
package com.TelriTix.offlinemp3;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import com.example.jean.jcplayer.general.JcStatus;
import com.example.jean.jcplayer.view.JcPlayerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The MP3 screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;
    private RecyclerView list;
    private JcPlayerView player;

    @Before
    public void setUp() {
        // Without media info for a data source, the shadow player refuses it, so every song is
        // given a one-second length.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = activity.findViewById(R.id.recyclerView);
        player = activity.findViewById(R.id.jcplayer);
    }

    /**
     * Lays the list out so the holders of the first rows exist; findViewHolderForAdapterPosition
     * gives null for rows that are not laid out.
     */
    private View row(int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listsTheSongsPlaysATappedOneAndLeadsToTheLyricsScreen() {
        assertEquals(20, list.getAdapter().getItemCount());
        assertEquals(View.GONE, player.getVisibility());
        // The lyrics view is in the layout but stays GONE on this screen.
        assertEquals(View.GONE, activity.findViewById(R.id.weblirik).getVisibility());
        row(1).performClick();
        assertEquals(View.VISIBLE, player.getVisibility());
        NotificationManager notifications = activity.getSystemService(NotificationManager.class);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_mp3danlirik, 0);
        assertEquals(MainActivity2.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    @Test
    public void rowsShowTheirProgressAndCanBeDeleted() {
        // A position of 50000 in a duration of 200000 gives 50000 * 100 / 200000 = 25 on the bar.
        activity.onTimeChanged(new JcStatus(player.getMyPlaylist().get(0), 200000, 50000));
        assertEquals(25, ((ProgressBar) row(0).findViewById(R.id.progress_song)).getProgress());
        row(0).findViewById(R.id.btn_delete).performClick();
        assertEquals("Delete song at position 0", ShadowToast.getTextOfLatestToast());
        // The delete button drops the row, so 20 songs become 19.
        assertEquals(19, list.getAdapter().getItemCount());
    }
}
