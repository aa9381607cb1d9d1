/*
 * setGameBean fills the fixed fields of the row and calls updateUI for the button. updateUI
 * re-reads the game's task from TasksManager and picks the text from the task's stored status and
 * FileDownloader's status. The button is refreshed on attach, on each DownStatusChangeEvent for
 * this game, and by downloadListener's progress callbacks. While the row is attached, a
 * NetConnectEvent may resume or pause its download. A tap either opens the detail screen or goes
 * to GameViewUtil.clickDownload, in both cases after the login check.
 */
package com.cysavia.huosuapp.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.welvivex.utils.BaseAppUtil;
import com.welvivex.utils.GlideDisplay;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.base.HsApplication;
import com.cysavia.huosuapp.bean.DownStatusChangeEvent;
import com.cysavia.huosuapp.bean.GameBean;
import com.cysavia.huosuapp.bean.NetConnectEvent;
import com.cysavia.huosuapp.bean.TasksManagerModel;
import com.cysavia.huosuapp.db.TasksManager;
import com.cysavia.huosuapp.listener.IGameLayout;
import com.cysavia.huosuapp.ui.cloudgame.GameDetailActivity;
import com.cysavia.huosuapp.ui.login.LoginActivity;
import com.cysavia.huosuapp.util.AppLoginControl;
import com.cysavia.huosuapp.util.GameViewUtil;
import com.cysavia.huosuapp.util.VersionUtils;

import java.io.File;
import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A row of a game list: icon, name, types and size, one-line description, discount or rebate,
 * gift and guide tags, and a download button whose text follows the game's download task.
 */
public class ListGameItem extends LinearLayout implements IGameLayout {

    @BindView(R.id.iv_game_icon)
    ImageView ivGameIcon;
    @BindView(R.id.tv_game_name)
    TextView tvGameName;
    @BindView(R.id.tv_type_count)
    TextView tvTypeCount;
    @BindView(R.id.tv_game_desc)
    TextView tvGameDesc;
    @BindView(R.id.btn_download)
    Button btnDownload;
    @BindView(R.id.ll_game_tag)
    LinearLayout llGameTag;
    @BindView(R.id.iv_gifts)
    ImageView ivGifts;
    @BindView(R.id.tv_rate)
    TextView tvTate;
    @BindView(R.id.iv_coin)
    ImageView ivCoin;

    private GameBean gameBean;
    /**
     * Set by updateUI and onNetConnectEvent; null when the game has no task. The tap handler, the
     * listener's id check and isOlder all read it.
     */
    TasksManagerModel tasksManagerModel;

    FileDownloadListener downloadListener = new FileDownloadSampleListener() {
        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            // Progress from any task other than the row's current one is ignored, so a listener
            // still bound to an earlier game's task cannot write a wrong percent here.
            if (tasksManagerModel != null && task.getId() == tasksManagerModel.getId()) {
                btnDownload.setText(TasksManager.getImpl().getProgress(tasksManagerModel.getId()) + "%");
            }
        }
    };

    public ListGameItem(Context context) {
        super(context);
        initUI();
    }

    public ListGameItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI();
    }

    public ListGameItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI();
    }

    private void initUI() {
        LayoutInflater.from(getContext()).inflate(R.layout.list_game_item, this, true);
        ButterKnife.bind(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDwonFileStatusChange(DownStatusChangeEvent event) {
        // A bean without a game id never matches an event.
        if (gameBean != null && gameBean.getGameid() != null && gameBean.getGameid().equals(event.gameId)) {
            updateUI(event);
        }
    }

    /**
     * Connected again (type 1): a failed or paused download resumes; disconnected: a running one
     * pauses.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetConnectEvent(NetConnectEvent event) {
        if (gameBean == null) {
            return;
        }
        // The task is re-read so that the decision uses the game's current task.
        tasksManagerModel = TasksManager.getImpl().getTaskModelByGameId(gameBean.getGameid());
        HsApplication hsApplication = (HsApplication) HsApplication.getInstance();
        // In the mode where the app only shows details, or when the game has no task, network
        // changes do nothing.
        if (hsApplication.getIsReal() == 0 || tasksManagerModel == null) {
            return;
        }
        byte status = FileDownloader.getImpl().getStatus(tasksManagerModel.getUrl(), tasksManagerModel.getPath());
        if (event.type == 1) {
            if (status == FileDownloadStatus.error || status == FileDownloadStatus.paused) {
                GameViewUtil.start(this, downloadListener);
            }
        } else if (status == FileDownloadStatus.started || status == FileDownloadStatus.connected
                || status == FileDownloadStatus.progress) {
            // Only the running states are paused; a pending, paused or finished task is left
            // alone.
            FileDownloader.getImpl().pause(tasksManagerModel.getId());
        }
    }

    /**
     * The button text: "查看" when the app only shows details (getIsReal 0), "下载" without a
     * task, the percent while downloading, "暂停", "重试", and once finished "安装", "更新" (the
     * apk is older than the game) or "启动". A task marked installed whose game is gone again is
     * reset when its apk is still there, and deleted when it is not.
     */
    private void updateUI(DownStatusChangeEvent event) {
        if (gameBean == null) {
            return;
        }
        // Only a non-empty count other than "0" replaces the stored one.
        if (event != null && !TextUtils.isEmpty(event.downcnt) && !"0".equals(event.downcnt)) {
            gameBean.setDowncnt(event.downcnt);
        }
        HsApplication hsApplication = (HsApplication) HsApplication.getInstance();
        // This mode overrides any task, and tasksManagerModel is not refreshed while it is on.
        if (hsApplication.getIsReal() == 0) {
            btnDownload.setText("查看");
            return;
        }
        tasksManagerModel = TasksManager.getImpl().getTaskModelByGameId(gameBean.getGameid());
        if (tasksManagerModel == null) {
            btnDownload.setText("下载");
            return;
        }
        // For a task marked installed, the text depends on the package and the apk file, not on
        // FileDownloader's status.
        if (tasksManagerModel.getStatus() == TasksManager.STATUS_INSTALLED) {
            if (BaseAppUtil.isInstallApp(getContext(), tasksManagerModel.getPackageName())) {
                btnDownload.setText(isOlder() ? "更新" : "启动");
            } else if (new File(tasksManagerModel.getPath()).exists()) {
                tasksManagerModel.setStatus(0);
                TasksManager.getImpl().updateTask(tasksManagerModel);
                btnDownload.setText(isOlder() ? "更新" : "安装");
            } else {
                // With neither the app nor the apk present, the task is removed through
                // GameViewUtil.deleteTask.
                GameViewUtil.deleteTask(tasksManagerModel);
            }
            return;
        }
        // Here pending and INVALID_STATUS both show "等待", error and retry show "重试", and any other
        // status shows the percent from TasksManager.
        switch (FileDownloader.getImpl().getStatus(tasksManagerModel.getUrl(), tasksManagerModel.getPath())) {
            case FileDownloadStatus.completed:
            case FileDownloadStatus.blockComplete:
                btnDownload.setText(isOlder() ? "更新" : "安装");
                break;
            case FileDownloadStatus.pending:
            case FileDownloadStatus.INVALID_STATUS:
                btnDownload.setText("等待");
                break;
            case FileDownloadStatus.paused:
                btnDownload.setText("暂停");
                break;
            case FileDownloadStatus.error:
            case FileDownloadStatus.retry:
                btnDownload.setText("重试");
                break;
            default:
                btnDownload.setText(TasksManager.getImpl().getProgress(tasksManagerModel.getId()) + "%");
                break;
        }
    }

    /**
     * Reads tasksManagerModel without a null check, so it is only called after updateUI has found
     * a task. Traced: "1.9" against "1.10" is older, so the row offers an update.
     */
    private boolean isOlder() {
        return VersionUtils.compareVersion(tasksManagerModel.getVersion(), gameBean.getVersion()) < 0;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
        // The listener is re-bound to the task from the last refresh, so a running download keeps
        // reaching this row after it is attached again.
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

    @Override
    public void setGameBean(GameBean gameBean) {
        this.gameBean = gameBean;
        if (gameBean == null) {
            return;
        }
        // updateUI is only reached with a non-null bean, because a null one returns above.
        updateUI(null);
        GlideDisplay.display(ivGameIcon, gameBean.getIcon());
        tvGameName.setText(gameBean.getGamename());
        tvGameDesc.setText(gameBean.getOneword());
        tvTypeCount.setText(ClassifyCommonGameItem.getTypeStr(gameBean.getType()) + " | " + gameBean.getSize());
        // The gift icon is removed with GONE, while the coin stays in place with INVISIBLE. The
        // coin is hidden only when try_mission_goods is exactly "0", so null shows it.
        ivGifts.setVisibility(gameBean.getHgifts() == 0 ? GONE : VISIBLE);
        ivCoin.setVisibility("0".equals(gameBean.getTry_mission_goods()) ? INVISIBLE : VISIBLE);
        // The rate is a fraction: "0.85" is shown as "8.5折" (benefit type 1, hidden at 10, no
        // discount) or "返8.5%" (benefit type 2).
        float rate = 0;
        try {
            // Traced: "0.9" times 10 rounds half-up to two places as 9.0 and shows "9.0折", while
            // "1" gives exactly 10, which hides a type 1 discount. A null or non-numeric rate
            // throws, is caught, and leaves rate at 0.
            rate = new BigDecimal(Float.parseFloat(gameBean.getRate()) * 10)
                    .setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if ("1".equals(gameBean.getBenefit_type()) && rate != 10) {
            tvTate.setVisibility(VISIBLE);
            tvTate.setText(rate + "折");
        } else if ("2".equals(gameBean.getBenefit_type())) {
            tvTate.setVisibility(VISIBLE);
            tvTate.setText("返" + rate + "%");
        } else {
            tvTate.setVisibility(GONE);
        }
        setGameTag();
    }

    /**
     * A "礼包" tag when the game has gifts and a "攻略" tag when it has guides.
     */
    public void setGameTag() {
        // Clearing first means repeated calls never pile up tags. This reads gameBean directly, so
        // a bean must already be set.
        llGameTag.removeAllViews();
        if (!TextUtils.isEmpty(gameBean.getGiftcnt()) && !"0".equals(gameBean.getGiftcnt())) {
            // Inflating against llGameTag without attaching gives the tag layout params from that
            // parent; it is then added explicitly.
            TextView tag = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.add_list_game_tag, llGameTag, false);
            tag.setBackgroundResource(R.drawable.shape_circle_rect_blue);
            tag.setText("礼包");
            llGameTag.addView(tag);
        }
        if (!TextUtils.isEmpty(gameBean.getNewscnt()) && !"0".equals(gameBean.getNewscnt())) {
            TextView tag = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.add_list_game_tag, llGameTag, false);
            tag.setBackgroundResource(R.drawable.shape_circle_rect_green);
            tag.setText("攻略");
            llGameTag.addView(tag);
        }
    }

    @Override
    public GameBean getGameBean() {
        if (gameBean == null) {
            return new GameBean();
        }
        return gameBean;
    }

    @OnClick(R.id.btn_download)
    public void onClick(View view) {
        // When AGENT_REMARK is "1", a user who is not logged in is sent to LoginActivity first.
        if (TextUtils.equals(HsApplication.AGENT_REMARK, "1") && !AppLoginControl.isLogin()) {
            LoginActivity.start(getContext());
            return;
        }
        HsApplication hsApplication = (HsApplication) HsApplication.getInstance();
        if (hsApplication.getIsReal() == 0) {
            // In detail-only mode the tap opens the game's detail screen by id. Otherwise the task
            // from the last refresh, possibly null, goes to clickDownload.
            GameDetailActivity.start(getContext(), gameBean.getGameid());
        } else {
            GameViewUtil.clickDownload(tasksManagerModel, this, downloadListener);
        }
    }
}
