/*
 * Stateless helpers for screen metrics, installed packages and network state. Every method but
 * getAppVersionName takes the caller's Context. getAppVersionName reads the static BaseApplication
 * instance instead, so it works only after the application has been created.
 */
package com.welvivex.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.welvivex.application.BaseApplication;

/**
 * Device, network and package helpers.
 */
public final class BaseAppUtil {

    private BaseAppUtil() {
    }

    /**
     * Width of the screen in pixels.
     */
    public static int getDeviceWidth(Context context) {
        // Width in the current orientation, so the value changes when the screen rotates.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Converts density-independent pixels to pixels, rounded to the nearest pixel.
     */
    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel. Example: 10 dp at density 2.75
        // is 27.5, plus 0.5 is 28.0, giving 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Whether an app with this package name is installed on the device; false for an empty name.
     */
    public static boolean isInstallApp(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // Flag 0 asks for no extra data; only whether the lookup throws matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Whether the device has a connected network.
     */
    public static boolean isOnline(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // No active network, or one that is still connecting, gives false.
        return info != null && info.isConnected();
    }

    /**
     * Whether the device's connected network is Wi-Fi.
     */
    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // A connected mobile network gives false here but true from isOnline.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * The version name of this app, as in its manifest.
     */
    public static String getAppVersionName() {
        // Null before BaseApplication.onCreate, in which case the next line throws a
        // NullPointerException.
        Context context = BaseApplication.getInstance();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed.
            throw new IllegalStateException(e);
        }
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service is treated like having no network.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
