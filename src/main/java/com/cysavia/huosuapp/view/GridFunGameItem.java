/*
 * A grid cell that shows one downloadable game and a single action button whose label follows that
 * game's download task. setGameBean stores the game, fills the icon, name, type, size and download
 * count, and calls updateUI, which reads the task from TasksManager and FileDownloader to choose
 * the label. While attached to a window the cell is subscribed on EventBus. Status-change events
 * for its game id rerun updateUI, and network events resume or pause its download.
 * tasksManagerModel is refreshed by updateUI and onNetConnectEvent, and a button click hands it to
 * GameViewUtil.clickDownload.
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

import com.welvivex.application.BaseApplication;
import com.welvivex.log.L;
import com.welvivex.utils.BaseAppUtil;
import com.welvivex.utils.BaseTextUtil;
import com.welvivex.utils.GlideDisplay;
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
import com.cysavia.huosuapp.listener.IGameLayout;
import com.cysavia.huosuapp.ui.cloudgame.GameDetailActivity;
import com.cysavia.huosuapp.ui.login.LoginActivity;
import com.cysavia.huosuapp.util.AppLoginControl;
import com.cysavia.huosuapp.util.GameViewUtil;
import com.cysavia.huosuapp.util.VersionUtils;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GridFunGameItem extends LinearLayout implements IGameLayout {
    private static final String TAG = GridFunGameItem.class.getSimpleName();
    @BindView(R.id.iv_game_icon)
    ImageView ivGameIcon;
    @BindView(R.id.tv_game_name)
    TextView tvGameName;
    @BindView(R.id.btn_download)
    Button btnDownload;
    @BindView(R.id.tv_type_count)
    TextView tvTypeCount;
    @BindView(R.id.tv_size)
    TextView tvSize;
    @BindView(R.id.tv_download)
    TextView tvDownload;
    @BindView(R.id.iv_gifts)
    ImageView ivGifts;

    /**
     * Last task found for gameBean's id, or null when none exists; it is only as fresh as the
     * latest updateUI or onNetConnectEvent call.
     */
    TasksManagerModel tasksManagerModel;
    private GameBean gameBean;
    Context context;

    public GridFunGameItem(Context context) {
        super(context);
        this.context = context;
        initUI();
    }

    public GridFunGameItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initUI();
    }

    public GridFunGameItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initUI();
    }

    private void initUI() {
        // Inflating with attachToRoot true makes the cell itself the root that ButterKnife.bind
        // searches. Binding must follow inflation or the @BindView ids would not be found.
        LayoutInflater.from(getContext()).inflate(R.layout.include_grid_fungame, this, true);
        ButterKnife.bind(this);
    }

    /**
     * 下载状态变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDwonFileStatusChange(DownStatusChangeEvent change) {

        /*** 还没有调用 setGameBean 方法时 gameBean 为空 */
        if (gameBean == null) {
            return;
        }
        // A null id is skipped and events for other games are ignored, so one broadcast reaches
        // every attached cell but only the matching one redraws.
        if (gameBean.getGameid() != null) {
            if (gameBean.getGameid().equals(change.gameId)) {
                updateUI(change);
            }
        }

    }

    /**
     * 网络状态改变:2G/3G/4G--->wifi
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetConnectEvent(final NetConnectEvent event) {
        if (gameBean == null) {
            return;
        }
        // Reloads the task so the pause or resume acts on its current url, path and id.
        tasksManagerModel = TasksManager.getImpl().getTaskModelByGameId(gameBean.getGameid());
        HsApplication instance = (HsApplication) HsApplication.getInstance();
        // When getIsReal() returns 0 the cell only offers 查看 and never touches downloads, which
        // matches onClick opening the detail screen in that case.
        if (instance.getIsReal() == 0)
        {
            btnDownload.setText("查看");
            return;
        }
        if (tasksManagerModel == null) {
            // 没有找到对应gameid的任务，可能被删除了。
            return;
        }
        // Live transfer state comes from FileDownloader, keyed by the task's url and path.
        byte status = FileDownloader.getImpl().getStatus(tasksManagerModel.getUrl(), tasksManagerModel.getPath());
        // Type 1 resumes only paused or failed downloads. Any other type pauses only transfers
        // that are started, connected or in progress, so completed or pending tasks are left
        // alone.
        if (event.type == 1) {
            if (status == FileDownloadStatus.paused || status == FileDownloadStatus.error) {
                // 恢复下载
                L.e("start", "恢复下载：" + tasksManagerModel.getGameName());
                GameViewUtil.start(this,null);
            }
        } else {
            if (status == FileDownloadStatus.progress || status == FileDownloadStatus.started
                    || status == FileDownloadStatus.connected) {
                // 暂停下载
                L.e("start", "暂停下载：" + tasksManagerModel.getGameName());

                FileDownloader.getImpl().pause(tasksManagerModel.getId());

            }
        }
    }

    /**
     * Chooses the button label in this order: 查看 when getIsReal() is 0, 下载 with no task, an
     * install-state check when the task is marked installed, and otherwise the FileDownloader
     * status. A null change only refreshes the label.
     */
    private void updateUI(DownStatusChangeEvent change) {
        if (gameBean == null) {
            return;
        }

        // 更新状态
        if (change != null && !TextUtils.isEmpty(change.downcnt)) {
            // A count of "0" is ignored, so an event without a real count never overwrites the
            // shown number. A non-empty count is stored on gameBean and all three info lines are
            // redrawn.
            if (!"0".equals(change.downcnt)) {
                gameBean.setDowncnt(change.downcnt);
                tvTypeCount.setText("类型：" + getTypeStr(gameBean.getType()));
                tvSize.setText("大小：" + gameBean.getSize());
                String downloadNum = BaseTextUtil.isEmpty(gameBean.getDowncnt()) ? "0" : gameBean.getDowncnt();
                tvDownload.setText("下载：" + downloadNum);
            }
        }

        tasksManagerModel = TasksManager.getImpl().getTaskModelByGameId(gameBean.getGameid());

        HsApplication instance = (HsApplication) HsApplication.getInstance();
        if (instance.getIsReal() == 0)
        {
            btnDownload.setText("查看");
            return;
        }
        if (tasksManagerModel == null) {// 没有下载任务，显示下载按钮

            btnDownload.setText("下载");
            return;
        }

        if (tasksManagerModel.getStatus() == TasksManager.STATUS_INSTALLED) {
            // 需要用APP是否安装来进行二次判断
            if (BaseAppUtil.isInstallApp(getContext(), tasksManagerModel.getPackageName())) {

                // A result below zero from compareVersion(task version, game version) shows 更新;
                // zero or above shows 启动.
                int xx = VersionUtils.compareVersion(tasksManagerModel.getVersion(), gameBean.getVersion());
                if (xx < 0) {
                    btnDownload.setText("更新");
                } else {
                    btnDownload.setText("启动");
                }
            } else {
                File file = new File(tasksManagerModel.getPath());
                if (file.exists()) {
                    // 修改为待安装
                    tasksManagerModel.setStatus(0);
                    // Persisted through updateTask so the record kept by TasksManager matches what
                    // this cell now shows.
                    TasksManager.getImpl().updateTask(tasksManagerModel);
                    int xx = VersionUtils.compareVersion(tasksManagerModel.getVersion(), gameBean.getVersion());
                    if (xx < 0) {
                        btnDownload.setText("更新");
                    } else {
                        btnDownload.setText("安装");
                    }
                } else {
                    // 文件已不存在，删除对应的任务
                    // Both events are posted so other listeners redraw and drop the removed task;
                    // this cell receives the first one and then finds no task, showing "下载".
                    // 视为删除成功
                    GameViewUtil.deleteTask(tasksManagerModel);
                }
            }
            // Installed tasks never fall through to the FileDownloader switch below.
            return;
        }

        byte status = FileDownloader.getImpl().getStatus(tasksManagerModel.getUrl(), tasksManagerModel.getPath());
        // Each FileDownloader status maps to one label; a status not listed leaves the previous
        // label unchanged.
        switch (status) {
            case FileDownloadStatus.paused:// -2 暂停
                btnDownload.setText("暂停");
                break;

            case FileDownloadStatus.error:// -1 重试
            case FileDownloadStatus.retry:// 5
                btnDownload.setText("重试");
                break;
            case FileDownloadStatus.INVALID_STATUS:// 0
            case FileDownloadStatus.pending:// 1
                btnDownload.setText("等待");
                break;
            case FileDownloadStatus.warn:// -4
            case FileDownloadStatus.connected:// 2
            case FileDownloadStatus.progress:// 3
            case FileDownloadStatus.started:// 6
                btnDownload.setText("下载中");
                break;
            case FileDownloadStatus.completed:// 下载完成：分为安装和更新
            case FileDownloadStatus.blockComplete:// 4
                // Completed downloads show 启动 or 更新 only when the package is installed and the
                // task is also marked installed. Otherwise the finished file shows 安装 or 更新. Both
                // branches use the same compareVersion rule.
                if (BaseAppUtil.isInstallApp(BaseApplication.getInstance(), tasksManagerModel.getPackageName())
                        && tasksManagerModel.getStatus() == TasksManager.STATUS_INSTALLED) {
                    int xx = VersionUtils.compareVersion(tasksManagerModel.getVersion(), gameBean.getVersion());
                    if (xx < 0) {
                        btnDownload.setText("更新");
                    } else {
                        btnDownload.setText("启动");
                    }
                } else {
                    int xx = VersionUtils.compareVersion(tasksManagerModel.getVersion(), gameBean.getVersion());
                    if (xx < 0) {
                        btnDownload.setText("更新");
                    } else {
                        btnDownload.setText("安装");
                    }

                }
                break;

            default:
                break;
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering before the refresh means the cell receives events from here on.
        // updateUI(null) catches up on any status change posted while it was detached.
        EventBus.getDefault().register(this);
        updateUI(null);
        L.d(TAG, "EventBus register");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The isRegistered check skips unregister when the cell is not currently subscribed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
            L.d(TAG, "EventBus unregister");

        }
    }

    @Override
    public void setGameBean(GameBean gameBean) {
        // gameBean must be non-null: updateUI tolerates null, but the lines after it dereference
        // gameBean.
        this.gameBean = gameBean;

        // The label is refreshed here as well as on attach, so a cell given a new game while
        // attached shows that game's task state.
        updateUI(null);

        GlideDisplay.display(ivGameIcon, gameBean.getIcon());
        tvGameName.setText(gameBean.getGamename());
        // An hgifts value of 0 hides the gift badge; any other value shows it.
        if (gameBean.getHgifts() == 0) {
            ivGifts.setVisibility(GONE);
        } else {
            ivGifts.setVisibility(View.VISIBLE);
        }

        tvTypeCount.setText("类型：" + getTypeStr(gameBean.getType()));
        tvSize.setText("大小：" + gameBean.getSize());
        String downloadNum = BaseTextUtil.isEmpty(gameBean.getDowncnt()) ? "0" : gameBean.getDowncnt();
        tvDownload.setText("下载：" + downloadNum);
    }

    /**
     * Turns a comma-separated list of type ids into names joined by |, using at most the first
     * three ids. With a non-empty type list from HsApplication, each id is matched by typeid, and
     * unmatched or non-numeric ids are skipped one by one. Otherwise the ids index typeArr
     * directly, and the first bad id stops the rest. For example, "2,3" without a list gives
     * 格斗|休闲, and an empty input or no match gives 其它.
     */
    public static String getTypeStr(String typeStr) {

        HsApplication instance = (HsApplication) HsApplication.getInstance();
        String typeArr[] = {"", "角色", "格斗", "休闲", "竞速", "策略", "射击", "其它"};

        StringBuffer textContent = new StringBuffer();
        if (TextUtils.isEmpty(typeStr))
            return "其它";

        List<GameTypeListBean.GameTypeBean> classifyList = instance.getGameTypeList();
        if (classifyList != null && classifyList.size() > 0) {
            String[] typeIndexs = typeStr.split(",");
            for (int i = 0; i < typeIndexs.length; i++) {
                try {// 防止报NumberFormatException
                    if (i >= 3)
                        break;
                    int index = Integer.parseInt(typeIndexs[i]);
                    for (int k = 0; k < classifyList.size(); k++) {
                        if (classifyList.get(k).getTypeid() == index) {
                            textContent.append(classifyList.get(k).getTypename() + "|");
                            break;
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            typeStr = textContent.toString().trim();

        } else {
            String[] typeIndexs = typeStr.split(",");
            try {
                for (int i = 0; i < typeIndexs.length; i++) {
                    if (i >= 3)
                        break;
                    int index = Integer.parseInt(typeIndexs[i]);
                    textContent.append(typeArr[index] + "|");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            typeStr = textContent.toString().trim();
        }
        // Every appended name carries a trailing |, so only the last one is stripped here.
        if (typeStr.endsWith("|")) {
            typeStr = typeStr.substring(0, typeStr.length() - 1);
        }
        if (TextUtils.isEmpty(typeStr))
            typeStr = "其它";
        return typeStr;

    }

    /**
     * 对外提供游戏信息
     */
    @Override
    public GameBean getGameBean() {
        // Returns an empty GameBean instead of null, so callers asking before setGameBean need no
        // null check.
        if (gameBean == null) {
            L.d(TAG, "error gameBeam is null!");
            return new GameBean();
        }
        return gameBean;
    }

    @OnClick({R.id.btn_download})
    public void onClick(View view) {
        final int viewId = view.getId();
        switch (viewId) {
            case R.id.btn_download:
                // When AGENT_REMARK is "1", a logged-out user is sent to login and no download or
                // detail action runs.
                if (TextUtils.equals(HsApplication.AGENT_REMARK, "1")) {
                    if (!AppLoginControl.isLogin()) {
                        LoginActivity.start(getContext());
                        break;
                    }
                }

                HsApplication instance = (HsApplication) HsApplication.getInstance();
                if (instance.getIsReal() == 0)
                {
                    GameDetailActivity.start(context, gameBean.getGameid());
                }else
                {
                    // Passes the cached task, which is null when updateUI last found none, along
                    // with this cell.
                    GameViewUtil.clickDownload(tasksManagerModel, this, null);
                }
                break;
        }
    }
}
