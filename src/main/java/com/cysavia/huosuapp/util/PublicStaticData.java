/*
 * Holds one app-wide static ShareSDK reference, which nothing here assigns.
 */
package com.cysavia.huosuapp.util;

import cn.sharesdk.framework.ShareSDK;

public class PublicStaticData {
    public static ShareSDK myShareSDK;
}
