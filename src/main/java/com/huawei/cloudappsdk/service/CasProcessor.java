/*
 * Implements the remote AIDL interface that clients use to drive a session, mostly by passing
 * calls straight to JNIWrapper's static methods. setCasConnectorInfo hands the connection settings
 * to the native side as key/value pairs, adding a SHA-256 digest of the main fields and an
 * encrypted JSON copy of them. startJniRecv builds an UpstreamDispatcher that routes packet type 9
 * to RotationReceiver, 18 to CustomDataReceiver and 2 to the audio tracker. The receivers forward
 * to the client's ICASAidlListener. Several calls rely on earlier ones: start uses the surface
 * from setSurface, and the callbacks reach whatever listener registerListener last stored.
 */
package com.huawei.cloudappsdk.service;

import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.Surface;

import com.huawei.cloudappsdk.ICASAidlInterface;
import com.huawei.cloudappsdk.ICASAidlListener;
import com.huawei.cloudappsdk.audio.CasAudioTracker;
import com.huawei.cloudappsdk.util2.LogConfig;
import com.huawei.cloudappsdk.util2.Logger;
import com.huawei.cloudappsdk.dispatch.AudioDataListener;
import com.huawei.cloudappsdk.dispatch.UpstreamDispatcher;
import com.huawei.cloudappsdk.standin.JNIWrapper;
import com.huawei.cloudappsdk.manager.CasConnectorInfo;
import com.huawei.cloudappsdk.util.CryptoUtils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public class CasProcessor extends ICASAidlInterface.Stub {
    private static final String TAG = "CasProcessor";
    private static final int MEDIA_CODEC_DECODE = 1;
    private UpstreamDispatcher mUpstreamReceiveDispatcher = null;
    private CasAudioTracker mAudioTrackerCallback = null;
    private RotationReceiver mNewRotationDirPkt;
    private CustomDataReceiver mNewCustomDataPkt;
    private Surface mSurface = null;
    private ICASAidlListener mListener = null;

    private int mLogLevel = 0;
    /**
     * Stays MEDIA_CODEC_DECODE until init replaces it, and is sent to the native side as
     * decode_method.
     */
    private int mDecodeEngine = MEDIA_CODEC_DECODE;

    /**
     * Serialises eleven fields to JSON and encrypts the text through CryptoUtils.encryptAesGcm
     * with the info's key and IV. Keys follow the configuration names except gameTimeout, which is
     * camel case here. ticket, auth_ts and aes_key are left out. A null getter value leaves its
     * key out, as org.json put does with null. A JSONException is passed to the caller.
     */
    private String buildEncryptedDataInfo(CasConnectorInfo casConnectorInfo) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("ip", casConnectorInfo.getIp());
        json.put("port", casConnectorInfo.getPort());
        json.put("package_name", casConnectorInfo.getPackageName());
        json.put("launcher_activity", casConnectorInfo.getLauncherActivity());
        json.put("app_id", casConnectorInfo.getAppId());
        json.put("session_id", casConnectorInfo.getSessionId());
        json.put("token", casConnectorInfo.getToken());
        json.put("gameTimeout", casConnectorInfo.getGameTimeout());
        json.put("available_playtime", casConnectorInfo.getAvailablePlaytime());
        json.put("user_id", casConnectorInfo.getUserId());
        json.put("touch_timeout", casConnectorInfo.getTouchTimeout());

        String jsonStr = json.toString();
        return CryptoUtils.encryptAesGcm(jsonStr, casConnectorInfo.getAesKey(), casConnectorInfo.getAesIv());
    }

    /**
     * Joins ten fields in a fixed order with no separators, hashes the UTF-8 bytes with SHA-256
     * and returns the hex digest; touch_timeout is not included. Any null field is concatenated as
     * the text "null". If the algorithm or encoding is unavailable, the failure is logged and an
     * empty string is returned.
     */
    private String buildVerifyDataInfo(CasConnectorInfo casConnectorInfo) {
        String validationData = casConnectorInfo.getIp() +
        casConnectorInfo.getPort() +
        casConnectorInfo.getPackageName() +
        casConnectorInfo.getLauncherActivity() +
        casConnectorInfo.getAppId() +
        casConnectorInfo.getSessionId() +
        casConnectorInfo.getToken() +
        casConnectorInfo.getGameTimeout() +
        casConnectorInfo.getAvailablePlaytime() +
                casConnectorInfo.getUserId();

        String validationDataHashStr = "";

        try {
            MessageDigest mdInst = MessageDigest.getInstance("sha-256");
            mdInst.update(validationData.getBytes("utf-8"));
            byte[] sessionIdHash = mdInst.digest();
            validationDataHashStr = CryptoUtils.bytesToHex(sessionIdHash);
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            Logger.error(TAG,"failed to build verify data info.");
        }

        return validationDataHashStr;
    }

    /**
     * Forwards each packet's bytes unchanged to the registered listener. Nothing is sent while no
     * listener is set, and a failed remote call is only logged.
     */
    private class CustomDataReceiver implements AudioDataListener {
        @Override
        public void onPacket(byte[] audioData) {
            if (mListener != null) {
                try {
                    mListener.onCustomDataRecv(audioData);
                } catch (RemoteException e) {
                    Logger.error(TAG, "call onCustomDataRecv failed.");
                    e.printStackTrace();
                }
            }
        }
    }

    private class RotationReceiver implements AudioDataListener {
        @Override
        public void onPacket(byte[] audioData) {
            // Only the first byte is used, read as unsigned so values run 0..255, e.g. byte 0xFF
            // gives 255 rather than -1.
            int rotation = (audioData[0] & 255);
            Logger.info(TAG, "rotation change " + rotation);
            if (mListener != null) {
                try {
                    mListener.onRotationDirectionChange(rotation);
                } catch(RemoteException e) {
                    Logger.error(TAG, "call onRotationDirectionChange failed.");
                }
            }
        }
    }

    @Override
    public Bitmap getBitmap() {
        Logger.info(TAG, "getBitmap... ");
        return JNIWrapper.getBitmap();
    }

    @Override
    public int getLag() {
        return JNIWrapper.getLag();
    }

    @Override
    public int getPlayTimeoutState() {
        return JNIWrapper.getPlayTimeoutState();
    }

    @Override
    public int getRunningState() {
        return JNIWrapper.getRunningState();
    }

    @Override
    public int getSendCmdState() {
        return JNIWrapper.getSendCmdState();
    }

    @Override
    public int getSessionIdState() {
        return JNIWrapper.getSessionIdState();
    }

    @Override
    public String getShowDetailString() {
        return JNIWrapper.getShowDetailString();
    }

    @Override
    public int getState() {
        Logger.info(TAG, "getState....");
        return JNIWrapper.getJniStatus();
    }

    /**
     * Stores the decode type for the next setCasConnectorInfo. Registers a native command callback
     * that reads mListener each time it fires, so it reaches whichever listener is registered at
     * that moment.
     */
    @Override
    public void init(int decodeType) {
        Logger.info(TAG, "init....");
        mDecodeEngine = decodeType;
        JNIWrapper.registerCasJNICallback(new CasInteractiveStateCallback() {
            @Override
            public void onCmdReceive(int cmd, String params) {
                try {
                    mListener.onCmdRecv(cmd, params);
                } catch (RemoteException e) {
                    Logger.error(TAG, "failed to notify cas state.");
                }
            }
        });
    }

    @Override
    public void initLog(boolean isEnable, String path, int level) {
        Logger.info(TAG, "initLog. isEnable = " + isEnable + " path = " + path + " level = " + level);

        // Disabling only turns off LogConfig and returns, leaving native logging settings as they
        // were. When enabling, a log directory that cannot be created ends the call before
        // anything is switched on.
        if (!isEnable) {
            LogConfig.setEnabled(false);
            return;
        }

        File casLogFileDir = new File(path);
        try {
            if ((!casLogFileDir.exists()) && (!casLogFileDir.mkdirs())) {
                Logger.error(TAG, "failed to create log dir");
                return;
            }
        } catch (Exception e) {
            Logger.error(TAG, "exception thrown when creating log dir ");
            return;
        }

        // Java and native logging are both set to DEBUG here. The caller's level goes to Logger
        // and is saved for the log_level entry in setCasConnectorInfo. LogConfig gets the
        // canonical path, but the native side gets path as passed.
        LogConfig.setEnabled(true);
        LogConfig.setLevel(LogConfig.LogLevel.DEBUG);
        String casLogPath;
        try {
            casLogPath = casLogFileDir.getCanonicalPath();
        } catch (IOException e) {
            Logger.error(TAG, "failed to getCanonicalPath");
            return;
        }
        LogConfig.setLogDirectory(casLogPath);

        JNIWrapper.setLogEnable(true);
        JNIWrapper.setLogPath(path);
        JNIWrapper.setLogLevel(LogConfig.LogLevel.DEBUG.ordinal());
        Logger.setLevel(level);
        mLogLevel = level;
    }

    @Override
    public boolean isConnect() {
        return JNIWrapper.getConnectStatus();
    }

    /**
     * Pausing only stops packet reception and mutes audio. resume unmutes but does not rebuild the
     * dispatcher, so receiving starts again only through startJniRecv.
     */
    @Override
    public void pause() {
        Logger.info(TAG, "pause....");
        stopJniRecv();
    }

    @Override
    public boolean reconnect() {
        boolean result = JNIWrapper.reconnect();
        Logger.info(TAG, "reconnect ret = " + result);
        return result;
    }

    @Override
    public void registerListener(IBinder binder) {
        Logger.info(TAG, "registerListener....");
        // asInterface wraps the remote binder in a proxy, or returns the local object when the
        // binder lives in this process.
        mListener = ICASAidlListener.Stub.asInterface(binder);
    }

    @Override
    public void resume() {
        Logger.info(TAG, "resume....");
        CasAudioTracker.setMuted(false);
    }

    @Override
    public boolean sendData(byte dataType, byte[] data) {
        // The whole array is sent, and its length is passed explicitly to the native call.
        return JNIWrapper.sendData(dataType, data, data.length);
    }

    @Override
    public boolean sendTouchEvent(int action, int tid, int density, int x, int y) {
        return JNIWrapper.sendTouchEvent(action, tid, density, x, y);
    }

    @Override
    public void setCasConnectorInfo(CasConnectorInfo casConnectorInfo) {
        Logger.info(TAG, "setCasConnectorInfo...");

        // Reads mLogLevel and mDecodeEngine as they are now, so initLog and init must already have
        // run for their values to be sent.
        JNIWrapper.setJniConf("log_level", Integer.toString(mLogLevel));
        JNIWrapper.setJniConf("decode_method", String.valueOf(mDecodeEngine));
        JNIWrapper.setJniConf("ip", casConnectorInfo.getIp());
        JNIWrapper.setJniConf("port", casConnectorInfo.getPort());
        JNIWrapper.setJniConf("ticket", casConnectorInfo.getTicket());
        JNIWrapper.setJniConf("session_id", casConnectorInfo.getSessionId());
        JNIWrapper.setJniConf("aes_iv", casConnectorInfo.getAesIv());
        JNIWrapper.setJniConf("auth_ts", casConnectorInfo.getAuthTs());
        JNIWrapper.setJniConf("sdk_version", casConnectorInfo.getSdkVersion());
        JNIWrapper.setJniConf("protocol_version", casConnectorInfo.getProtocolVersion());

        // The IV sent above as aes_iv is the same one buildEncryptedDataInfo encrypts with. The
        // AES key itself is not sent as a conf entry.
        String verifyData = buildVerifyDataInfo(casConnectorInfo);
        JNIWrapper.setJniConf("verify_data", verifyData);

        String encryptedDataStr = "";
        try{
            encryptedDataStr = buildEncryptedDataInfo(casConnectorInfo);
        } catch (JSONException e) {
            Logger.error(TAG, "failed to build encrypted data info.");
        }
        JNIWrapper.setJniConf("encrypted_data", encryptedDataStr);
    }

    @Override
    public void setEncyptData(String encyptData) {
        Logger.info(TAG, "setEncyptData....");
        JNIWrapper.setJniConf("encrypted_data", encyptData);
    }

    @Override
    public void setImageQuality(int width, int height) {
        Logger.info(TAG, "setImageQuality... width = " + width + " height = " + height);
        JNIWrapper.setImageQuality(String.valueOf(width), String.valueOf(height));
    }

    @Override
    public void setSurface(Surface surface) {
        Logger.info(TAG, "setSurface....");
        // Only stored here; start passes it to the native side.
        mSurface = surface;
    }

    @Override
    public boolean setWinRotation(int direction) {
        Logger.info(TAG, "setWinRotation... ");
        return JNIWrapper.setWinRotation(direction);
    }

    @Override
    public boolean start(boolean test) {
        Logger.info(TAG, "start....");
        return JNIWrapper.startXApi(mSurface, test);
    }

    @Override
    public boolean startJniRecv() {
        Logger.info(TAG, "startJniRecv... ");
        // A new dispatcher, audio tracker and receivers are built on every call, and audio is
        // unmuted; the method always returns true.
        mUpstreamReceiveDispatcher = new UpstreamDispatcher();
        mAudioTrackerCallback = new CasAudioTracker();

        mNewRotationDirPkt = new RotationReceiver();
        mNewCustomDataPkt = new CustomDataReceiver();

        mUpstreamReceiveDispatcher.addCallback((byte) 9, mNewRotationDirPkt);
        mUpstreamReceiveDispatcher.addCallback((byte) 18, mNewCustomDataPkt);
        mUpstreamReceiveDispatcher.register((byte) 2, mAudioTrackerCallback);
        mUpstreamReceiveDispatcher.start3();
        CasAudioTracker.setMuted(false);

        return true;
    }

    @Override
    public void stop(boolean test) {
        Logger.info(TAG, "stop....");
        JNIWrapper.stopXApi(test);
    }

    @Override
    public void stopJniRecv() {
        Logger.info(TAG, "stopJniRecv... ");
        // Muting happens first and unconditionally. Setting the dispatcher field to null
        // afterwards makes a repeated call, or a call before startJniRecv, skip this block.
        CasAudioTracker.setMuted(true);
        if (mUpstreamReceiveDispatcher != null) {
            mUpstreamReceiveDispatcher.removeCallback((byte) 2);
            mUpstreamReceiveDispatcher.removeCallback((byte) 9);
            mUpstreamReceiveDispatcher.stop();
            mAudioTrackerCallback.release();
            mUpstreamReceiveDispatcher = null;
        }
    }

    @Override
    public void unregisterListener() {
        // With no listener, the packet receivers' null checks skip forwarding.
        Logger.info(TAG, "unregisterListener....");
        mListener = null;
    }
}
