/*
 * Serves as the process-wide entry point: defaultManager lazily creates one instance that owns a
 * CasConnectorInfo and a CloudAppSurfaceProvider. Nearly every public method forwards to the
 * provider after a null check, so settings land on the provider and are read when a launch
 * happens. startCloudApp validates its inputs, parses the parameter map into the shared connector
 * and then asks the provider to launch, which starts the cloud app activity asynchronously.
 * Configuration calls therefore belong before startCloudApp; listeners and sendDataToCloudApp
 * apply to the running session.
 */
package com.huawei.cloudappsdk.manager;

import android.app.Activity;
import android.content.Context;

import com.huawei.cloudappsdk.util2.Logger;

import java.util.Map;

public class CloudAppManager {
    /*
     * 屏幕显示模式
     */
    public enum CasDisplayMode {
        /**
         * getValue yields the int the provider stores and passes to the activity as the
         * display_mode extra; the provider starts with FILL.
         */
        DISPLAY_MODE_FIT(0),
        DISPLAY_MODE_FILL(1);

        private int mDisplayMode;

        CasDisplayMode(int mode) {
            this.mDisplayMode = mode;
        }

        public int getValue() {
            return this.mDisplayMode;
        }
    }

    /*
     * 投放分辨率
     */
    public enum CasDisplayResolution {
        /**
         * The resolution is not stored for a later launch; the provider forwards it only to an
         * already running cloud app activity.
         */
        DISPLAY_480P(0),
        DISPLAY_540P(1),
        DISPLAY_720P(2),
        DISPLAY_1080P(3);

        private int mResolution;

        CasDisplayResolution(int resolution) {
            this.mResolution = resolution;
        }

        public int getValue() {
            return this.mResolution;
        }
    }

    /*
     * 界面方向
     */
    public enum CasScreenOrientation {
        /**
         * Its int is sent with the loading image as the orientation extra.
         */
        PORTRAIT(0),
        LANDSCAPE(1);

        private int orientation;

        CasScreenOrientation(int or) {
            this.orientation = or;
        }

        public int getValue() {
            return this.orientation;
        }
    }

    private static final String TAG = "CloudAppManager";
    private static CloudAppManager manager;
    private CloudAppProvider currentProvider = null;
    private boolean isProvideWithSurface = true;
    /**
     * One connector instance is reused: each startCloudApp call overwrites it through parseFromMap
     * before launching.
     */
    private CasConnectorInfo currentConnector = null;

    private CloudAppManager() {
        currentConnector = new CasConnectorInfo();
        currentProvider = new CloudAppSurfaceProvider();
    }

    public static CloudAppManager defaultManager() {
        if (null == manager) {
            synchronized (CloudAppManager.class) {
                if (null == manager) {
                    manager = new CloudAppManager();
                }
            }
        }
        return manager;
    }

    public void enableCtrlBtn(boolean enable) {
        if (null != currentProvider) {
            currentProvider.enableCtrlBtn(enable);
        }
    }

    public void enableDebugInfo(boolean enable) {
        if (null != currentProvider) {
            currentProvider.enableDebugInfo(enable);
        }
    }

    /**
     * Passes null as the connector; the surface provider does not read that argument and stops the
     * session through its activity bridge.
     */
    public void exitCloudApp() {
        if (null != currentProvider) {
            currentProvider.exitCloudApp(null);
        }
    }

    public Activity getActivity() {
        if (null != currentProvider) {
            return currentProvider.getActivity();
        }
        return null;
    }

    public String getCloudAppVersion() {
        return "20.7.0";
    }

    public void registerCloudAppDataListener(CloudAppDataListener cb) {
        if (null != currentProvider) {
            currentProvider.setDataListener(cb);
        }
    }

    public void registerCloudAppStateListener(CloudAppStateListener cb) {
        if (null != currentProvider) {
            currentProvider.setStateListener(cb);
        }
    }

    /**
     * Returns -1 without a provider, otherwise the provider's result, which is also -1 while no
     * cloud app activity exists.
     */
    public int sendDataToCloudApp(byte[] data) {
        if (null != currentProvider) {
            return currentProvider.sendData(data);
        }
        return -1;
    }

    public void setApplicationContext(Context con) {
        if (null != currentProvider) {
            currentProvider.setApplicationContext(con);
        }
    }

    public void setDisplayMode(CasDisplayMode mode) {
        if (null != currentProvider) {
            currentProvider.setDisplayMode(mode);
        }
    }

    public void setLoadingImage(String loadingImage) {
        setLoadingImage(loadingImage, CasScreenOrientation.PORTRAIT);
    }

    public void setLoadingImage(String loadingImage, CasScreenOrientation orientation) {
        if (null != currentProvider) {
            currentProvider.setLoadingImage(loadingImage, orientation);
        }
    }

    public void setCustomView(String iconUri) {
        if (null != currentProvider) {
            currentProvider.setCustomView(iconUri);
        }
    }

    public void setResolution(CasDisplayResolution resolution) {
        if (null != currentProvider) {
            currentProvider.setResolution(resolution);
        }
    }

    public boolean startCloudApp(Activity act, Map<String, String> params) {
        if (null == act) {
            Logger.error(TAG, "Activity is null.");
            return false;
        }
        if (null == currentProvider) {
            Logger.error(TAG, "currentProvider is null");
            return false;
        }
        // Inputs are checked in the order activity, provider, params; the first failure is logged
        // and returns false before the connector is touched.
        if (null == params || 0 == params.size()) {
            Logger.error(TAG, "params is null or empty");
            return false;
        }
        boolean ret = currentConnector.parseFromMap(params);
        if (!ret) {
            Logger.error(TAG, "connector para is invalid");
            return false;
        }
        // Settings such as debug flags, loading image and display mode are copied at this point,
        // so later setter calls do not affect this launch.
        currentProvider.launch(act, currentConnector);
        return true;
    }

    public void enableDebugLog(boolean enable) {
        if (null != currentProvider) {
            currentProvider.enableDebugLog(enable);
        }
    }
}
