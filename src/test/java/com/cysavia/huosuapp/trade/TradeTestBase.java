/*
 * Shared helpers over StandInTest for the trade tests. stepUntil runs the main looper one task at
 * a time while moving the clock forward. tap clears ButterKnife's click debounce before clicking.
 * layout gives a view a fixed 720-pixel width and a chosen height so that its children exist.
 */
package com.cysavia.huosuapp.trade;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.cysavia.huosuapp.StandInTest;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

/** The trading tests' shared steps: a logged-in user, laying out a view, running the looper. */
abstract class TradeTestBase extends StandInTest {

    /**
     * Like waitFor, but one task at a time: the refresh header's scroll reposts itself at once,
     * so idling for a span never ends once the header has a height.
     */
    static boolean stepUntil(Callable<Boolean> condition) throws Exception {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Ten seconds of real time bound the wait, and a result of false means the condition never
        // held.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            if (looper.isIdle()) {
                // With nothing queued, a short sleep gives network threads time to post their
                // answers to the looper.
                Thread.sleep(2);
            } else {
                looper.runOneTask();
            }
            // Each step moves the clock forward 4 ms so that delayed messages come due even though
            // no real time passes on the looper.
            ShadowSystemClock.advanceBy(Duration.ofMillis(4));
            if (condition.call()) {
                return true;
            }
        }
        return false;
    }

    /**
     * A user's tap. ButterKnife ignores a click until the main looper has run since the last one
     * (a static flag, which a test ending right after a click leaves set): time passes between
     * two taps, so the flag is cleared first.
     */
    static void tap(View view) throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        view.performClick();
    }

    /**
     * Measures and lays out exactly 720 pixels by height. RecyclerView creates children only for
     * rows that fit, so the height decides which indexes getChildAt can reach.
     */
    static void layout(View view, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, height);
    }
}
