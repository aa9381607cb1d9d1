package com.game.sdk;

import com.cysavia.huosuapp.bean.DeviceBean;
import com.cysavia.huosuapp.util.DeviceUtil;
import com.welvivex.application.BaseApplication;

/**
 * The app's constants shared with its game SDK part.
 */
public class SdkConstant {

    /**
     * Names this app's own folder on external storage (system_hs/PROJECT_CODE/), where the
     * download tasks database is kept.
     */
    public static final String PROJECT_CODE = "huosuapp";

    /**
     * This device (DeviceUtil), sent with uploads; described when the class is first used, and
     * null when no application is running yet.
     */
    public static DeviceBean deviceBean = BaseApplication.getInstance() == null
            ? null : DeviceUtil.getDeviceBean(BaseApplication.getInstance());
}
