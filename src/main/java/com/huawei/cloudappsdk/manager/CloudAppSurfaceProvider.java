/*
 * Drives the cloud app activity for the manager. The constructor builds a message dispatcher and
 * registers a data listener on CasCloudAppActivity. That listener turns state codes and custom
 * data into messages of kind 0 and 1, and the dispatcher hands them to the state and data
 * listeners held here. launch debounces, restarts the dispatcher and posts a task to the main
 * thread that starts CasCloudAppActivity with the current settings as intent extras. sendData,
 * setResolution and exitCloudApp lazily bind an ActivityBridge to the current activity instance
 * and have no effect while none exists.
 */
package com.huawei.cloudappsdk.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.huawei.cloudappsdk.util2.Logger;
import com.huawei.cloudappsdk.manager.CloudAppManager.CasDisplayMode;
import com.huawei.cloudappsdk.manager.CloudAppManager.CasDisplayResolution;
import com.huawei.cloudappsdk.manager.CloudAppManager.CasScreenOrientation;
import com.huawei.cloudappsdk.ui.CasCloudAppActivity;

public class CloudAppSurfaceProvider implements CloudAppProvider {
    private CasMsgHandler eventDispatcher;
    private Context appContext = null;
    /**
     * Flags are kept as 0 or 1 ints because they travel as int intent extras.
     */
    private int debugInfoEnabled = 0;
    private int ctrlBtnEnabled = 0;
    private int debugLogEnabled = 0;
    private String customView = null;
    private String loadingImage = null;
    private int orientation = 0;
    private int displayMode = CasDisplayMode.DISPLAY_MODE_FILL.getValue();
    private CloudAppStateListener stateListener = null;
    private CloudAppDataListener dataListener = null;
    /**
     * Uptime in milliseconds of the last launch attempt, accepted or not.
     */
    private long lastClickTime = 0;
    /**
     * Bridge to the current activity, created on first need; launch and exitCloudApp reset it to
     * null so the next call binds to whichever instance then exists.
     */
    private CasCloudAppActivity.ActivityBridge session = null;
    private CasDataListener callback;

    /**
     * A call within 500 ms of the previous one counts as repeated. With the last call at 10000, a
     * call at 10400 gives 10000 >= 9900 and is rejected, while a call at 10600 passes. The
     * timestamp updates even on rejection, so taps every 400 ms keep being rejected.
     */
    private boolean isRepeatedClick() {
        boolean isRepeated = lastClickTime >= (SystemClock.uptimeMillis() - 500);
        lastClickTime = SystemClock.uptimeMillis();
        return isRepeated;
    }

    public CloudAppSurfaceProvider() {
        // Must precede setListener below, because the registered callback enqueues into
        // eventDispatcher as soon as the activity reports anything.
        initEventDispatcher();
        callback = new CasDataListener() {
            @Override
            public void onCmdRecv(int code, String description) {
                CasMsgHandler.CasMessage msg = new CasMsgHandler.CasMessage();
                msg.what = 0;
                msg.arg1 = code;
                msg.obj = description;
                eventDispatcher.enqueue(msg);
            }

            @Override
            public void onCustomDataRecv(byte[] receiveData) {
                CasMsgHandler.CasMessage msg = new CasMsgHandler.CasMessage();
                msg.what = 1;
                msg.obj = receiveData;
                eventDispatcher.enqueue(msg);
            }
        };
        // Registration is static on the activity class, so only the most recently constructed
        // provider receives callbacks.
        CasCloudAppActivity.setListener(callback);
    }

    private void initEventDispatcher() {
        eventDispatcher = new CasMsgHandler() {
            @Override
            public void handleMessage(CasMsgHandler.CasMessage msg) {
                switch (msg.what) {
                    case 0: // state notification
                        if (null != stateListener) {
                            stateListener.onNotify(msg.arg1, (String) msg.obj);
                        }
                        // state 5888 ends the session: stop dispatching and drop the listeners
                        if (msg.arg1 == 5888) {
                            eventDispatcher.quit();
                            // launch restarts the dispatcher but does not restore listeners, so
                            // callers must register them again before the next session.
                            stateListener = null;
                            dataListener = null;
                        }
                        break;
                    case 1: // custom data from the cloud app
                        if (null != dataListener) {
                            dataListener.onRecvCloudAppData((byte[]) msg.obj);
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    @Override
    public int sendData(byte[] receiveData) {
        // Returns -1 when no cloud app activity instance exists to bind to.
        if (null == session && null != CasCloudAppActivity.getInstance()) {
            session = CasCloudAppActivity.getInstance().new ActivityBridge();
        }
        if (null != session) {
            return session.sendData(receiveData);
        }
        return -1;
    }

    @Override
    public Activity getActivity() {
        return CasCloudAppActivity.getInstance();
    }

    @Override
    public void setApplicationContext(Context con) {
        this.appContext = con;
    }

    @Override
    public void setDataListener(CloudAppDataListener dataCallBack) {
        this.dataListener = dataCallBack;
    }

    @Override
    public void setDisplayMode(CasDisplayMode mode) {
        // A null mode throws NullPointerException; the value only takes effect at the next launch.
        displayMode = mode.getValue();
    }

    @Override
    public void setResolution(CasDisplayResolution resolution) {
        // Unlike the other settings, resolution is not kept for launch: with no activity instance
        // the call has no effect.
        if (null == session && null != CasCloudAppActivity.getInstance()) {
            session = CasCloudAppActivity.getInstance().new ActivityBridge();
        }
        if (null != session) {
            session.setResolution(resolution);
        }
    }

    @Override
    public void setStateListener(CloudAppStateListener stateCallBack) {
        this.stateListener = stateCallBack;
    }

    @Override
    public void exitCloudApp(CasConnectorInfo connector) {
        // A bridge may be created here only to stop it; clearing session afterwards forces a fresh
        // bind later.
        if (null == session && null != CasCloudAppActivity.getInstance()) {
            session = CasCloudAppActivity.getInstance().new ActivityBridge();
        }
        if (null != session) {
            session.stop();
            session = null;
        }
    }

    @Override
    public void setCustomView(String iconUri) {
        customView = iconUri;
    }

    @Override
    public void setLoadingImage(String loadingImage, CasScreenOrientation orientation) {
        this.loadingImage = loadingImage;
        // A null orientation throws NullPointerException after loadingImage has already been
        // stored.
        this.orientation = orientation.getValue();
    }

    @Override
    public void enableCtrlBtn(boolean enable) {
        ctrlBtnEnabled = enable ? 1 : 0;
    }

    @Override
    public boolean launch(Activity act, CasConnectorInfo connector) {
        if (isRepeatedClick()) {
            Logger.error("CloudAppSurfaceProvider", "repeated click");
            return false;
        }
        if (null == appContext) {
            appContext = act.getApplicationContext();
        }
        session = null;
        // Restarts dispatching, which a session-ending state notification may have quit.
        eventDispatcher.start();
        // Posting to the main looper lets launch be called from any thread; it returns true before
        // the activity starts, and failures there are only logged.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new LaunchTask(act, connector, debugInfoEnabled, ctrlBtnEnabled, debugLogEnabled,
                loadingImage, orientation, displayMode, customView));
        return true;
    }

    /**
     * Starts CasCloudAppActivity with the launch settings passed as intent extras.
     */
    private static class LaunchTask implements Runnable {
        /**
         * Values are copied when launch builds the task, so setter calls made before it runs do
         * not change this launch.
         */
        private Context context;
        private CasConnectorInfo connector;

        private int debugInfoEnabled = 0;
        private int ctrlBtnEnabled = 0;
        private int debugLogEnabled = 0;
        private String loadingImage = null;
        private int orientation = 0;
        private int displayMode = 0;
        private String customView = null;

        LaunchTask(Context context, CasConnectorInfo connector, int debugInfoEnabled, int ctrlBtnEnabled,
                int debugLogEnabled, String loadingImage, int orientation, int displayMode, String customView) {
            this.context = context;
            this.connector = connector;
            this.debugInfoEnabled = debugInfoEnabled;
            this.ctrlBtnEnabled = ctrlBtnEnabled;
            this.debugLogEnabled = debugLogEnabled;
            this.loadingImage = loadingImage;
            this.orientation = orientation;
            this.customView = customView;
            this.displayMode = displayMode;
        }

        @Override
        public void run() {
            try {
                Intent intentActivity = new Intent(context, CasCloudAppActivity.class);
                intentActivity.putExtra("CasConnectorInfo_Key", connector);
                intentActivity.putExtra("debug_enable", debugInfoEnabled);
                intentActivity.putExtra("ctrl_btn_enable", ctrlBtnEnabled);
                intentActivity.putExtra("debug_log_enable", debugLogEnabled);
                intentActivity.putExtra("orientation", orientation);
                intentActivity.putExtra("display_mode", displayMode);
                // Optional extras are omitted when null rather than sent as null values.
                if (loadingImage != null) {
                    intentActivity.putExtra("loading_image", loadingImage);
                }
                if (customView != null) {
                    intentActivity.putExtra("custom_view", customView);
                }

                if (!(context instanceof Activity)) {
                    intentActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intentActivity);
                Logger.info("CloudAppSurfaceProvider", "Navigate to CasCloudAppMainActivity success.");
            } catch (Exception e) {
                Logger.warn("CloudAppSurfaceProvider", "Navigate to CasCloudAppMainActivity " + "Exception--.");
            }
        }
    }

    @Override
    public void enableDebugInfo(boolean enable) {
        debugInfoEnabled = enable ? 1 : 0;
    }

    @Override
    public void enableDebugLog(boolean enable) {
        debugLogEnabled = enable ? 1 : 0;
    }

}
