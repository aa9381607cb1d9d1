/*
 * A bound service whose binder turns a page's download request into a TasksManager task and starts
 * it. The service keeps no state of its own; the tasks live in TasksManager's table. The caller
 * binds, receives the DownloadBinder and calls startDownload on it.
 */
package com.cysavia.huosuapp.down;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.welvivex.log.T;
import com.cysavia.huosuapp.bean.DownStatusChangeEvent;
import com.cysavia.huosuapp.bean.TasksManagerModel;
import com.cysavia.huosuapp.db.TasksManager;

import org.greenrobot.eventbus.EventBus;

/**
 * Downloads the apks a web page offers (WebViewActivity binds to it): each becomes a download
 * task of TasksManager, shown and installed from the download manager like a game's.
 */
public class DownloadService extends Service {

    private final DownloadBinder binder = new DownloadBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public class DownloadBinder extends Binder {

        /**
         * Starts (or resumes) the download of the apk at url, under the task id of the page's
         * item.
         *
         * @param packageName the apk's package name, from the page
         * @param name        shown as the task's name
         * @param id          the item's id, the task's game id
         * @param context     where to tell the user that the download started
         */
        public void startDownload(String url, String packageName, String name, String id, Context context) {
            // Icon, size and version are not known here and are stored as null; when the item id
            // already has a task, that task is returned and started again rather than added.
            TasksManagerModel model = TasksManager.getImpl().addTask(id, name, null, null, url, packageName, null);
            if (model == null) {
                // Returns without starting anything, since no row could be stored.
                T.s(context, "创建下载任务失败");
                return;
            }
            TasksManager.getImpl().startTask(model, null);
            // Posted here as well as by TasksManager's monitor, so views hear of the task right
            // after it is queued.
            EventBus.getDefault().post(new DownStatusChangeEvent(model.getId(), model.getGameId(), null));
            T.s(context, "开始下载" + name + "，可在下载管理中查看");
        }
    }
}
