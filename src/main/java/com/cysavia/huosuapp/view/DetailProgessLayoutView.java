/*
 * updateUI looks up the game's task in TasksManager by game id and sets the bar and text from the
 * task's stored status and from FileDownloader's status for its url and path. It runs from
 * setGameBean, on attach, on each progress callback of downloadListener, and on each
 * DownStatusChangeEvent for this game while the view is attached and registered with EventBus.
 * Each run also refreshes tasksManagerModel, which the tap handler and listener re-binding read
 * afterwards. A tap passes the login check and then goes to GameViewUtil.clickDownload.
 */
package com.cysavia.huosuapp.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.welvivex.utils.BaseAppUtil;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.base.HsApplication;
import com.cysavia.huosuapp.bean.DownStatusChangeEvent;
import com.cysavia.huosuapp.bean.GameBean;
import com.cysavia.huosuapp.bean.TasksManagerModel;
import com.cysavia.huosuapp.db.TasksManager;
import com.cysavia.huosuapp.listener.IGameLayout;
import com.cysavia.huosuapp.ui.login.LoginActivity;
import com.cysavia.huosuapp.util.AppLoginControl;
import com.cysavia.huosuapp.util.GameViewUtil;
import com.cysavia.huosuapp.util.VersionUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The download bar of the game detail screen: a progress bar behind the button text, which
 * follows the game's download task as the buttons of the game lists do; a tap does what their
 * download button does.
 */
public class DetailProgessLayoutView extends FrameLayout implements IGameLayout {

    @BindView(R.id.pb_down)
    ProgressBar pbDown;
    @BindView(R.id.tv_down_status)
    TextView tvDownStatus;

    private GameBean gameBean;
    /**
     * The screen's download count, updated when a status event brings a new count; may be null.
     */
    private TextView tvDownCount;
    /**
     * The game's task as of the last updateUI; null when the game has none.
     */
    TasksManagerModel tasksManagerModel;

    /**
     * The same listener goes to GameViewUtil.clickDownload and to FileDownloader.replaceListener,
     * so a task's progress reaches this view whichever of them bound it.
     */
    FileDownloadListener downloadListener = new FileDownloadSampleListener() {
        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            // A progress report may come after the task was paused or finished: the task's status decides.
            updateUI(null);
        }
    };

    public DetailProgessLayoutView(Context context) {
        super(context);
        initUI();
    }

    public DetailProgessLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI();
    }

    public DetailProgessLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI();
    }

    private void initUI() {
        LayoutInflater.from(getContext()).inflate(R.layout.detail_progess_layout_view, this, true);
        ButterKnife.bind(this);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When AGENT_REMARK is "1", a user who is not logged in is sent to LoginActivity
                // and no download starts.
                if (TextUtils.equals(HsApplication.AGENT_REMARK, "1") && !AppLoginControl.isLogin()) {
                    LoginActivity.start(getContext());
                    return;
                }
                // The model may be null here when the game has no task yet.
                GameViewUtil.clickDownload(tasksManagerModel, DetailProgessLayoutView.this, downloadListener);
            }
        });
    }

    /**
     * Shows the game; tvDown is the screen's download count, kept up to date from status events.
     */
    public void setGameBean(GameBean gameBean, TextView tvDown) {
        // The count view is stored first, so any status event after this can write to it.
        this.tvDownCount = tvDown;
        setGameBean(gameBean);
    }

    @Override
    public void setGameBean(GameBean gameBean) {
        this.gameBean = gameBean;
        // updateUI runs first because it looks up the task; the re-binding below then uses this
        // game's task and not the previous game's.
        updateUI(null);
        if (tasksManagerModel != null) {
            FileDownloader.getImpl().replaceListener(tasksManagerModel.getId(), downloadListener);
        }
    }

    @Override
    public GameBean getGameBean() {
        if (gameBean == null) {
            return new GameBean();
        }
        return gameBean;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownStatusChange(DownStatusChangeEvent event) {
        // Events for other games are ignored; TextUtils.equals also copes with a null id.
        if (gameBean != null && TextUtils.equals(gameBean.getGameid(), event.gameId)) {
            updateUI(event);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration here pairs with unregistration on detach, so the view gets events only
        // while it is on screen.
        EventBus.getDefault().register(this);
        // This re-binds the listener to the task found by the last refresh, and the refresh that
        // follows picks up any change since.
        if (tasksManagerModel != null) {
            FileDownloader.getImpl().replaceListener(tasksManagerModel.getId(), downloadListener);
        }
        updateUI(null);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Button text and bar from the task: "下载" without one, the percent while it downloads,
     * "暂停", "重试", and once finished "安装", "更新" (the apk is older than the game) or "启动".
     */
    private void updateUI(DownStatusChangeEvent event) {
        if (gameBean == null) {
            return;
        }
        // Only a non-empty count other than "0" replaces the stored and shown count.
        if (event != null && !TextUtils.isEmpty(event.downcnt) && !"0".equals(event.downcnt)) {
            gameBean.setDowncnt(event.downcnt);
            if (tvDownCount != null) {
                tvDownCount.setText(event.downcnt);
            }
        }
        tasksManagerModel = TasksManager.getImpl().getTaskModelByGameId(gameBean.getGameid());
        if (tasksManagerModel == null) {
            pbDown.setProgress(0);
            // Traced: a size of "25M" shows "下载 (25M)", and no size shows just "下载".
            tvDownStatus.setText(TextUtils.isEmpty(gameBean.getSize()) ? "下载" : "下载 (" + gameBean.getSize() + ")");
            return;
        }
        byte status = FileDownloader.getImpl().getStatus(tasksManagerModel.getUrl(), tasksManagerModel.getPath());
        // Either the stored installed flag or a finished FileDownloader status counts as done, and
        // the bar shows full.
        if (tasksManagerModel.getStatus() == TasksManager.STATUS_INSTALLED
                || status == FileDownloadStatus.completed || status == FileDownloadStatus.blockComplete) {
            pbDown.setProgress(100);
            // The version check comes first, so even an installed game shows the update text when
            // the task's version is lower: "1.2" against "1.3" is negative.
            if (VersionUtils.compareVersion(tasksManagerModel.getVersion(), gameBean.getVersion()) < 0) {
                tvDownStatus.setText("更新");
            } else if (tasksManagerModel.getStatus() == TasksManager.STATUS_INSTALLED
                    && BaseAppUtil.isInstallApp(getContext(), tasksManagerModel.getPackageName())) {
                tvDownStatus.setText("启动");
            } else {
                tvDownStatus.setText("安装");
            }
            return;
        }
        switch (status) {
            case FileDownloadStatus.pending:
                pbDown.setProgress(TasksManager.getImpl().getProgress(tasksManagerModel.getId()));
                tvDownStatus.setText("等待");
                break;
            case FileDownloadStatus.paused:
                pbDown.setProgress(TasksManager.getImpl().getProgress(tasksManagerModel.getId()));
                tvDownStatus.setText("暂停");
                break;
            case FileDownloadStatus.error:
                pbDown.setProgress(TasksManager.getImpl().getProgress(tasksManagerModel.getId()));
                tvDownStatus.setText("重试");
                break;
            // FileDownloader knows nothing for this url and path, so the view shows a fresh
            // download even though a task model exists.
            case FileDownloadStatus.INVALID_STATUS:
                pbDown.setProgress(0);
                tvDownStatus.setText("下载");
                break;
            // Any other status, such as the running ones, shows the percent from TasksManager on
            // both the bar and the text.
            default:
                showProgress(TasksManager.getImpl().getProgress(tasksManagerModel.getId()));
                break;
        }
    }

    private void showProgress(int percent) {
        pbDown.setProgress(percent);
        tvDownStatus.setText(percent + "%");
    }
}
