/*
 * Keeps the app's game downloads in step across three places: the SQLite table, an in-memory list
 * loaded from it once at construction, and FileDownloader's own tasks. The link is the task id.
 * addTask derives it from the url and apk path, the same way FileDownloader does for a task with
 * that url and path, so the global monitor can map any reported task back to its row. Callers add
 * a task, start it, and later update or delete it; adding writes the table before the list. The
 * singleton is built on first use and lives for the process, holding the database and an install
 * receiver.
 */
package com.cysavia.huosuapp.db;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadMonitor;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.welvivex.application.BaseApplication;
import com.cysavia.huosuapp.base.HsApplication;
import com.cysavia.huosuapp.bean.DownInstallSuccessEvent;
import com.cysavia.huosuapp.bean.DownStatusChangeEvent;
import com.cysavia.huosuapp.bean.TasksManagerModel;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The download tasks: one row per game in the tasks database (TasksManagerDBOpenHelper), each
 * downloaded by FileDownloader under the id FileDownloadUtils gives its url and path. Every start,
 * end (finished, paused, failed) and install of a task is posted as a DownStatusChangeEvent, so
 * that the game views showing that game redraw their button; a finished apk's package name is
 * read from the file, and an install of that package marks the task with status 8.
 */
public class TasksManager {

    /**
     * Stored status of a task whose apk was installed.
     */
    public static final int STATUS_INSTALLED = 8;

    /**
     * TasksManagerDBOpenHelper drops tables older than version 6.
     */
    private static final int DB_VERSION = 6;
    /**
     * Table name of TasksManagerDBOpenHelper.
     */
    private static final String TABLE_NAME = "tasksmanger";
    /**
     * Folder of the downloaded apks, under the app's files.
     */
    private static final String APK_DIR = "apk";

    /**
     * Built lazily by getImpl and never released.
     */
    private static TasksManager impl;

    /**
     * The application context, so the receiver registered on it outlives any screen.
     */
    private final Context context;
    /**
     * Opened once and kept open; every read and write of the table goes through it.
     */
    private final SQLiteDatabase db;
    /**
     * The rows of the table; guarded by itself, since FileDownloader reports from its own thread.
     */
    private final List<TasksManagerModel> models = new ArrayList<>();

    /**
     * Synchronized so two threads on first use cannot build two managers, each registering its own
     * receiver and monitor.
     */
    public static synchronized TasksManager getImpl() {
        if (impl == null) {
            impl = new TasksManager(BaseApplication.getInstance());
        }
        return impl;
    }

    private TasksManager(Context context) {
        this.context = context.getApplicationContext();
        db = new TasksManagerDBOpenHelper(this.context, null, DB_VERSION).getWritableDatabase();
        // Every row is read into models once; later changes reach models only through this class's
        // methods, so rows written to the table elsewhere are not seen.
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME, null);
        try {
            while (cursor.moveToNext()) {
                models.add(read(cursor));
            }
        } finally {
            cursor.close();
        }
        // Replaces any global monitor FileDownloader already had; from here on every task's begin,
        // start and end reach TaskMonitor.
        FileDownloadMonitor.setGlobalMonitor(new TaskMonitor());
        // Both a first install and an update of a package count; without the package data scheme,
        // the package broadcasts would not match the filter.
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addDataScheme("package");
        // Registered on the application context and never unregistered, so it hears installs for
        // as long as the process lives.
        this.context.registerReceiver(new InstallReceiver(), filter);
    }

    /**
     * The task of this game, or null when it has none.
     */
    public TasksManagerModel getTaskModelByGameId(String gameId) {
        synchronized (models) {
            for (TasksManagerModel model : models) {
                // TextUtils.equals treats two nulls as equal, so a null gameId matches a task
                // stored without one.
                if (TextUtils.equals(model.getGameId(), gameId)) {
                    return model;
                }
            }
        }
        return null;
    }

    /**
     * The task with this FileDownloader id, or null.
     */
    public TasksManagerModel getTaskModelById(int id) {
        synchronized (models) {
            for (TasksManagerModel model : models) {
                if (model.getId() == id) {
                    return model;
                }
            }
        }
        return null;
    }

    /**
     * All tasks.
     */
    public List<TasksManagerModel> getAllTasks() {
        synchronized (models) {
            // A copy, so callers may iterate or keep it while FileDownloader's thread changes the
            // list.
            return new ArrayList<>(models);
        }
    }

    /**
     * Percent of the task downloaded so far (0 to 100); 0 while its size is not known.
     */
    public int getProgress(int id) {
        // Both values come from FileDownloader's current state for the id; while total is not
        // known (0 or less), the result is 0.
        long total = FileDownloader.getImpl().getTotal(id);
        long soFar = FileDownloader.getImpl().getSoFar(id);
        if (total <= 0) {
            return 0;
        }
        // Multiplied before dividing, in long, so the percent isn't lost to integer division: 512
        // of 2048 bytes gives 51200 / 2048 = 25.
        return (int) (soFar * 100 / total);
    }

    /**
     * Adds the task of a game, saved as apk/&lt;gameId&gt;.apk in the app's files; the game's
     * existing task when it has one. Returns null when the row can't be stored (another task has
     * the same package name).
     *
     * @param packageName null when not known before the download: it is read from the apk then
     * @param version     the game's version at the time of the download
     */
    public TasksManagerModel addTask(String gameId, String gameName, String gameIcon, String gameSize,
                                     String url, String packageName, String version) {
        // An existing task for the game is returned as it is, with its old url, path and fields,
        // even when the arguments differ.
        TasksManagerModel model = getTaskModelByGameId(gameId);
        if (model != null) {
            return model;
        }
        // The path depends only on gameId, so each game has one apk file name in the folder.
        String path = new File(getApkDir(), gameId + ".apk").getAbsolutePath();
        model = new TasksManagerModel();
        // The same id FileDownloader gives a task created with this url and path, which is how
        // startTask creates it; the monitor finds the row by it.
        model.setId(FileDownloadUtils.generateId(url, path));
        model.setGameId(gameId);
        model.setGameName(gameName);
        model.setGameIcon(gameIcon);
        model.setGameSize(gameSize);
        model.setUrl(url);
        model.setPath(path);
        model.setPackageName(packageName);
        model.setVersion(version);
        // Status 0 for a new task; InstallReceiver sets STATUS_INSTALLED once the package is
        // installed.
        model.setStatus(0);
        // insert returns -1 when SQLite refuses the row; the task is then neither in the table nor
        // in models.
        if (db.insert(TABLE_NAME, null, toValues(model)) == -1) {
            return null;
        }
        // Added to models only after the row is stored, so a refused row never reaches the list.
        synchronized (models) {
            models.add(model);
        }
        return model;
    }

    /**
     * Starts or resumes the task's download; listener (which may be null) hears its progress.
     */
    public void startTask(TasksManagerModel model, FileDownloadListener listener) {
        // Built from the model's url and path, so its id equals model.getId(). When listener is
        // null, a FileDownloadSampleListener whose callbacks do nothing is set, so the task always
        // has one; progress still reaches TaskMonitor.
        FileDownloader.getImpl().create(model.getUrl())
                .setPath(model.getPath())
                .setListener(listener != null ? listener : new FileDownloadSampleListener())
                .start();
    }

    /**
     * Stores the task's fields (its status, package name and version) in its row.
     */
    public void updateTask(TasksManagerModel model) {
        // Matches the row by id and rewrites every column from the model. With CONFLICT_IGNORE, a
        // write that would break a constraint leaves the row unchanged and throws nothing, while
        // the model object in models already holds the new values.
        db.updateWithOnConflict(TABLE_NAME, toValues(model), TasksManagerModel.ID + " = ?",
                new String[]{String.valueOf(model.getId())}, SQLiteDatabase.CONFLICT_IGNORE);
    }

    /**
     * Removes the task: its download stops, its row and its apk are deleted.
     */
    public void deleteTaskByModel(TasksManagerModel model) {
        // FileDownloader's record of the task goes first, then the apk, then the row, then the
        // list entry.
        FileDownloader.getImpl().clear(model.getId(), model.getPath());
        // The result is not checked, so a file that is already gone does not stop the rest.
        new File(model.getPath()).delete();
        db.delete(TABLE_NAME, TasksManagerModel.ID + " = ?", new String[]{String.valueOf(model.getId())});
        synchronized (models) {
            for (int i = 0; i < models.size(); i++) {
                // Matched by id rather than by reference; only the first match is removed.
                if (models.get(i).getId() == model.getId()) {
                    models.remove(i);
                    break;
                }
            }
        }
    }

    /**
     * Folder of the downloaded apks: apk/ in the app's external files, or in its internal files
     * when there is no external storage.
     */
    public File getApkDir() {
        // Null when external storage isn't available; the internal files folder is then used, so
        // an apk's path depends on the storage at the time addTask ran.
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, APK_DIR);
        // Called on every use, so a deleted folder is made again.
        dir.mkdirs();
        return dir;
    }

    private static TasksManagerModel read(Cursor cursor) {
        TasksManagerModel model = new TasksManagerModel();
        // getColumnIndexOrThrow throws when a column is missing from the table, so read and
        // toValues must name the same columns the table has.
        model.setId(cursor.getInt(cursor.getColumnIndexOrThrow(TasksManagerModel.ID)));
        model.setGameSize(cursor.getString(cursor.getColumnIndexOrThrow(TasksManagerModel.GAME_SIZE)));
        model.setUrl(cursor.getString(cursor.getColumnIndexOrThrow(TasksManagerModel.URL)));
        model.setPath(cursor.getString(cursor.getColumnIndexOrThrow(TasksManagerModel.PATH)));
        model.setGameId(cursor.getString(cursor.getColumnIndexOrThrow(TasksManagerModel.GAME_ID)));
        model.setGameName(cursor.getString(cursor.getColumnIndexOrThrow(TasksManagerModel.GAME_NAME)));
        model.setGameIcon(cursor.getString(cursor.getColumnIndexOrThrow(TasksManagerModel.GAME_ICON)));
        model.setPackageName(cursor.getString(cursor.getColumnIndexOrThrow(TasksManagerModel.PACKAGE_NAME)));
        model.setStatus(cursor.getInt(cursor.getColumnIndexOrThrow(TasksManagerModel.STATUS)));
        model.setVersion(cursor.getString(cursor.getColumnIndexOrThrow(TasksManagerModel.VERSION)));
        model.setNewversion(cursor.getString(cursor.getColumnIndexOrThrow(TasksManagerModel.NEW_VERSION)));
        return model;
    }

    private static ContentValues toValues(TasksManagerModel model) {
        ContentValues values = new ContentValues();
        // The id goes into the row too, so the row's key is FileDownloader's id, not one SQLite
        // assigns.
        values.put(TasksManagerModel.ID, model.getId());
        values.put(TasksManagerModel.GAME_SIZE, model.getGameSize());
        values.put(TasksManagerModel.URL, model.getUrl());
        values.put(TasksManagerModel.PATH, model.getPath());
        values.put(TasksManagerModel.GAME_ID, model.getGameId());
        values.put(TasksManagerModel.GAME_NAME, model.getGameName());
        values.put(TasksManagerModel.GAME_ICON, model.getGameIcon());
        values.put(TasksManagerModel.PACKAGE_NAME, model.getPackageName());
        values.put(TasksManagerModel.STATUS, model.getStatus());
        values.put(TasksManagerModel.VERSION, model.getVersion());
        values.put(TasksManagerModel.NEW_VERSION, model.getNewversion());
        return values;
    }

    /**
     * Tells the app how many tasks are downloading, for the download marker of the game tab.
     */
    private void countDownloads() {
        // Works over the snapshot from getAllTasks, so the lock on models isn't held while
        // FileDownloader is asked; isIng is true for the in-between states of a running download.
        int running = 0;
        for (TasksManagerModel model : getAllTasks()) {
            if (FileDownloadStatus.isIng(FileDownloader.getImpl().getStatus(model.getId(), model.getPath()))) {
                running++;
            }
        }
        ((HsApplication) HsApplication.getInstance()).setIsDown(running);
    }

    private static void postStatusChange(TasksManagerModel model) {
        // The event holds no status, only which task and which game changed.
        EventBus.getDefault().post(new DownStatusChangeEvent(model.getId(), model.getGameId(), null));
    }

    /**
     * Hears every FileDownloader task of the app, whatever listener the views put on it.
     */
    private class TaskMonitor implements FileDownloadMonitor.IMonitor {

        /**
         * Left empty: only begin, started and over are acted on.
         */
        @Override
        public void onRequestStart(int count, boolean serial, FileDownloadListener lis) {
        }

        @Override
        public void onRequestStart(BaseDownloadTask task) {
        }

        @Override
        public void onTaskBegin(BaseDownloadTask task) {
            // Tasks without a row of that id, i.e. ones not made through addTask, are ignored.
            TasksManagerModel model = getTaskModelById(task.getId());
            if (model != null) {
                postStatusChange(model);
            }
        }

        @Override
        public void onTaskStarted(BaseDownloadTask task) {
            // Counted on start and on end, so the running total rises and falls with each task.
            countDownloads();
            TasksManagerModel model = getTaskModelById(task.getId());
            if (model != null) {
                postStatusChange(model);
            }
        }

        @Override
        public void onTaskOver(BaseDownloadTask task) {
            countDownloads();
            TasksManagerModel model = getTaskModelById(task.getId());
            if (model == null) {
                return;
            }
            // Only a completed download has an apk to read; paused or failed tasks just post their
            // change.
            if (task.getStatus() == FileDownloadStatus.completed) {
                // The apk names its package; the install receiver finds the task by it.
                PackageInfo info = context.getPackageManager().getPackageArchiveInfo(model.getPath(), 0);
                // Null when the file can't be parsed as an apk; the task then keeps the package
                // name it had, possibly null, and an install can't be matched to it.
                if (info != null) {
                    model.setPackageName(info.packageName);
                    updateTask(model);
                }
            }
            postStatusChange(model);
        }
    }

    /**
     * Marks the task of a package that was just installed.
     */
    private class InstallReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast's data is package:<name>; the scheme-specific part is the bare name.
            String packageName = intent.getData().getSchemeSpecificPart();
            // Runs over a copy; every task with that package is marked, not just the first.
            for (TasksManagerModel model : getAllTasks()) {
                if (TextUtils.equals(model.getPackageName(), packageName)) {
                    // Set on a replace as well as on a first install, since both actions are in
                    // the filter.
                    model.setStatus(STATUS_INSTALLED);
                    updateTask(model);
                    EventBus.getDefault().post(new DownInstallSuccessEvent(model));
                    postStatusChange(model);
                }
            }
        }
    }
}
