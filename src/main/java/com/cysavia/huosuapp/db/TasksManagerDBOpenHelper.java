/*
 * Keeps a SQLite table of download tasks and, while external storage is mounted, hands callers a
 * copy of the database file kept in an external folder instead of the app's private file. The
 * constructor opens a database through the overridden getWritableDatabase, creates the table and
 * indexes, and closes it. Both getter overrides first open the private database, then try
 * getRealDb, which copies the private file out once and opens that copy directly. A failure in
 * getRealDb clears the static dbCanUse flag, after which the writable getter returns the private
 * database.
 */
package com.cysavia.huosuapp.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.game.sdk.SdkConstant;
import com.welvivex.log.L;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TasksManagerDBOpenHelper extends SQLiteOpenHelper {
    //cache db what is all tasks'info
    public final static String DATABASE_NAME = "tasksmanager.db";
    private final static String TABLE_NAME = "tasksmanger";//定义表名称
    /**
     * Fixed when the class loads, from the external storage root, the literal folder and
     * SdkConstant.PROJECT_CODE, ending in a separator; both the copy target and the file deleted
     * on upgrade live here.
     */
    public static final String DB_FILE_DIR = Environment.getExternalStorageDirectory().toString() + File.separator
            + "system_hs"
            + File.separator
            + SdkConstant.PROJECT_CODE
            + File.separator;

    /**
     * Holds whatever the overridden getWritableDatabase returned during construction, which may be
     * the external copy; the constructor closes it at once.
     */
    public final SQLiteDatabase writableDatabase;
    private String mName;
    private Context mContext;
    /**
     * Static and shared by every instance; it starts true and only getRealDb changes it, setting
     * it false, so one failure turns off the external copy for the rest of the process.
     */
    public static boolean dbCanUse = true;

    //创建数据库表
    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS lets the constructor run this again on a database that already has the
        // table; gameId and packageName are UNIQUE, so a second row repeating either value is
        // rejected.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME
                + String.format("(%s INTEGER PRIMARY KEY, %s VARCHAR, %s VARCHAR, %s VARCHAR, %s VARCHAR UNIQUE, %s VARCHAR, %s VARCHAR, %s VARCHAR UNIQUE,%s INTEGER, %s VARCHAR, %s VARCHAR )",
                "id",
                "gameSize",
                "url",
                "path",
                "gameId",
                "gameName",
                "gameIcon",
                "packageName",
                "status",
                "version",
                "newversion"));

        // These unique indexes repeat the column constraints; IF NOT EXISTS keeps repeated calls
        // from failing.
        StringBuffer gameIdIndexSql = new StringBuffer("CREATE UNIQUE INDEX IF NOT EXISTS gameIdIndex on ");
        gameIdIndexSql.append(TABLE_NAME)
                .append("(")
                .append("gameId")
                .append(")");
        db.execSQL(gameIdIndexSql.toString());
        // 创建packageName的唯一索引
        StringBuffer packageIndexSql = new StringBuffer("CREATE UNIQUE INDEX IF NOT EXISTS pakageNameIndex on ");
        packageIndexSql.append(TABLE_NAME)
                .append("(")
                .append("packageName")
                .append(")");
        db.execSQL(packageIndexSql.toString());
    }

    /**
     * Rebuilds only when coming from a schema older than 6: going from 5 to 7 drops and recreates
     * the table and loses every row, while 6 to 7 leaves it as it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //旧版本低于6时重建表，否则不改
        if (newVersion == oldVersion || oldVersion >= 6) {
            return;
        }
        db.execSQL("DROP TABLE IF  EXISTS " + TABLE_NAME);//删除原来数据库中数据
        L.e("TasksDb", "删除了旧的数据库:");
        onCreate(db);
        // Deleting the external copy makes the next getRealDb copy the rebuilt private file
        // instead of opening the file with the old schema.
        new File(DB_FILE_DIR, mName).delete();
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        // The private database is always opened first, which is also where onCreate or onUpgrade
        // runs; the external copy is tried only while dbCanUse is true.
        SQLiteDatabase result = super.getWritableDatabase();
        if (!dbCanUse) {
            return result;
        } else {
            SQLiteDatabase db = getRealDb();
            if (db != null) {
                return db;
            } else {
                Toast.makeText(mContext, "外部存储卡不可用，分包功能不可用！", Toast.LENGTH_SHORT).show();
                return result;
            }
        }
    }

    /**
     *
     * @param context 句柄
     * @param cursorFactory  游标工厂
     * @param version2  版本
     */
    public TasksManagerDBOpenHelper(Context context, SQLiteDatabase.CursorFactory cursorFactory, int version2) {
        super(context, DATABASE_NAME, null, version2);
        mContext = context;
        mName = DATABASE_NAME;
        // getWritableDatabase here is the override, so construction already tries the external
        // copy; onCreate then makes sure the table exists in whichever database came back.
        writableDatabase = getWritableDatabase();
        onCreate(writableDatabase);
        writableDatabase.close();
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        SQLiteDatabase result = super.getReadableDatabase();
        // Unlike the writable path, this runs even when dbCanUse is false, so every read retries
        // the external copy but still returns the private database, because the flag is never set
        // back to true.
        SQLiteDatabase db = getRealDb();

        if (dbCanUse) {
            if (db != null) {
                return db;
            } else {
                Toast.makeText(mContext, "外部存储卡不可用，分包功能不可用！", Toast.LENGTH_SHORT).show();
            }
        }
        L.i("TasksDb", "使用了原始的db");
        return result;
    }

    private SQLiteDatabase getRealDb() {
        try {
            // Any state other than mounted falls through to clearing dbCanUse and returning null.
            if (Environment.getExternalStorageState()
                    .equals(Environment.MEDIA_MOUNTED)) {
                File fileDir = new File(DB_FILE_DIR);
                if (!fileDir.exists()) {
                    fileDir.mkdirs();
                }
                File tarFilew = new File(DB_FILE_DIR, mName);
                // The copy happens only while no external file exists, so later changes to the
                // private file are not copied; if the private file is missing, copyFile just logs
                // and openOrCreateDatabase makes an empty file.
                if (!tarFilew.exists()) {
                    File srcData = mContext.getDatabasePath(mName);
                    copyFile(srcData, tarFilew);

                }
                //直接打开预置路径下的db文件返回
                SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(
                        tarFilew,
                        null);
                return db;

            }
            //外部存储不能使用，那么分包也就不能使用：
        } catch (Exception e) {
            e.printStackTrace();
        }
        dbCanUse = false;
        return null;
    }

    /**
     * @param from 原文件
     * @param to   目标文件
     */
    public static void copyFile(File from, File to) {

        // A null or missing source, or a null target, only logs and returns; an existing target is
        // opened by FileOutputStream and written from its start.
        if (from == null || !from.exists()) {
            Log.i("TasksDb", "file(from) is null or is not exists!!");
            return;
        }
        if (to == null) {
            L.i("TasksDb", "file(to) is null!!");
            return;
        }
        InputStream is = null;
        OutputStream os = null;
        try {
            is = new FileInputStream(from);
            if (!to.exists()) {
                to.createNewFile();
                to.setReadable(true);
                to.setWritable(true);
            }
            os = new FileOutputStream(to);
            // Reads in 1024-byte chunks until read returns -1, writing only len bytes each time,
            // so a final chunk of 300 bytes writes just those 300.
            byte[] buff = new byte[1024];
            int len = 0;
            while (-1 != (len = is.read(buff))) {
                os.write(buff, 0, len);
            }
            os.flush();


        } catch (Exception e) {
            e.printStackTrace();
            L.i("TasksDb", "拷贝失败了！");
            return;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        L.i("TasksDb", "拷贝成功了！");
    }

}
