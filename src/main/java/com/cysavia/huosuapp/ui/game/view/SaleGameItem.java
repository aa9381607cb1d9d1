/*
 * Renders one game row: icon, name, likes, score, discount or rebate label, type and size line,
 * gift and coin badges. It also keeps the download button text in step with that game's download
 * task. setType and setGameBean store the game and redraw it, and updateUI builds the button
 * label. updateUI looks up the task model by game id, then combines the task's stored status,
 * whether the package is installed, a version comparison and the FileDownloader status. While
 * attached, the view is registered on EventBus. It receives download status changes, connectivity
 * events that resume or pause the task, and a sticky string event that repeats the button action.
 * Clicking the button opens login, opens the detail page, or hands off to
 * GameViewUtil.clickDownload with the shared progress listener.
 */
package com.cysavia.huosuapp.ui.game.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvivex.application.BaseApplication;
import com.welvivex.log.L;
import com.welvivex.utils.BaseAppUtil;
import com.welvivex.utils.GlideDisplay;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.base.HsApplication;
import com.cysavia.huosuapp.bean.DownStatusChangeEvent;
import com.cysavia.huosuapp.bean.GameBean;
import com.cysavia.huosuapp.bean.GameTypeListBean;
import com.cysavia.huosuapp.bean.NetConnectEvent;
import com.cysavia.huosuapp.bean.TasksManagerModel;
import com.cysavia.huosuapp.db.TasksManager;
import com.cysavia.huosuapp.listener.GlobalMonitor;
import com.cysavia.huosuapp.listener.IGameLayout;
import com.cysavia.huosuapp.ui.cloudgame.GameDetailActivity;
import com.cysavia.huosuapp.ui.login.LoginActivity;
import com.cysavia.huosuapp.util.AppLoginControl;
import com.cysavia.huosuapp.util.GameViewUtil;
import com.cysavia.huosuapp.util.VersionUtils;
import com.cysavia.huosuapp.view.CoverGameItem;

import java.io.File;
import java.math.BigDecimal;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SaleGameItem extends RelativeLayout implements IGameLayout {
    /**
     * The tag is taken from CoverGameItem, so log lines from this view carry that class name.
     */
    private static final String TAG = CoverGameItem.class.getSimpleName();

    @BindView(R.id.iv_game_icon)
    ImageView ivGameIcon;
    @BindView(R.id.tv_game_name)
    TextView tvGameName;
    @BindView(R.id.tv_fire)
    TextView tvFire;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_size)
    TextView tvSize;
    @BindView(R.id.btn_download)
    Button btnDownload;
    @BindView(R.id.iv_fire)
    ImageView ivFire;
    @BindView(R.id.iv_score)
    ImageView ivScore;
    @BindView(R.id.tv_rate)
    TextView tvRate;
    @BindView(R.id.iv_gifts)
    ImageView ivGifts;
    @BindView(R.id.iv_coin)
    ImageView ivCoin;
    GameBean gameBean;
    /**
     * Re-read from TasksManager on every updateUI and network event. It stays null when the game
     * has no task; the button then reads "下载" and onAttachedToWindow skips replacing the listener.
     */
    TasksManagerModel tasksManagerModel;
    int type;
    Context context;

    public SaleGameItem(Context context) {
        super(context);
        this.context = context;
        initUI();
    }

    public SaleGameItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initUI();
    }

    public SaleGameItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initUI();
    }

    private void initUI() {
        // Inflating with attachToRoot true makes the layout's views children of this
        // RelativeLayout. The bind call must come after inflation so the @BindView fields find
        // them.
        LayoutInflater.from(getContext()).inflate(R.layout.include_grid_salegame, this, true);
        ButterKnife.bind(this);
    }

    /**
     * Stores the type value, then delegates all drawing to setGameBean.
     */
    public void setType(GameBean gameBean, int type) {
        this.gameBean = gameBean;
        this.type = type;
        setGameBean(gameBean);
    }

    /**
     * Events carry a game id, and only those matching this row's game refresh it. Delivery on the
     * main thread lets updateUI touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDwonFileStatusChange(DownStatusChangeEvent downStatusChangeEvent) {
        if (gameBean == null) return;
        if (gameBean.getGameid() != null && gameBean.getGameid().equals(downStatusChangeEvent.gameId)) {
            updateUI(downStatusChangeEvent);
            L.e("start", "收到状态改变：" + gameBean.getGamename());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetConnectEvent(NetConnectEvent event) {
        if (gameBean == null) {
            return;
        }
        // The task model is refreshed first, so the pause/resume decision uses the current task.
        tasksManagerModel = TasksManager.getImpl().getTaskModelByGameId(gameBean.getGameid());
        HsApplication hsApplication = (HsApplication) HsApplication.getInstance();
        // When getIsReal() is 0, the button shows "查看" and no download task is touched.
        if (hsApplication.getIsReal() == 0) {
            btnDownload.setText("查看");
            return;
        }
        if (tasksManagerModel == null) {
            return;
        }
        byte status = FileDownloader.getImpl().getStatus(tasksManagerModel.getUrl(), tasksManagerModel.getPath());

        L.e("start", "收到通知：" + tasksManagerModel.getGameName());
        if (event.type == 1) {//连接
            // Only an errored or paused task is resumed on reconnect. Only a started, connected or
            // in-progress task is paused on disconnect; every other state is left alone.
            if (status == FileDownloadStatus.error || status == FileDownloadStatus.paused) {
                L.e("start", "恢复下载：" + tasksManagerModel.getGameName());
                GameViewUtil.start(this, downloadListener);
            }
        } else {//非连接
            if (status == FileDownloadStatus.progress || status == FileDownloadStatus.started || status == FileDownloadStatus.connected) {
                L.e("start", "暂停下载：" + tasksManagerModel.getGameName());
                FileDownloader.getImpl().pause(tasksManagerModel.getId());
            }
        }
    }

    private void updateUI(DownStatusChangeEvent downStatusChangeEvent) {
        if (gameBean == null) {
            return;
        }
        // The download count is copied only when it is non-empty and not "0". The null event
        // passed from setGameBean and onAttachedToWindow therefore leaves the count unchanged.
        if (downStatusChangeEvent != null && !TextUtils.isEmpty(downStatusChangeEvent.downcnt) && !"0".equals(downStatusChangeEvent.downcnt)) {
            gameBean.setDowncnt(downStatusChangeEvent.downcnt);
        }
        tasksManagerModel = TasksManager.getImpl().getTaskModelByGameId(gameBean.getGameid());

        HsApplication hsApplication = (HsApplication) HsApplication.getInstance();
        if (hsApplication.getIsReal() == 0) {//体验服
            btnDownload.setText("查看");
            return;
        }
        if (tasksManagerModel == null) {
            btnDownload.setText("下载");
            return;
        }
        // For a task stored as installed, the label depends on whether the package is really on
        // the device. If it is installed, a negative compareVersion (stored task version vs. game
        // version) shows "更新"; otherwise it shows "启动".
        if (tasksManagerModel.getStatus() == TasksManager.STATUS_INSTALLED) {//需要检查一下容错处理
            if (BaseAppUtil.isInstallApp(getContext(), tasksManagerModel.getPackageName())) {
                int compare = VersionUtils.compareVersion(tasksManagerModel.getVersion(), gameBean.getVersion());
                if (compare < 0) {
                    btnDownload.setText("更新");
                } else {
                    btnDownload.setText("启动");
                }
            } else {//未安装，判断文件是否存在：存在就改为安装状态，不存在就删除任务
                File file = new File(tasksManagerModel.getPath());
                // The status is reset to 0 and written back through TasksManager, so later lookups
                // of this task no longer see the installed state.
                if (file.exists()) {//改回目标状态
                    tasksManagerModel.setStatus(0);
                    TasksManager.getImpl().updateTask(tasksManagerModel);
                    int compare = VersionUtils.compareVersion(tasksManagerModel.getVersion(), gameBean.getVersion());
                    if (compare < 0) {
                        btnDownload.setText("更新");
                    } else {
                        btnDownload.setText("安装");
                    }
                } else {//删除任务,并通知其他刷新
                    //从数据库中删除
                    //通知状态改变
                    //通知任务删除
                    GameViewUtil.deleteTask(tasksManagerModel);
                }
            }

            // Installed tasks never reach the FileDownloader status switch below.
            return;
        }
        // 不同的状态，不同的ui
        int status = FileDownloader.getImpl().getStatus(tasksManagerModel.getUrl(), tasksManagerModel.getPath());
        // Waiting states show "等待", active states show the percentage from TasksManager, and retry
        // and error states show "重试". Finished states show "更新", "启动" or "安装", using the same
        // version rule as the installed branch above.
        switch (status) {
            case FileDownloadStatus.INVALID_STATUS:
                btnDownload.setText("等待");
                break;
            case FileDownloadStatus.pending:
                btnDownload.setText("等待");
                break;
            case FileDownloadStatus.connected:
                btnDownload.setText(TasksManager.getImpl().getProgress(tasksManagerModel.getId()) + "%");
                break;
            case FileDownloadStatus.progress:
                btnDownload.setText(TasksManager.getImpl().getProgress(tasksManagerModel.getId()) + "%");
                break;
            case FileDownloadStatus.blockComplete:
                // "启动" needs both an installed package and a stored installed status. Otherwise, a
                // task at an equal or newer version shows "安装".
                if (BaseAppUtil.isInstallApp(BaseApplication.getInstance(), tasksManagerModel.getPackageName()) && tasksManagerModel.getStatus() == TasksManager.STATUS_INSTALLED) {
                    int compare = VersionUtils.compareVersion(tasksManagerModel.getVersion(), gameBean.getVersion());
                    if (compare < 0) {
                        btnDownload.setText("更新");
                    } else {
                        btnDownload.setText("启动");
                    }
                } else {
                    int compare = VersionUtils.compareVersion(tasksManagerModel.getVersion(), gameBean.getVersion());
                    if (compare < 0) {
                        btnDownload.setText("更新");
                    } else {
                        btnDownload.setText("安装");
                    }
                }
                break;
            case FileDownloadStatus.retry:
                btnDownload.setText("重试");
                break;
            case FileDownloadStatus.started:
                btnDownload.setText(TasksManager.getImpl().getProgress(tasksManagerModel.getId()) + "%");
                break;
            case FileDownloadStatus.completed:
                if (BaseAppUtil.isInstallApp(BaseApplication.getInstance(), tasksManagerModel.getPackageName()) && tasksManagerModel.getStatus() == TasksManager.STATUS_INSTALLED) {
                    int compare = VersionUtils.compareVersion(tasksManagerModel.getVersion(), gameBean.getVersion());
                    if (compare < 0) {
                        btnDownload.setText("更新");
                    } else {
                        btnDownload.setText("启动");
                    }
                } else {
                    int compare = VersionUtils.compareVersion(tasksManagerModel.getVersion(), gameBean.getVersion());
                    if (compare < 0) {
                        btnDownload.setText("更新");
                    } else {
                        btnDownload.setText("安装");
                    }
                }
                break;
            case FileDownloadStatus.paused:
                btnDownload.setText("暂停");
                break;
            case FileDownloadStatus.error:
                btnDownload.setText("重试");
                break;
            case FileDownloadStatus.warn:
                btnDownload.setText(TasksManager.getImpl().getProgress(tasksManagerModel.getId()) + "%");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach lets the view catch up on events, and updateUI(null) resyncs the
        // button. The sticky String subscriber also receives the latest sticky code immediately on
        // registration. The replaced listener routes progress for an existing task to this
        // instance's downloadListener.
        EventBus.getDefault().register(this);
        if (tasksManagerModel != null) {
            FileDownloader.getImpl().replaceListener(tasksManagerModel.getId(), downloadListener);
        }
        updateUI(null);
        L.d(TAG, "EventBus register");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The view unregisters only if it is registered, matching the register call made on
        // attach.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
            L.d(TAG, "EventBus unregister");
        }
    }


    @Override
    public void setGameBean(GameBean gameBean) {
        this.gameBean = gameBean;
        // A null game is stored, and all views keep their previous content.
        if (gameBean == null) {
            return;
        }
        updateUI(null);
        GlideDisplay.display(ivGameIcon, gameBean.getIcon());
        tvGameName.setText(gameBean.getGamename());
        tvFire.setText(gameBean.getLikecnt());
        tvScore.setText(gameBean.getScore());
        if(gameBean.getHgifts()==0){
            ivGifts.setVisibility(INVISIBLE);
        }else{
            ivGifts.setVisibility(VISIBLE);
        }
        // The rate string is multiplied by 10 and rounded half-up to two decimals. For example,
        // "0.85" becomes 8.5. A missing or unparseable rate leaves 0.
        float rateValue = 0;
        try {
            String rate1 = gameBean.getRate();
            rateValue = Float.parseFloat(rate1) * 10;
            rateValue = new BigDecimal(rateValue).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (gameBean.getBenefit_type() != null && gameBean.getBenefit_type().equals("1")) {
            // With benefit type "1", a rate of "1" gives 10.0, and the label is hidden. "0.85"
            // shows "8.5折".
            if (rateValue == 10) {
                tvRate.setVisibility(INVISIBLE);
            } else {
                tvRate.setVisibility(VISIBLE);
                tvRate.setText(rateValue + "折");
            }
        } else if (gameBean.getBenefit_type() != null && gameBean.getBenefit_type().equals("2")) {
            // With benefit type "2", the same ×10 value is shown as a rebate, e.g. "0.05" becomes
            // "返0.5%".
            tvRate.setVisibility(VISIBLE);
            tvRate.setText("返" + rateValue + "%");
        } else {
            tvRate.setVisibility(INVISIBLE);
        }
        tvSize.setText(getTypeStr(gameBean.getType()) + " | " + gameBean.getSize());

        // The coin badge is hidden only for exactly "0"; a null value shows it.
        if ("0".equals(gameBean.getTry_mission_goods())) {
            ivCoin.setVisibility(INVISIBLE);
        } else {
            ivCoin.setVisibility(VISIBLE);
        }
    }

    public int getTypeCountResourceId(int itemPosition) {
        // Alternates by position: even positions get the red shape, odd positions the blue one.
        return itemPosition % 2 == 0 ? R.drawable.shape_game_type_circle_rect_red : R.drawable.shape_game_type_circle_rect_blue;
    }

    /**
     * Turns a comma-separated list of type ids into up to three names joined with "|". Empty
     * input, or a result with no names, gives "其它".
     */
    public static String getTypeStr(String typeStr) {
        HsApplication hsApplication = (HsApplication) HsApplication.getInstance();
        StringBuffer sp = new StringBuffer();
        if (TextUtils.isEmpty(typeStr)) {
            return "其它";
        }
        List<GameTypeListBean.GameTypeBean> gameTypeList = hsApplication.getGameTypeList();
        // When the application holds a type list, each of the first three ids is matched against
        // typeid. An unparseable id or an id with no match is skipped on its own, and the
        // remaining ids are still processed.
        if (gameTypeList != null && gameTypeList.size() > 0) {
            String[] split = typeStr.split(",");
            for (int i = 0; i < split.length && i < 3; i++) {
                try {
                    int index = Integer.parseInt(split[i]);
                    for (int j = 0; j < gameTypeList.size(); j++) {
                        if (gameTypeList.get(j).getTypeid() == index) {
                            sp.append(gameTypeList.get(j).getTypename() + "|");
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // The built-in table is indexed directly by id. For example, "2,4" gives "格斗|竞速|". A
            // bad or out-of-range id ends the loop for the remaining ids, because one try
            // surrounds it. Id 0 adds only "|", which ends up as "其它".
            String[] TYPE = {"", "角色", "格斗", "休闲", "竞速", "策略", "射击", "其它"};
            String[] split = typeStr.split(",");
            try {
                for (int i = 0; i < split.length && i < 3; i++) {
                    int index = Integer.parseInt(split[i]);
                    sp.append(TYPE[index] + "|");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String s = sp.toString().trim();
        // Only one trailing separator is removed, e.g. "格斗|竞速|" becomes "格斗|竞速".
        if (s.endsWith("|")) {
            s = s.substring(0, s.length() - 1);
        }
        if (TextUtils.isEmpty(s)) {
            s = "其它";
        }
        return s;
    }

    @Override
    public GameBean getGameBean() {
        // Callers always get a non-null bean. The empty bean is not stored, so later calls create
        // another.
        if (gameBean == null) {
            L.d(TAG, "error gameBeam is null!");
            return new GameBean();
        }
        return gameBean;
    }

    FileDownloadListener downloadListener = new FileDownloadSampleListener() {
        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            // The label is updated only when the callback's task id matches this row's current
            // task. The percentage comes from TasksManager, not from the byte counts passed in.
            if (tasksManagerModel != null && task.getId() == tasksManagerModel.getId()) {
                btnDownload.setText(TasksManager.getImpl().getProgress(tasksManagerModel.getId()) + "%");
            }
        }
    };


    @OnClick({R.id.btn_download})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_download:

                // This shared static is set before any branch, including the login redirect.
                GlobalMonitor.DOWNLOAD_TYPE=2;
                if (TextUtils.equals(HsApplication.AGENT_REMARK, "1")) {//代理服点开就去登录
                    // A user who is not logged in is sent to login, and the download step is
                    // skipped.
                    if(!AppLoginControl.isLogin()){
                        LoginActivity.start(getContext());
                        return;
                    }
                }
                HsApplication hsApplication2 = (HsApplication) HsApplication.getInstance();
                if (hsApplication2.getIsReal() == 0) {//体验服
                    // On the experience server (getIsReal() == 0), the button opens the game's
                    // detail page instead of downloading.
                    GameDetailActivity.start(context, gameBean.getGameid());
                } else {
                    GameViewUtil.clickDownload(tasksManagerModel, this, downloadListener);
                }
                break;
        }
    }

    /**
     * The subscriber is sticky, so a previously posted "SaleGameItem" string is delivered again to
     * every row as it attaches. This runs the same login, detail or download branch as a click.
     * Unlike onClick, it leaves GlobalMonitor.DOWNLOAD_TYPE unchanged.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(String code) {
        if (TextUtils.equals(code, "SaleGameItem")) {
            if (TextUtils.equals(HsApplication.AGENT_REMARK, "1")) {//代理服点开就去登录
                if(!AppLoginControl.isLogin()){
                    LoginActivity.start(getContext());
                    return;
                }
            }

            HsApplication hsApplication2 = (HsApplication) HsApplication.getInstance();
            if (hsApplication2.getIsReal() == 0) {//体验服
                GameDetailActivity.start(context, gameBean.getGameid());
            } else {
                GameViewUtil.clickDownload(tasksManagerModel, this, downloadListener);
            }
        }
    }
}
