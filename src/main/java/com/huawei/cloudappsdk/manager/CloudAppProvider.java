/*
 * Defines what the manager delegates to: launch starts a session from a parsed connector, and the
 * enable and set methods record settings or listeners. sendData, exitCloudApp and getActivity act
 * on the running cloud app activity.
 */
package com.huawei.cloudappsdk.manager;

import android.app.Activity;
import android.content.Context;

public interface CloudAppProvider {

    boolean launch(Activity act, CasConnectorInfo connector);

    void enableDebugInfo(boolean enable);

    void enableCtrlBtn(boolean enable);

    void enableDebugLog(boolean enable);

    void setDisplayMode(CloudAppManager.CasDisplayMode mode);

    void setResolution(CloudAppManager.CasDisplayResolution resolution);

    void setLoadingImage(String loadingImage, CloudAppManager.CasScreenOrientation orientation);

    void setCustomView(String iconUri);

    void setApplicationContext(Context con);

    int sendData(byte[] receiveData);

    void exitCloudApp(CasConnectorInfo connector);

    Activity getActivity();

    void setStateListener(CloudAppStateListener stateCallBack);

    void setDataListener(CloudAppDataListener dataCallBack);
}
