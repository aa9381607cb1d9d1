/*
 * Replaces Robolectric's paused clock for SystemClock so that sleep blocks the calling thread for
 * the given time through Thread.sleep.
 */
package com.cysavia.huosuapp.cloud;

import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * The host's clock for the cloud game screen: SystemClock.sleep sleeps for real, as on a device,
 * where Robolectric would only move its clock on and leave the screen's polling threads spinning.
 */
@Implements(value = SystemClock.class, isInAndroidSdk = false)
public class RealSleepClock extends ShadowPausedSystemClock {

    @Implementation
    protected static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // An interrupt ends the sleep early. Restoring the flag lets the caller still see it.
            Thread.currentThread().interrupt();
        }
    }
}
