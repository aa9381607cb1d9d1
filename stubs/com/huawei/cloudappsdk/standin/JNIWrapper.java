/*
 * Stand-in for the cloud phone client library libcloudapp, which can't be had here (the cloud
 * phone is a device and streaming server that is not rebuilt). The SDK's callers reach the
 * library through this class: when libcloudapp loads, every call goes on to the first-commit
 * com.huawei.cloudappsdk.jniwrapper.JNIWrapper and its native methods; when it is absent, this
 * class answers as a client that can't reach its cloud phone: a start reports the connect-failure
 * state (769) to the registered callback, a reconnect fails, the link reads as not connected,
 * nothing is received and nothing is sent. Only a test's own call may set cloudPhoneAnswers, which
 * makes a start or reconnect succeed (state 3, start state 2048) while it stays set.
 */
package com.huawei.cloudappsdk.standin;

import android.graphics.Bitmap;
import android.view.Surface;

import com.huawei.cloudappsdk.service.CasInteractiveStateCallback;

public class JNIWrapper {
    static final boolean LOADED = load();

    /** Whether the (absent) cloud phone answers; set only by a test. */
    public static volatile boolean cloudPhoneAnswers = false;

    private static volatile int state = 0;
    private static volatile Object callback;

    static boolean load() {
        try {
            System.loadLibrary("cloudapp");
            return true;
        } catch (UnsatisfiedLinkError e) {
            return false;
        }
    }

    private static void report(int cmd, String params) {
        if (callback instanceof CasInteractiveStateCallback) {
            ((CasInteractiveStateCallback) callback).onCmdReceive(cmd, params);
        }
    }

    public static int getJniStatus() {
        return LOADED ? com.huawei.cloudappsdk.jniwrapper.JNIWrapper.getJniStatus() : state;
    }

    public static int getSessionIdState() {
        return LOADED ? com.huawei.cloudappsdk.jniwrapper.JNIWrapper.getSessionIdState() : 0;
    }

    public static int getSendCmdState() {
        return LOADED ? com.huawei.cloudappsdk.jniwrapper.JNIWrapper.getSendCmdState() : 0;
    }

    public static int getRunningState() {
        return LOADED ? com.huawei.cloudappsdk.jniwrapper.JNIWrapper.getRunningState() : 0;
    }

    public static int getPlayTimeoutState() {
        return LOADED ? com.huawei.cloudappsdk.jniwrapper.JNIWrapper.getPlayTimeoutState() : 0;
    }

    public static boolean startXApi(Surface surface, boolean isLandScape) {
        if (LOADED) {
            return com.huawei.cloudappsdk.jniwrapper.JNIWrapper.startXApi(surface, isLandScape);
        }
        if (!cloudPhoneAnswers) {
            state = 0;
            report(769, "connect server fail");
            return false;
        }
        state = 3;
        report(2048, "start success");
        return true;
    }

    public static boolean setWinRotation(int rotation) {
        return LOADED && com.huawei.cloudappsdk.jniwrapper.JNIWrapper.setWinRotation(rotation);
    }

    public static void stopXApi(boolean connected) {
        if (LOADED) {
            com.huawei.cloudappsdk.jniwrapper.JNIWrapper.stopXApi(connected);
        } else {
            state = 9;
        }
    }

    public static Bitmap getBitmap() {
        return LOADED ? com.huawei.cloudappsdk.jniwrapper.JNIWrapper.getBitmap() : null;
    }

    public static boolean sendTouchEvent(int pointerId, int eventType, int x, int y, int pressure) {
        return LOADED && com.huawei.cloudappsdk.jniwrapper.JNIWrapper.sendTouchEvent(pointerId, eventType, x, y, pressure);
    }

    public static int getLag() {
        return LOADED ? com.huawei.cloudappsdk.jniwrapper.JNIWrapper.getLag() : 0;
    }

    public static boolean reconnect() {
        if (LOADED) {
            return com.huawei.cloudappsdk.jniwrapper.JNIWrapper.reconnect();
        }
        state = cloudPhoneAnswers ? 3 : 10;
        return cloudPhoneAnswers;
    }

    public static void setJniConf(String jsonData, String xapiJsonData) {
        if (LOADED) {
            com.huawei.cloudappsdk.jniwrapper.JNIWrapper.setJniConf(jsonData, xapiJsonData);
        }
    }

    public static void registerCasJNICallback(Object jniCallBackListener) {
        if (LOADED) {
            com.huawei.cloudappsdk.jniwrapper.JNIWrapper.registerCasJNICallback(jniCallBackListener);
        } else {
            callback = jniCallBackListener;
        }
    }

    /** Without the library nothing arrives: it waits briefly, as a read would, and returns 0. */
    public static int recvData(byte channelId, byte[] data, int len) {
        if (LOADED) {
            return com.huawei.cloudappsdk.jniwrapper.JNIWrapper.recvData(channelId, data, len);
        }
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return 0;
    }

    public static boolean getConnectStatus() {
        if (LOADED) {
            return com.huawei.cloudappsdk.jniwrapper.JNIWrapper.getConnectStatus();
        }
        return cloudPhoneAnswers && state == 3;
    }

    public static boolean sendData(byte channelId, byte[] data, int len) {
        return LOADED && com.huawei.cloudappsdk.jniwrapper.JNIWrapper.sendData(channelId, data, len);
    }

    public static String getShowDetailString() {
        return LOADED ? com.huawei.cloudappsdk.jniwrapper.JNIWrapper.getShowDetailString() : "";
    }

    public static void setLogPath(String path) {
        if (LOADED) {
            com.huawei.cloudappsdk.jniwrapper.JNIWrapper.setLogPath(path);
        }
    }

    public static void setLogEnable(boolean enable) {
        if (LOADED) {
            com.huawei.cloudappsdk.jniwrapper.JNIWrapper.setLogEnable(enable);
        }
    }

    public static void setLogLevel(int level) {
        if (LOADED) {
            com.huawei.cloudappsdk.jniwrapper.JNIWrapper.setLogLevel(level);
        }
    }

    public static boolean setImageQuality(String ratio, String mode) {
        return LOADED && com.huawei.cloudappsdk.jniwrapper.JNIWrapper.setImageQuality(ratio, mode);
    }
}
