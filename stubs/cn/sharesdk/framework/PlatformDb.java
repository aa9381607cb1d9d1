/*
 * Stand-in for the ShareSDK library (cn.sharesdk), written for this project: the share and
 * third-party sign-in service is not part of this build. It has only the members the app calls.
 */
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

/**
 * The signed-in user's data of a {@link Platform}. No platform can sign in here, so it holds
 * nothing and every value is null.
 */
public class PlatformDb {

    private final Map<String, String> values = new HashMap<>();

    public String get(String key) {
        return values.get(key);
    }

    public String getUserId() {
        return get("userID");
    }

    public String getUserName() {
        return get("nickname");
    }

    public String getUserIcon() {
        return get("icon");
    }
}
