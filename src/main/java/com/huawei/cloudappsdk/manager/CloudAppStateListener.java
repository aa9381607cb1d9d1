/*
 * Callback receiving numeric session state codes with a text description.
 */
package com.huawei.cloudappsdk.manager;

public interface CloudAppStateListener {
    void onNotify(int code, String description);
}
