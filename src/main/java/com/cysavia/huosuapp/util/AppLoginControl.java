/*
 * Keeps the login state in the private preferences file "app_login". createHsToken writes the
 * token, the login time and the user name together after a login. The save methods update one key
 * each, and the getters read the values back. Every getter returns "" for a key never written, so
 * callers never get null, and isLogin depends only on the token key.
 */
package com.cysavia.huosuapp.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.welvivex.application.BaseApplication;
import com.cysavia.huosuapp.bean.LoginBean;

/**
 * The logged-in user: the token the login answer carries, kept with the time of the login, and the
 * names shown on the screens. A user is logged in while a token is kept.
 */
public class AppLoginControl {

    private static final String PREFS = "app_login";
    private static final String KEY_TOKEN = "hs_token";
    private static final String KEY_TIMESTAMP = "timestamp";
    private static final String KEY_TOKEN_DATA = "token_data";
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_ACCOUNT = "account";

    /**
     * The file is looked up on every call; the framework keeps one instance per file name, so all
     * methods see each other's writes.
     */
    private static SharedPreferences prefs() {
        return BaseApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Any non-empty token counts as logged in; the token's age (getTimestamp) is not checked here.
     */
    public static boolean isLogin() {
        return getHsToken().length() > 0;
    }

    /** Keeps the token of a login answer; the token data is the account's user name. */
    public static void createHsToken(LoginBean loginBean) {
        // loginBean and its data must be non-null. A null token is stored as "", which leaves the
        // user logged out as far as isLogin is concerned.
        LoginBean.DataBean data = loginBean.getData();
        // All three keys go in one edit so they change together. The time is seconds since the
        // epoch, stored as text. apply updates memory at once and writes to disk in the
        // background.
        prefs().edit()
                .putString(KEY_TOKEN, data.getToken() == null ? "" : data.getToken())
                .putString(KEY_TIMESTAMP, String.valueOf(System.currentTimeMillis() / 1000))
                .putString(KEY_TOKEN_DATA, data.getUser_info() == null ? "" : data.getUser_info().username)
                .apply();
    }

    public static String getHsToken() {
        return prefs().getString(KEY_TOKEN, "");
    }

    public static String getTimestamp() {
        return prefs().getString(KEY_TIMESTAMP, "");
    }

    public static String getTokenData() {
        return prefs().getString(KEY_TOKEN_DATA, "");
    }

    /** The nickname shown as the user's name. */
    public static void saveUserName(String userName) {
        prefs().edit().putString(KEY_USER_NAME, userName).apply();
    }

    public static String getUserName() {
        return prefs().getString(KEY_USER_NAME, "");
    }

    /** The account name that was typed to log in. */
    public static void saveAccount(String account) {
        prefs().edit().putString(KEY_ACCOUNT, account).apply();
    }

    public static String getAccount() {
        return prefs().getString(KEY_ACCOUNT, "");
    }

    /** The account's user name as the server gives it. */
    public static void saveUserInfoUserName(String userName) {
        // Writes to the same key that createHsToken uses for the token data, replacing the name
        // kept at login.
        prefs().edit().putString(KEY_TOKEN_DATA, userName).apply();
    }
}
