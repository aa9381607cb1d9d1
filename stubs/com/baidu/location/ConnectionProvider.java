/*
 * Stand-in for a part of the Baidu location SDK, which can't be had here: written for this
 * project from its one caller (PollingController's loop), with only the members it uses. It tells
 * whether the device has a usable network connection.
 */
package com.baidu.location;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.welvivex.application.BaseApplication;

class ConnectionProvider {

    private static final ConnectionProvider INSTANCE = new ConnectionProvider();

    static ConnectionProvider getInstance() {
        return INSTANCE;
    }

    boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) BaseApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
