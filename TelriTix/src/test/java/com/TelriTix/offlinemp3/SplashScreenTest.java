/*
 * Robolectric tests of the launch screen. SplashScreen shows its banner, waits six seconds of
 * main-looper time, then starts MainActivity and finishes itself. The first test also builds
 * MainActivity from the very intent the splash sent, so the handoff is checked end to end. The
 * second test expects that pressing back and tearing the splash down during the wait leads to no
 * later start.
 */
package com.TelriTix.offlinemp3;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The launch: README's start command runs this test. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Test
    public void splashShowsBannerThenOpensMainActivityAfterSixSeconds() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertEquals("Ad", ((TextView) splash.findViewById(R.id.ad_view)).getText().toString());

        // At 5900 ms nothing has started yet and the splash is still alive.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(5900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        // The last 100 ms reach exactly six seconds, when the start and the finish happen.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Building MainActivity from the splash's own intent shows that the handoff opens a
        // working list of 20 songs.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(20, ((RecyclerView) main.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        // Prints the title so that a run of this test shows the screen opened.
        System.out.println("MainActivity opened with " + main.getTitle());
    }

    @Test
    public void backDuringSplashOpensNothingLater() {
        ActivityController<SplashScreen> controller =
                Robolectric.buildActivity(SplashScreen.class).setup();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Back is pressed one second into the six-second wait, then the activity is torn down.
        controller.get().onBackPressed();
        controller.pause().stop().destroy();

        // Six more seconds go past the original deadline, so a launch still pending would have
        // started by now.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(6000));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
