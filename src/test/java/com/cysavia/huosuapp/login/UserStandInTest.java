package com.cysavia.huosuapp.login;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.cysavia.huosuapp.StandInTest;

import org.junit.Before;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * StandInTest for the login and user-centre screens, whose clicks ButterKnife debounces: its
 * DebouncingOnClickListener ignores every click until the main looper has run once since the last
 * one, through a static flag that a test ending right after a click would leave set for the next.
 */
public abstract class UserStandInTest extends StandInTest {

    @Before
    public void enableClicks() throws Exception {
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** A user's tap: a moment passes on the main looper (as between two taps), then the click. */
    protected static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        view.performClick();
    }
}
