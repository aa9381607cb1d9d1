/*
 * Stand-in for the ShareSDK library (cn.sharesdk), written for this project: the share and
 * third-party sign-in service is not part of this build. It has only the members the app calls.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Told how an action of a {@link Platform} (share, authorize, user info) ended. The action code
 * is one of the Platform.ACTION_ constants.
 */
public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
