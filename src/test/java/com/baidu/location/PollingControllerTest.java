/*
 * Drives PollingController on Robolectric's paused main looper and checks its pollScheduled flag
 * as the clock moves on. One test checks that a poll is scheduled again after each interval and
 * that stop leaves nothing queued. The other checks that, without an active network, the loop ends
 * by itself.
 */
package com.baidu.location;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The location polling loop of PollingController. */
@RunWith(RobolectricTestRunner.class)
public class PollingControllerTest {

    /**
     * Made anew for each test, on the main looper's handler, so that idling the looper runs its
     * polls.
     */
    private final PollingController controller = new PollingController(new Handler(Looper.getMainLooper()));

    @Test
    public void pollsAgainEachIntervalUntilStopped() {
        controller.start();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.pollScheduled);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LocationConfig.pollInterval));
        assertTrue(controller.pollScheduled);

        controller.stop();
        assertFalse(controller.pollScheduled);
        // No message is left on the looper, so stop removed the queued poll as well as clearing
        // the flag.
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
    }

    @Test
    public void loopEndsWhileDisconnected() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        controller.start();
        // Two intervals of looper time let the loop poll at least once with no network before the
        // flag is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LocationConfig.pollInterval * 2));
        assertFalse(controller.pollScheduled);
    }
}
