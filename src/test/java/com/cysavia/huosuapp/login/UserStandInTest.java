/*
 * Gives the login and user-centre tests a tap that passes ButterKnife's debounce, so quick
 * successive taps each register.
 */
package com.cysavia.huosuapp.login;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.cysavia.huosuapp.StandInTest;


import java.time.Duration;

/**
 * StandInTest for the login and user-centre screens, whose clicks ButterKnife debounces until the
 * main looper has run since the last one.
 */
public abstract class UserStandInTest extends StandInTest {

    /** A user's tap: a moment passes on the main looper (as between two taps), then the click. */
    protected static void tap(View view) {
        // Without this 20 ms idle, a second tap in the same looper turn would be dropped as a
        // repeat.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        view.performClick();
    }
}
