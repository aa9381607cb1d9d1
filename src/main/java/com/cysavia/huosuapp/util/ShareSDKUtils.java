/*
 * Login looks up the named platform, attaches the caller's listener and asks for the signed-in
 * user's info. The answer arrives only later, through the listener's callbacks, never as a return
 * value.
 */
package com.cysavia.huosuapp.util;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * Third-party sign-in through ShareSDK. A screen marks its ShareSDK callbacks as a sign-in with
 * {@link #LOGINTYPE} (any other value means a share) before it calls {@link #Login}.
 */
public class ShareSDKUtils {

    /** The ShareSDK action under way is a sign-in, not a share. */
    public static final int LOGINTYPE = 1;

    /**
     * Asks the platform of that name (Wechat.NAME, QQ.NAME, …) for its user. The listener's
     * onComplete gets Platform.ACTION_USER_INFOR, after which the platform's getDb() holds the
     * user's id, name and icon; onError or onCancel tell that no user was got.
     */
    public static void Login(String platformName, PlatformActionListener listener) {
        Platform platform = ShareSDK.getPlatform(platformName);
        // The listener is set before showUser, so the callbacks of this request reach it.
        platform.setPlatformActionListener(listener);
        // A null name asks for the platform's own authorized account rather than another user.
        platform.showUser(null);
    }
}
