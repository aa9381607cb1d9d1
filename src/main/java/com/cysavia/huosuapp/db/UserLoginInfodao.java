package com.cysavia.huosuapp.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The accounts that have logged in on this device, with their passwords, so the login screen can
 * fill in the last one and offer the others. They are kept in the app's private preferences as
 * one JSON list, the account saved last first; saving a name again updates its password and
 * moves it to the front.
 */
public class UserLoginInfodao {

    private static final String PREFS_NAME = "user_login";
    private static final String KEY_USERS = "users";

    private static UserLoginInfodao instance;

    private final Context appContext;
    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    private UserLoginInfodao(Context appContext) {
        this.appContext = appContext;
        preferences = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The store of the application that context belongs to.
     */
    public static synchronized UserLoginInfodao getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.appContext != appContext) {
            instance = new UserLoginInfodao(appContext);
        }
        return instance;
    }

    /**
     * Stores the account as the latest one logged in, in place of an older entry of the same name.
     */
    public synchronized void saveUserLoginInfo(String username, String password) {
        List<Account> accounts = read();
        remove(accounts, username);
        accounts.add(0, new Account(username, password));
        write(accounts);
    }

    /**
     * The account saved last, or null when none is stored.
     */
    public synchronized UserInfo getUserInfoLast() {
        List<Account> accounts = read();
        return accounts.isEmpty() ? null : accounts.get(0).toUserInfo();
    }

    /**
     * Every stored account, the one saved last first.
     */
    public synchronized List<UserInfo> getUserLoginInfo() {
        List<UserInfo> users = new ArrayList<>();
        for (Account account : read()) {
            users.add(account.toUserInfo());
        }
        return users;
    }

    /**
     * Forgets the account of that name.
     */
    public synchronized void deleteUserLoginByName(String username) {
        List<Account> accounts = read();
        if (remove(accounts, username)) {
            write(accounts);
        }
    }

    private List<Account> read() {
        String json = preferences.getString(KEY_USERS, null);
        if (json == null) {
            return new ArrayList<>();
        }
        try {
            List<Account> accounts = gson.fromJson(json, new TypeToken<List<Account>>() {
            }.getType());
            return accounts == null ? new ArrayList<Account>() : accounts;
        } catch (JsonParseException e) {
            // Unreadable: start again with no accounts.
            return new ArrayList<>();
        }
    }

    private void write(List<Account> accounts) {
        preferences.edit().putString(KEY_USERS, gson.toJson(accounts)).apply();
    }

    private static boolean remove(List<Account> accounts, String username) {
        boolean removed = false;
        for (Iterator<Account> it = accounts.iterator(); it.hasNext(); ) {
            if (it.next().username.equals(username)) {
                it.remove();
                removed = true;
            }
        }
        return removed;
    }

    /** One stored account, as kept in the JSON list. */
    private static class Account {
        String username;
        String password;

        Account(String username, String password) {
            this.username = username;
            this.password = password;
        }

        UserInfo toUserInfo() {
            UserInfo user = new UserInfo();
            user.username = username;
            user.password = password;
            return user;
        }
    }
}
