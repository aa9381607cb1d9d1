/*
 * Throttles clicks app-wide by keeping one shared static timestamp, and lets a click through only
 * when more than DELAY ms have passed since the last accepted one.
 */
package com.cysavia.huosuapp.util;

/**
 * 描述：防止用户快速点击事件
 */
public class ClickUtil {
    private static long lastClickTime = 0;
    public static final int DELAY = 1000;

    /**
     * 是否不是快速点击
     */
    public static boolean isNotFastClick() {
        long curClickTime = System.currentTimeMillis();
        if (curClickTime - lastClickTime > DELAY) {
            lastClickTime = curClickTime;
            return true;
        } else {
            return false;
        }
    }
}
