/*
 * Stores each account's name and password in a small SQLite table through one shared instance tied
 * to the application context. Reads go through query, which returns rows with the newest id first,
 * either all of them or only the first. Writes are single SQL statements with bound arguments. All
 * public methods are synchronized on the instance, so a save and a read never run at the same
 * time.
 */
package com.cysavia.huosuapp.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The accounts that have logged in on this device, with their passwords, so the login screen can
 * fill in the last one and offer the others. They are kept in the app's SQLite database
 * userlogin.db, one row per name; the row saved last has the highest id and comes first. Saving
 * a name again replaces its row, so it takes the new password and moves to the front.
 */
public class UserLoginInfodao {

    private static final String DATABASE_NAME = "userlogin.db";
    private static final String TABLE_NAME = "userlogin";//定义表名称
    private static final int DB_VERSION = 1;

    /**
     * Replaced when a different application context asks; otherwise shared.
     */
    private static UserLoginInfodao instance;

    private final Context appContext;
    private final SQLiteDatabase db;

    private UserLoginInfodao(Context appContext) {
        this.appContext = appContext;
        db = new UserLoginInfoDBOpenHelper(appContext).getWritableDatabase();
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
     * Stores the account as the latest one logged in, in place of an older row of the same name.
     */
    public synchronized void saveUserLoginInfo(String username, String password) {
        // username is UNIQUE, so for a known name REPLACE deletes the old row and inserts a new
        // one; AUTOINCREMENT gives it an id above every earlier one, never reusing one. E.g. rows
        // a=1 and b=2: saving a again gives a=3, which now comes first.
        db.execSQL("INSERT OR REPLACE INTO " + TABLE_NAME + " (username, password) VALUES (?, ?)",
                new Object[]{username, password});
    }

    /**
     * The account saved last, or null when none is stored.
     */
    public synchronized UserInfo getUserInfoLast() {
        // The same query with LIMIT 1, so only the newest row is read.
        List<UserInfo> users = query(" LIMIT 1");
        return users.isEmpty() ? null : users.get(0);
    }

    /**
     * Every stored account, the one saved last first.
     */
    public synchronized List<UserInfo> getUserLoginInfo() {
        return query("");
    }

    /**
     * Forgets the account of that name.
     */
    public synchronized void deleteUserLoginByName(String username) {
        db.execSQL("DELETE FROM " + TABLE_NAME + " WHERE username = ?", new Object[]{username});
    }

    /**
     * limit is appended after ORDER BY as it stands, so it must be empty or start with a space, as
     * " LIMIT 1" does.
     */
    private List<UserInfo> query(String limit) {
        List<UserInfo> users = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT id, username, password FROM " + TABLE_NAME + " ORDER BY id DESC" + limit, null);
        try {
            while (cursor.moveToNext()) {
                UserInfo user = new UserInfo();
                // Columns are read by position, in the order the SELECT names them.
                user.id = cursor.getInt(0);
                user.username = cursor.getString(1);
                user.password = cursor.getString(2);
                users.add(user);
            }
        } finally {
            cursor.close();
        }
        return users;
    }

    private static class UserLoginInfoDBOpenHelper extends SQLiteOpenHelper {

        UserLoginInfoDBOpenHelper(Context context) {
            super(context, DATABASE_NAME, null, DB_VERSION);
        }

        //创建数据库表
        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only when the database file is first created; IF NOT EXISTS keeps it harmless
            // if the table is already there.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME
                    + String.format("(%s INTEGER PRIMARY KEY AUTOINCREMENT, %s VARCHAR UNIQUE, %s VARCHAR)",
                    "id",
                    "username",
                    "password"));
        }

        /**
         * Empty, so raising DB_VERSION alone changes no table.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
