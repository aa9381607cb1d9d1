/*
 * Stand-in for the ShareSDK library (cn.sharesdk), written for this project: the share and
 * third-party sign-in service is not part of this build. It has only the members the app calls.
 */
package cn.sharesdk.framework;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * Entry point of the share service: holds one {@link Platform} per supported name.
 */
public class ShareSDK {

    private static Map<String, Platform> platforms;

    /**
     * Sets up the platforms; {@link #getPlatform(String)} also does this when needed.
     */
    public static synchronized void initSDK(Context context) {
        // The context is ignored in this stub, and getPlatform passes null; ShareSDK itself uses
        // the context it is given to set itself up.
        if (platforms != null) {
            return;
        }
        platforms = new LinkedHashMap<>();
        add(new Wechat());
        add(new WechatMoments());
        add(new QQ());
        add(new SinaWeibo());
    }

    /**
     * The platform whose NAME is {@code name}, the same object on every call, or null for an
     * unknown name.
     */
    public static synchronized Platform getPlatform(String name) {
        if (platforms == null) {
            initSDK(null);
        }
        return platforms.get(name);
    }

    private static void add(Platform platform) {
        platforms.put(platform.getName(), platform);
    }
}
