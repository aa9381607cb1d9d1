/*
 * Maps a tap on a game's download button to one action. TasksManager stores the download tasks,
 * FileDownloader gives the live status of a task's file, and EventBus tells game views about task
 * changes. clickDownload picks the action. download checks the network and the address, and off
 * Wi-Fi asks first, before createTask adds and starts a task. install goes through the one-time
 * hint to openInstaller, and deleteTask removes a task and posts events. All methods are static
 * and share only the install-hint flag in the "game_view_util" preferences.
 */
package com.cysavia.huosuapp.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.FileProvider;

import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.welvivex.log.T;
import com.welvivex.utils.BaseAppUtil;
import com.cysavia.huosuapp.bean.DownStatusChangeEvent;
import com.cysavia.huosuapp.bean.DownTaskDeleteEvent;
import com.cysavia.huosuapp.bean.GameBean;
import com.cysavia.huosuapp.bean.TasksManagerModel;
import com.cysavia.huosuapp.db.TasksManager;
import com.cysavia.huosuapp.listener.IGameLayout;
import com.cysavia.huosuapp.ui.dialog.DownHintDialog;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * What the download button of a game view does, whatever view shows the game: it starts, pauses
 * or resumes the game's download task, installs the finished apk, or opens the installed game.
 */
public class GameViewUtil {

    private static final String PREFS_NAME = "game_view_util";
    /**
     * Set when the user ticked "don't show again" in the install hint.
     */
    private static final String KEY_INSTALL_HINT_OFF = "install_hint_off";

    /**
     * The button of a game view was tapped. model is the view's task of the game, null when it
     * has none (it is looked up again). Without a task the download starts, after a confirmation
     * when the network is not Wi-Fi; a running task pauses; a paused or failed one resumes; a
     * finished one installs, or opens the game when it is installed, or downloads the game's newer
     * version when the apk is older than the game.
     *
     * @param listener hears the progress of a download started here; may be null
     */
    public static <T extends View & IGameLayout> void clickDownload(TasksManagerModel model, T gameLayout,
                                                                    final FileDownloadListener listener) {
        // T must be both a View, for its Context, and an IGameLayout, for the game it shows.
        final Context context = gameLayout.getContext();
        final GameBean gameBean = gameLayout.getGameBean();
        if (model == null) {
            // When the caller passes no task, the one stored for this game id is used, if there is
            // one.
            model = TasksManager.getImpl().getTaskModelByGameId(gameBean.getGameid());
        }
        if (model == null) {
            download(context, gameBean, listener);
            return;
        }
        // The status comes from FileDownloader rather than the stored model, so it reflects the
        // file as it is now.
        byte status = FileDownloader.getImpl().getStatus(model.getUrl(), model.getPath());
        // A task marked installed, or whose file is fully downloaded, is finished, so a tap on it
        // never resumes a download.
        if (model.getStatus() == TasksManager.STATUS_INSTALLED
                || status == FileDownloadStatus.completed || status == FileDownloadStatus.blockComplete) {
            // The outdated task is deleted, and its views told, before the newer version's
            // download is started.
            if (VersionUtils.compareVersion(model.getVersion(), gameBean.getVersion()) < 0) {
                deleteTask(model);
                download(context, gameBean, listener);
            } else if (model.getStatus() == TasksManager.STATUS_INSTALLED
                    && BaseAppUtil.isInstallApp(context, model.getPackageName())) {
                // Opening needs both conditions: the installed mark and the package still on the
                // device. An installed mark for a removed package falls through to install.
                openGame(context, model.getPackageName());
            } else {
                install(context, model);
            }
            return;
        }
        // Any in-progress status, and warn, pauses the task by its id. Every other status, such as
        // paused or error, goes back through startTask.
        if (FileDownloadStatus.isIng(status) || status == FileDownloadStatus.warn) {
            FileDownloader.getImpl().pause(model.getId());
        } else {
            TasksManager.getImpl().startTask(model, listener);
        }
    }

    /**
     * Starts or resumes the download of the view's game, when the game has a task.
     *
     * @param listener hears the progress; may be null
     */
    public static <T extends View & IGameLayout> void start(T gameLayout, FileDownloadListener listener) {
        // Unlike clickDownload, this never creates a task: a game without one is left alone.
        TasksManagerModel model = TasksManager.getImpl().getTaskModelByGameId(gameLayout.getGameBean().getGameid());
        if (model != null) {
            TasksManager.getImpl().startTask(model, listener);
        }
    }

    /**
     * Opens the system installer on the task's apk, first telling once how to answer it (the
     * hint is not shown again when the user ticks its box).
     */
    public static void install(final Context context, final TasksManagerModel model) {
        // The same preferences file is used on every call, so a ticked box holds for all later
        // installs.
        final SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (prefs.getBoolean(KEY_INSTALL_HINT_OFF, false)) {
            openInstaller(context, model);
            return;
        }
        new DownHintDialog().showHintDialog(context, new DownHintDialog.ConfirmHintDialogListener() {
            @Override
            public void ok(int isCheck) {
                // isCheck is 1 when the box was ticked. The flag is stored before the installer
                // opens.
                if (isCheck == 1) {
                    prefs.edit().putBoolean(KEY_INSTALL_HINT_OFF, true).apply();
                }
                openInstaller(context, model);
            }

            // Cancelling the hint opens nothing and stores nothing, so the hint comes back on the
            // next install.
            @Override
            public void cancel() {
            }
        });
    }

    /**
     * Opens the installed game.
     */
    public static void openGame(Context context, String packageName) {
        // This is null when the package is not installed or has no launcher activity, and the tap
        // then does nothing.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            // NEW_TASK lets a non-Activity context start the game and puts the game in its own
            // task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Deletes the task and tells the views showing its game.
     */
    public static void deleteTask(TasksManagerModel model) {
        TasksManager.getImpl().deleteTaskByModel(model);
        // Both events are posted after the delete: the status event carries the task and game ids,
        // and the delete event carries the whole model.
        EventBus.getDefault().post(new DownStatusChangeEvent(model.getId(), model.getGameId(), null));
        EventBus.getDefault().post(new DownTaskDeleteEvent(model));
    }

    private static void download(final Context context, final GameBean gameBean, final FileDownloadListener listener) {
        // The checks run in this order: offline ends with a toast, then a missing download address
        // ends with a toast, then Wi-Fi starts the download at once.
        if (!BaseAppUtil.isOnline(context)) {
            T.s(context, "网络不通，请稍后再试！");
            return;
        }
        if (TextUtils.isEmpty(gameBean.getDownurl())) {
            T.s(context, "该游戏暂无下载地址");
            return;
        }
        if (BaseAppUtil.isWifiConnected(context)) {
            createTask(context, gameBean, listener);
            return;
        }
        // Off Wi-Fi the user confirms first; cancelling leaves no task behind.
        new DownHintDialog().showDialog(context, true, null, new DownHintDialog.ConfirmDialogListener() {
            @Override
            public void ok() {
                createTask(context, gameBean, listener);
            }

            @Override
            public void cancel() {
            }
        });
    }

    private static void createTask(Context context, GameBean gameBean, FileDownloadListener listener) {
        // The task is built from the game's fields. A null return means no task was made, so
        // nothing is started or posted.
        TasksManagerModel model = TasksManager.getImpl().addTask(gameBean.getGameid(), gameBean.getGamename(),
                gameBean.getIcon(), gameBean.getSize(), gameBean.getDownurl(), null, gameBean.getVersion());
        if (model == null) {
            T.s(context, "创建下载任务失败");
            return;
        }
        TasksManager.getImpl().startTask(model, listener);
        // Posted after startTask, so that views showing this game learn the new task's id.
        EventBus.getDefault().post(new DownStatusChangeEvent(model.getId(), model.getGameId(), null));
    }

    private static void openInstaller(Context context, TasksManagerModel model) {
        // The authority must match the FileProvider declared for this app, and the apk path must
        // lie within its configured paths, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider",
                new File(model.getPath()));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // READ_URI_PERMISSION lets the installer read the content Uri, and NEW_TASK allows a
        // non-Activity context to start it.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
