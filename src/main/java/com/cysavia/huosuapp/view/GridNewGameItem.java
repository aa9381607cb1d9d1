/*
 * A grid cell view that shows one game's icon, name, optional title tag and a single action button
 * whose label follows the game's download and install state. setGameBean stores the game and calls
 * updateUI, which looks up the task in TasksManager by game id and picks a label from the saved
 * task status or the FileDownloader status code. While attached, the view listens on the EventBus
 * for download-status and network events, and it rebinds its downloadListener to its task so
 * progress text lands on this button. A click leads to login, the detail screen or
 * GameViewUtil.clickDownload, depending on login state and the application's getIsReal() value.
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

public class GridNewGameItem extends LinearLayout implements IGameLayout {

    private static final String TAG = GridNewGameItem.class.getSimpleName();
    /**
     * Task record for the shown game, or null when none exists; it is re-read from TasksManager by
     * game id in updateUI and onNetConnectEvent, and both the progress listener and the click
     * handler read it.
     */
    TasksManagerModel tasksManagerModel;
    @BindView(R.id.iv_game_icon)
    ImageView ivGameIcon;
    @BindView(R.id.tv_game_name)
    TextView tvGameName;
    @BindView(R.id.tv_type_count)
    TextView tvTypeCount;
    @BindView(R.id.btn_download)
    Button btnDownload;
    @BindView(R.id.tv_titles)
    TextView tvTitles;

    private GameBean gameBean;

    Context context;
    /**
     * 下载监听器
     */
    FileDownloadListener downloadListener = new FileDownloadSampleListener() {
        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            // Progress for any task other than this view's current one is ignored; the percentage
            // shown comes from TasksManager, not from soFarBytes or totalBytes.
            if (tasksManagerModel == null || task.getId() != tasksManagerModel.getId()) {
                return;
            }
            btnDownload.setText(TasksManager.getImpl().getProgress(tasksManagerModel.getId()) + "%");
        }

    };

    /**
     * Each constructor stores the context, which onClick later uses to open the detail screen, and
     * inflates the layout.
     */
    public GridNewGameItem(Context context) {
        super(context);
        this.context = context;

        initUI();
    }

    public GridNewGameItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initUI();
    }

    public GridNewGameItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        initUI();
    }

    private void initUI() {
        // Inflating with attachToRoot true makes this view the parent; ButterKnife.bind must run
        // after it so the child ids can be found.
        LayoutInflater.from(getContext()).inflate(R.layout.include_grid_newgamenew, this, true);
        ButterKnife.bind(this);
        HsApplication hsApplication = (HsApplication) HsApplication.getInstance();
        // When getIsReal() returns 0, the button reads 查看 (view) instead of a download label;
        // updateUI and onNetConnectEvent repeat this check.
        if(hsApplication.getIsReal()==0){
            btnDownload.setText("查看");
        }
    }

    /**
     * Delivered on the main thread because the handler changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDwonFileStatusChange(DownStatusChangeEvent event) {
        if (gameBean == null)
            return;
        if (gameBean.getGameid() == null)
            return;
        // Only events whose game id matches this cell's game refresh it; a null game or game id
        // drops the event.
        if (gameBean.getGameid().equals(event.gameId)) {
            updateUI(event);
        }
    }

    /**
     * 网络连接事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetConnectEvent(NetConnectEvent event) {
        if (gameBean == null)
            return;

        // The task is re-read first, so the getIsReal() check and the status lookup below use the
        // current record.
        tasksManagerModel = TasksManager.getImpl().getTaskModelByGameId(gameBean.getGameid());
        HsApplication hsApplication = (HsApplication) HsApplication.getInstance();
        if(hsApplication.getIsReal()==0){
            btnDownload.setText("查看");
            return;
        }
        if (tasksManagerModel == null)
            return;
        byte fileDownloadStatus = FileDownloader.getImpl().getStatus(tasksManagerModel.getUrl(), tasksManagerModel.getPath());
        // Type 1 resumes a failed or paused download (status -1 or -2, per the inline notes); any
        // other type pauses a download in status 3, 6 or 2.
        if (event.type == 1) {//网络连接
            if (fileDownloadStatus == -1 || fileDownloadStatus == -2) {//下载失败或暂停时恢复下载
                L.e("start", "恢复下载：" + tasksManagerModel.getGameName());
                GameViewUtil.start(this, downloadListener);
            }
        } else if (fileDownloadStatus == 3 || fileDownloadStatus == 6 || fileDownloadStatus == 2) {//网络断开时暂停进行中的下载
            L.e("start", "暂停下载：" + tasksManagerModel.getGameName());
            FileDownloader.getImpl().pause(tasksManagerModel.getId());
        }
    }

    /**
     * 刷新UI
     */
    private void updateUI(DownStatusChangeEvent event) {
        if (gameBean == null)
            return;
        // The download count is taken only from an event with a non-empty value other than "0";
        // calls passing null (attach, setGameBean) skip this step.
        if (event != null && !TextUtils.isEmpty(event.downcnt) && !"0".equals(event.downcnt)) {
            gameBean.setDowncnt(event.downcnt);
            tvTypeCount.setText(getTypeStr(gameBean.getType()));
        }

        tasksManagerModel = TasksManager.getImpl().getTaskModelByGameId(gameBean.getGameid());

        HsApplication hsApplication = (HsApplication) HsApplication.getInstance();
        if(hsApplication.getIsReal()==0){
            btnDownload.setText("查看");
            return;
        }
        if (tasksManagerModel == null) {
            btnDownload.setText("下载");
            return;
        }

        // A task saved as installed shows 启动 (launch) if the package is present. If not, and the
        // file is still on disk, the status is reset to 0 and saved; the label becomes 更新 (update)
        // when compareVersion of the task version against the game version is negative, else 安装
        // (install). A missing file deletes the task. This branch returns without consulting
        // FileDownloader.
        if (tasksManagerModel.getStatus() == TasksManager.STATUS_INSTALLED) {
            if (BaseAppUtil.isInstallApp(getContext(), tasksManagerModel.getPackageName())) {
                btnDownload.setText("启动");
            } else {
                File file = new File(tasksManagerModel.getPath());
                if (file.exists()) {
                    tasksManagerModel.setStatus(0);
                    TasksManager.getImpl().updateTask(tasksManagerModel);

                    int version = VersionUtils.compareVersion(tasksManagerModel.getVersion(), gameBean.getVersion());
                    if (version < 0) {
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

        // 按下载器的状态码显示按钮文字
        int statusID = FileDownloader.getImpl().getStatus(tasksManagerModel.getUrl(), tasksManagerModel.getPath());

        // Codes 0 and 1 show 等待 (wait); 2, 3, 6 and -4 show the stored percentage; -3 and 4 go to
        // the launch/update/install choice; -2 shows 暂停 (paused); -1 and 5 show 重试 (retry); any
        // other code leaves the label unchanged.
        switch (statusID) {
            case 1:
                btnDownload.setText("等待");
                break;

            case 0:
                btnDownload.setText("等待");
                break;

            case 2:
                btnDownload.setText(TasksManager.getImpl().getProgress(tasksManagerModel.getId()) + "%");
                break;

            case 3:
                btnDownload.setText(TasksManager.getImpl().getProgress(tasksManagerModel.getId()) + "%");
                break;

            case 6:
                btnDownload.setText(TasksManager.getImpl().getProgress(tasksManagerModel.getId()) + "%");
                break;

            case -4:
                btnDownload.setText(TasksManager.getImpl().getProgress(tasksManagerModel.getId()) + "%");
                break;

            case -3:
            case 4: {
                // Launch needs both the package installed and the task status installed; otherwise
                // a negative version comparison gives 更新, and anything else gives 安装.
                if (BaseAppUtil.isInstallApp(BaseApplication.getInstance(), tasksManagerModel.getPackageName())
                        && tasksManagerModel.getStatus() == TasksManager.STATUS_INSTALLED) {
                    btnDownload.setText("启动");
                } else {
                    int version = VersionUtils.compareVersion(tasksManagerModel.getVersion(), gameBean.getVersion());
                    if (version < 0) {
                        btnDownload.setText("更新");
                    } else {
                        btnDownload.setText("安装");
                    }
                }
            }
            break;

            case -2:
                btnDownload.setText("暂停");
                break;

            case -1:
                (btnDownload).setText("重试");
                break;

            case 5:
                (btnDownload).setText("重试");
                break;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
        if (tasksManagerModel != null) {
            // A download may already be running for this task; replaceListener points its
            // callbacks at this view's listener before updateUI refreshes the label.
            FileDownloader.getImpl().replaceListener(tasksManagerModel.getId(), downloadListener);
        }
        updateUI(null);

        L.d(TAG, "EventBus register");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Guarded by isRegistered, so a detach without a matching register does not call
        // unregister.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
            L.d(TAG, "EventBus unregister");
        }
    }

    @Override
    public void setGameBean(GameBean gameBean) {
        // updateUI runs right after the bean is stored, so the button label is set before the
        // other fields.
        this.gameBean = gameBean;
        updateUI(null);

        GlideDisplay.display(ivGameIcon, gameBean.getIcon());

        // Only an exact empty string hides the title; any other value, including null, keeps it
        // visible.
        if ("".equals(gameBean.getProperty_name())) {
            tvTitles.setVisibility(GONE);
        } else {
            tvTitles.setVisibility(VISIBLE);
        }
        tvTitles.setText(gameBean.getProperty_name());
        tvGameName.setText(gameBean.getGamename());
        if (!BaseTextUtil.isEmpty(gameBean.getDowncnt())) {
            gameBean.getDowncnt();
        }

        // The type-count view shows the_time here, replacing whatever text updateUI set.
        tvTypeCount.setText(gameBean.getThe_time());
    }

    /**
     * 获取类型字符串
     *
     * @param typeStr 服务器返回的类型字符串
     * @return 以"|"分隔的类型名称
     */
    public static String getTypeStr(String typeStr) {
        HsApplication hsApplication = (HsApplication) HsApplication.getInstance();
        StringBuffer sb = new StringBuffer();

        // Null or empty input returns 其它 (other) before any parsing.
        if (TextUtils.isEmpty(typeStr)) {
            return "其它";
        }

        //先从缓存中获取类型列表
        List<GameTypeListBean.GameTypeBean> classifyList = hsApplication.getGameTypeList();
        String ret;
        // With a cached type list, at most the first three comma-separated ids are matched by
        // typeid. A failure is caught for each item, so a bad id is skipped and later ids still
        // count; an id with no match adds nothing.
        if (classifyList != null  && classifyList.size()>0) {
            String[] strs = typeStr.split(",");
            for (int i = 0; i < strs.length && i < 3; i++) {
                try {
                    int type = Integer.parseInt(strs[i]);

                    for (int j = 0; j < classifyList.size(); j++) {
                        if (classifyList.get(j).getTypeid() == type) {
                            sb.append(classifyList.get(j).getTypename() + "|");
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            ret = sb.toString().trim();
        }else {//没有类型列表时使用固定写死的类型,最多三个
            String[] mTypeArr = {"", "角色", "格斗", "休闲", "竞速", "策略", "射击", "其它"};

            String[] strs = typeStr.split(",");
            int i = 0;
            // The try wraps the whole loop, so the first bad id stops parsing: for "1,3,9", ids 1
            // and 3 append 角色| and 休闲|, then index 9 throws, leaving "角色|休闲|".
            try {
                for (i = 0; i < strs.length && i < 3; i++) {
                    int type = Integer.parseInt(strs[i]);

                    sb.append(mTypeArr[type] + "|");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            ret = sb.toString().trim();
        }

        // Only one trailing separator is removed; an id that maps to the empty entry, such as "0",
        // yields "|", which becomes empty and then 其它.
        if (ret.endsWith("|")) {
            ret = ret.substring(0, ret.length() - 1);
        }

        if (TextUtils.isEmpty(ret)) {
            ret = "其它";
        }

        return ret;
    }

    @Override
    public GameBean getGameBean() {
        // Callers never receive null: a missing bean is logged and replaced by a new empty
        // GameBean, which is not stored.
        if (gameBean == null) {
            L.d(TAG, "error gameBeam is null!");

            return new GameBean();
        }

        return gameBean;
    }

    @OnClick(R.id.btn_download)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_download:
                //判断登录状态
                if (TextUtils.equals(HsApplication.AGENT_REMARK, "1") && !AppLoginControl.isLogin()) {
                    LoginActivity.start(getContext());
                } else {
                    HsApplication hsApplication = (HsApplication) HsApplication.getInstance();
                    if(hsApplication.getIsReal()==0){
                        GameDetailActivity.start(context, gameBean.getGameid());
                        return;
                    }
                    // tasksManagerModel may be null here when no task exists yet; it is passed on
                    // as is, together with this view and its listener.
                    GameViewUtil.clickDownload(tasksManagerModel, this, downloadListener);
                }
                break;
        }
    }
}
