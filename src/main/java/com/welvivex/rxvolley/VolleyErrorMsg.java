/*
 * Turns an error code and optional message into a Chinese message for users, and looks at the
 * message text only when the code is -1.
 */
package com.welvivex.rxvolley;

/**
 * description：处理错误工具
 */

public class VolleyErrorMsg {
    public static String getMessage(int errorNo, String errorMsg) {
        switch (errorNo) {
            // -1: request failed without an HTTP status
            case -1:
                // A null message gets the same timeout text as a ConnectException prefix.
                if (errorMsg == null) {
                    return "网络连接超时";
                } else if (errorMsg.startsWith("java.net.ConnectException:")) {
                    return "网络连接超时";
                } else if (errorMsg.startsWith("java.lang.IllegalArgumentException:")) {
                    return "请求参数错误";
                } else {
                    return "服务器忙";
                }
            case 502:
                return "网络不通，请确认您手机已联网";
            case 400:
            case 500:
            case 403:
            case 404:
                return "服务器忙";
            default:
                // Unlisted codes get the generic text with the number appended; for example, 401
                // ends in "401".
                return "网络请求错误" + errorNo;
        }
    }
}
