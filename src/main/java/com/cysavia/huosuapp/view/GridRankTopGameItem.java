/*
 * A rank-list grid cell that shows one game (icon, name, type names with size, gift mark, crown
 * art) and a single action button whose label follows that game's download or install state.
 * setGameBean fills the static parts, and updateUI works out the button label from the local task
 * record plus FileDownloader's status. While the view is attached it is subscribed to EventBus, so
 * status-change and network events for the same game id refresh or resume and pause the download.
 * gameBean and tasksManagerModel are the shared state: event handlers and updateUI reload the
 * model, and onClick hands it to GameViewUtil.
 */
package com.cysavia.huosuapp.view;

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

public class GridRankTopGameItem extends RelativeLayout implements IGameLayout {
    private static final String TAG = GridRankTopGameItem.class.getSimpleName();
    @BindView(R.id.iv_game_icon)
    ImageView ivGameIcon;
    @BindView(R.id.iv_crown)
    ImageView ivCrown;
    @BindView(R.id.iv_gifts)
    ImageView ivGifts;
    @BindView(R.id.btn_download)
    Button btnDownload;
    @BindView(R.id.tv_game_name)
    TextView tvGameName;
    @BindView(R.id.tv_size)
    TextView tvSize;

    GameBean gameBean;
    Context context;

    /**
     * Each constructor stores the context and inflates the layout at once, so the bound views are
     * non-null by the time setType or setGameBean runs.
     */
    public GridRankTopGameItem(Context context) {
        super(context);
        this.context = context;
        initUI();
    }

    public GridRankTopGameItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initUI();

    }

    public GridRankTopGameItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initUI();
    }


    private void initUI() {
        LayoutInflater.from(getContext()).inflate(R.layout.include_grid_rankgametop, this, true);
        ButterKnife.bind(this);
    }

    /**
     * Same as setGameBean; the field assignment here is repeated inside setGameBean.
     */
    public void setType(GameBean type) {
        this.gameBean = type;
        setGameBean(gameBean);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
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
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
            L.d(TAG, "EventBus unregister");
        }
    }


    /**
     * 接收状态改变事件
     *
     * @param change 事件源
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDwonFileStatusChange(DownStatusChangeEvent change) {
        // Events for other games are ignored; the match is on game id, and a null game id never
        // matches.
        if (gameBean == null) return;
        if (gameBean.getGameid() != null && gameBean.getGameid().equals(change.gameId)) {
            updateUI(change);
            L.e("start", "收到状态改变：" + gameBean.getGamename());
        }

    }

    TasksManagerModel tasksManagerModel;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetConnectEvent(NetConnectEvent event) {
        // The task model is reloaded from TasksManager on every event, so a download begun from
        // another screen is also seen here.
        if (gameBean == null) return;
        tasksManagerModel = TasksManager.getImpl().getTaskModelByGameId(gameBean.getGameid());
        HsApplication instance = (HsApplication) HsApplication.getInstance();
        // When getIsReal() is 0 the button only opens the detail page, so no download is resumed
        // or paused.
        if (instance.getIsReal() == 0) {
            btnDownload.setText("查看");
            return;
        }
        if (tasksManagerModel == null) return;
        byte status = FileDownloader.getImpl().getStatus(tasksManagerModel.getUrl(),
                tasksManagerModel.getPath());
        L.e("start", "收到通知：" + tasksManagerModel.getGameName());
        // Type 1 resumes a task that FileDownloader reports as -1 or -2 (error or paused). Any
        // other type pauses a task in status 2, 3 or 6, the states of a download in progress.
        if (event.type == 1) {
            if (status == -1 || status == -2) {
                L.e("start", "恢复下载：" + tasksManagerModel.getGameName());
                GameViewUtil.start(this, downloadListener);
            }
        } else {
            if (status == 3
                    || status == 6
                    || status == 2) {
                L.e("start", "暂停下载：" + tasksManagerModel.getGameName());
                FileDownloader.getImpl().pause(tasksManagerModel.getId());
            }
        }
    }


    /**
     * Picks the button label in a set order: detail-only mode, then no task, then a task marked
     * installed, then the live FileDownloader status. Each earlier case returns before the later
     * checks run.
     */
    private void updateUI(DownStatusChangeEvent change) {
        if (gameBean == null) return;
        // A download count is copied only when it is non-empty and not "0", so an event carrying
        // "0" keeps the count already shown.
        if(change != null && !TextUtils.isEmpty(change.downcnt) && !"0".equals(change.downcnt)){
            gameBean.setDowncnt(change.downcnt);
        }
        tasksManagerModel = TasksManager.getImpl().getTaskModelByGameId(gameBean.getGameid());
        HsApplication instance = (HsApplication) HsApplication.getInstance();
        if (instance.getIsReal() == 0) {
            btnDownload.setText("查看");
            return;
        }
        if (tasksManagerModel == null) {
            btnDownload.setText( "下载");
            return;
        }
        // For a task already marked installed, the label depends on whether the package is still
        // on the device. compareVersion(task version, listed version) below 0 means the listed
        // version is newer, so the label becomes update.
        if (tasksManagerModel.getStatus() == TasksManager.STATUS_INSTALLED) {
            if (BaseAppUtil.isInstallApp(getContext(),
                    tasksManagerModel.getPackageName())) {
                int xx = VersionUtils.compareVersion(tasksManagerModel.getVersion(), gameBean.getVersion());
                if (xx < 0) {
                    btnDownload.setText("更新");
                } else {
                    btnDownload.setText("启动");
                }
            } else {
                // The package is gone but the file is still there, so the task status is reset to
                // 0 and saved, and the button offers install or update again. If the file is also
                // gone, the task record is handed to GameViewUtil.deleteTask.
                File file = new File(tasksManagerModel.getPath());
                if (file.exists()) {
                    tasksManagerModel.setStatus(0);
                    TasksManager.getImpl().updateTask(tasksManagerModel);
                    int xx = VersionUtils.compareVersion(tasksManagerModel.getVersion(), gameBean.getVersion());
                    if (xx < 0) {
                        btnDownload.setText("更新");
                    } else {
                        btnDownload.setText("安装");
                    }
                } else {
                    GameViewUtil.deleteTask(tasksManagerModel);
                }
            }
            return;
        }
        // FileDownloader looks up the status by url and path, so the status follows the file on
        // disk, not the task's stored status.
        byte status = FileDownloader.getImpl().getStatus(tasksManagerModel.getUrl(), tasksManagerModel.getPath());

        switch (status) {
            case -4:
                // Every progress-like status shows the percentage stored in TasksManager for this
                // task id, not a value worked out here.
                btnDownload.setText(  TasksManager.getImpl().getProgress(tasksManagerModel.getId()) + "%");
                break;
            // Completed download: the launch label is used only if the package is installed and
            // the task is marked installed; otherwise it is install, or update when the listed
            // version is newer.
            case -3: {
                if (BaseAppUtil.isInstallApp(BaseApplication.getInstance(),
                        tasksManagerModel.getPackageName()) && tasksManagerModel.getStatus() == TasksManager.STATUS_INSTALLED) {
                    int xx = VersionUtils.compareVersion(tasksManagerModel.getVersion(), gameBean.getVersion());
                    if (xx < 0) {
                        btnDownload.setText("更新");
                    } else {
                        btnDownload.setText("启动");
                    }
                } else {
                    int xx = VersionUtils.compareVersion(tasksManagerModel.getVersion(), gameBean.getVersion());
                    if (xx < 0) {
                        btnDownload.setText("更新" );
                    } else {
                        btnDownload.setText("安装" );
                    }
                }
                break;
            }
            case -2:
                btnDownload.setText( "暂停");
                break;
            case -1:
                btnDownload.setText("重试");
                break;
            case 0:
                btnDownload.setText( "等待");
                break;
            case 1:
                btnDownload.setText( "等待");
                break;
            case 2:
                btnDownload.setText(  TasksManager.getImpl().getProgress(tasksManagerModel.getId()) + "%");
                break;
            case 3:
                btnDownload.setText(  TasksManager.getImpl().getProgress(tasksManagerModel.getId()) + "%");
                break;
            case 4: {
                if (BaseAppUtil.isInstallApp(BaseApplication.getInstance(),
                        tasksManagerModel.getPackageName()) && tasksManagerModel.getStatus() == TasksManager.STATUS_INSTALLED) {
                    int xx = VersionUtils.compareVersion(tasksManagerModel.getVersion(), gameBean.getVersion());
                    if (xx < 0) {
                        btnDownload.setText( "更新" );
                    } else {
                        btnDownload.setText( "启动" );
                    }
                } else {
                    int xx = VersionUtils.compareVersion(tasksManagerModel.getVersion(), gameBean.getVersion());
                    if (xx < 0) {
                        btnDownload.setText("更新" );
                    } else {
                        btnDownload.setText("安装");
                    }
                }
                break;
            }
            case 5:
                btnDownload.setText( "重试");
                break;
            case 6:
                btnDownload.setText( TasksManager.getImpl().getProgress(tasksManagerModel.getId()) + "%");
                break;
            default:
                break;
        }
    }

    /**
     * Reads the gift and news counts, but sets no view.
     */
    public void setGameTag() {
        if (!"0".equals(gameBean.getGiftcnt())) {
            TextUtils.isEmpty(gameBean.getGiftcnt());
        }
        if (!"0".equals(gameBean.getNewscnt())) {
            TextUtils.isEmpty(gameBean.getNewscnt());
        }
    }

    /**
     * Even positions get the red shape and odd positions the blue one: position 3 gives blue.
     */
    public int getTypeCountResourceId(int position) {
        if (position % 2 == 0) {
            return R.drawable.shape_game_type_circle_rect_red;
        } else {
            return R.drawable.shape_game_type_circle_rect_blue;
        }
    }


    /**
     * The listener is shared with FileDownloader through replaceListener and GameViewUtil. It
     * updates the button only for the task id held in tasksManagerModel, using TasksManager's
     * percentage rather than soFarBytes and totalBytes.
     */
    FileDownloadListener downloadListener = new FileDownloadSampleListener() {
        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            if (tasksManagerModel != null && task.getId() == tasksManagerModel.getId()) {
                btnDownload.setText(TasksManager.getImpl().getProgress(tasksManagerModel.getId()) + "%");
            }
        }

    };

    /**
     * 得到类型名称，最多3个，以"|"分隔
     *
     * @param typeStr 以逗号分隔的类型id
     * @return 类型名称，为空时返回"其它"
     */
    public static String getTypeStr(String typeStr) {
        // Type ids are looked up in the application's type list when that list is present, and in
        // the fixed array below otherwise. At most the first three ids are used.
        HsApplication instance = (HsApplication) HsApplication.getInstance();
        StringBuffer textContent = new StringBuffer();
        String content = "";
        if (TextUtils.isEmpty(typeStr)) return "其它";
        List<GameTypeListBean.GameTypeBean> classifyList = instance.getGameTypeList();
        if (classifyList != null && classifyList.size() > 0) {
            String[] typeIndexs = typeStr.split(",");
            for (int i = 0; i < typeIndexs.length; i++) {
                if (i < 3) {//最大显示3个
                    // The try sits inside the loop, so an id that fails to parse is skipped and
                    // the rest are still read; ids with no match add nothing.
                    try {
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


            }
            content = textContent.toString().trim();
        } else {
            // Entries are indexed by type id, and index 0 is empty. Example: "2,5" picks entries 2
            // and 5, building "A|B|", which the trailing-separator step turns into "A|B".
            String[] typeArr = new String[]{"", "角色", "格斗", "休闲", "竞速", "策略", "射击", "其它"};
            String[] typeIndexs = typeStr.split(",");
            // This try wraps the whole loop, so one bad or out-of-range id ends the loop, and only
            // the names added before it are kept.
            try {
                for (int i = 0; i < typeIndexs.length; i++) {
                    if (i < 3) {//最大显示3个
                        int index = Integer.parseInt(typeIndexs[i]);
                        textContent.append(typeArr[index] + "|");

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            content = textContent.toString().trim();
        }

        // Only the single trailing separator is removed. If nothing matched, the result falls back
        // to the default name.
        if (content.endsWith("|")) {
            content = content.substring(0, content.length() - 1);
        }
        if (TextUtils.isEmpty(content)) content = "其它";
        return content;

    }


    @Override
    public void setGameBean(GameBean gameBean) {
        this.gameBean = gameBean;
        // A null bean clears the field and leaves every view as it was.
        if (gameBean == null) return;
        GlideDisplay.display(ivGameIcon, gameBean.getIcon());
        tvGameName.setText(gameBean.getGamename());
        if (gameBean.getHgifts() == 0) {
            ivGifts.setVisibility(INVISIBLE);
        } else {
            ivGifts.setVisibility(VISIBLE);
        }
        tvSize.setText(getTypeStr(gameBean.getType()) + " | " + gameBean.getSize());
        // Only item positions 0 and 2 set crown and button art; any other position keeps what the
        // layout or an earlier bind set.
        if (gameBean.getItemPosition() == 0) {
            ivCrown.setImageResource(R.mipmap.img_crown2);
            btnDownload.setBackgroundResource(R.mipmap.img_crown_down2);
        } else if (gameBean.getItemPosition() == 2) {
            ivCrown.setImageResource(R.mipmap.img_crown3);
            btnDownload.setBackgroundResource(R.mipmap.img_crown_down3);
        }

    }

    @Override
    public GameBean getGameBean() {
        // Returns an empty bean rather than null, so callers need no null check.
        if (gameBean == null) {
            L.d(TAG, "error gameBeam is null!");
            return new GameBean();
        }
        return gameBean;
    }

    @OnClick({R.id.btn_download})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_download:
                // With AGENT_REMARK equal to "1", a user who is not logged in is sent to login and
                // nothing is downloaded.
                if (TextUtils.equals(HsApplication.AGENT_REMARK, "1")) {
                    if (!AppLoginControl.isLogin()) {//如果没有登录,弹出登录界面
                        LoginActivity.start(getContext());
                        return;
                    }
                }
                HsApplication instance = (HsApplication) HsApplication.getInstance();
                if (instance.getIsReal() == 0) {
                    GameDetailActivity.start(context, gameBean.getGameid());
                    return;
                }
                // The current tasksManagerModel, which is null if no task exists yet, is passed on
                // with the shared listener, so progress shows on this button.
                GameViewUtil.clickDownload(tasksManagerModel, this, downloadListener);
                break;
        }
    }
}
