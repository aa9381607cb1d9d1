/*
 * Exposes static native entry points implemented in the "cloudapp" native library. They cover
 * session start and stop on a Surface, rotation, touch input, channel-based data send and receive,
 * status queries and logging setup. Every method here is native, so the Java side adds no checks
 * or state.
 */
package com.huawei.cloudappsdk.jniwrapper;

import android.graphics.Bitmap;
import android.view.Surface;

public class JNIWrapper {
    static {
        // Runs once at class initialization; if the library cannot be loaded, UnsatisfiedLinkError
        // is thrown and every later use of the class fails.
        System.loadLibrary("cloudapp");
    }

    public static native int getJniStatus();

    public static native int getSessionIdState();

    public static native int getSendCmdState();

    public static native int getRunningState();

    public static native int getPlayTimeoutState();

    public static native boolean startXApi(Surface surface, boolean isLandScape);

    public static native boolean setWinRotation(int rotation);

    public static native void stopXApi(boolean connected);

    public static native Bitmap getBitmap();

    public static native boolean sendTouchEvent(int pointerId, int eventType, int x, int y,
            int pressure);

    public static native int getLag();

    public static native boolean reconnect();

    public static native void setJniConf(String jsonData, String xapiJsonData);

    public static native void registerCasJNICallback(Object jniCallBackListener);

    public static native int recvData(byte channelId, byte[] data, int len);

    public static native boolean getConnectStatus();

    public static native boolean sendData(byte channelId, byte[] data, int len);

    public static native String getShowDetailString();

    public static native void setLogPath(String path);

    public static native void setLogEnable(boolean enable);

    public static native void setLogLevel(int level);

    public static native boolean setImageQuality(String ratio, String mode);
}
