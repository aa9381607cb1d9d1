/*
 * Stand-in for the ShareSDK library (cn.sharesdk), written for this project: the share and
 * third-party sign-in service is not part of this build. It has only the members the app calls.
 */
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

/**
 * The WeChat friends platform; its actions report that the service is not available.
 */
public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    @Override
    public String getName() {
        return NAME;
    }
}
