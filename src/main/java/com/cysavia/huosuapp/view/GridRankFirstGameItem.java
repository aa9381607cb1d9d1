/*
 * Renders one game entry in a ranking grid as a RelativeLayout: it inflates its layout into
 * itself, binds the child views with ButterKnife, and fills the icon, name, gift marker and a
 * "type | size" line from a GameBean. The download button label comes from the task record that
 * TasksManager holds for the game's id, combined with FileDownloader's status for that task's URL
 * and path. The label is refreshed on attach, on a DownStatusChangeEvent for the same game id, and
 * by the progress listener. While attached, the view is registered on the default EventBus, and a
 * NetConnectEvent resumes or pauses its task; clicking the button leads to login, the detail
 * screen or GameViewUtil.clickDownload.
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

public class GridRankFirstGameItem extends RelativeLayout implements IGameLayout {

    private static final String TAG = GridRankFirstGameItem.class.getSimpleName();

    GameBean gameBean;

    /**
     * Handed to GameViewUtil and FileDownloader.replaceListener so that progress callbacks reach
     * this item; a callback whose task id differs from the cached model's id is ignored.
     */
    FileDownloadListener downloadListener = new FileDownloadSampleListener() {


        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            if (tasksManagerModel != null && task.getId() == tasksManagerModel.getId()) {

                // The percentage comes from TasksManager for the task id, not from the soFarBytes
                // and totalBytes passed to the callback.
                btnDownload.setText(TasksManager.getImpl().getProgress(tasksManagerModel.getId()) + "%");
            }

        }

    };

    @BindView(R.id.iv_game_icon)
    ImageView ivGameIcon;
    @BindView(R.id.iv_gifts)
    ImageView ivGifts;
    @BindView(R.id.btn_download)
    Button btnDownload;
    @BindView(R.id.tv_game_name)
    TextView tvGameName;
    @BindView(R.id.tv_size)
    TextView tvSize;

    public GridRankFirstGameItem(Context context) {
        super(context);
        this.context = context;
        initUI();
    }

    public GridRankFirstGameItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initUI();
    }

    public GridRankFirstGameItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initUI();
    }

    /**
     * Inflating with attachToRoot true makes the layout's children children of this view, which is
     * why ButterKnife binds against this.
     */
    private void initUI() {
        LayoutInflater.from(getContext()).inflate(R.layout.include_grid_rankgamefirst, this, true);
        ButterKnife.bind(this);
    }

    /**
     * Has the same effect as setGameBean, which assigns the field again.
     */
    public void setType(GameBean gameBean) {
        this.gameBean = gameBean;
        this.setGameBean(gameBean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDwonFileStatusChange(DownStatusChangeEvent event) {
        if(gameBean == null){
            return;
        }
        // Events for other games are ignored, and a bean with a null game id never matches any
        // event.
        if (gameBean.getGameid() != null && gameBean.getGameid().equals(event.gameId)) {
            updateUI(event);
            L.e("start", "收到状态改变：" + gameBean.getGamename());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetConnectEvent(NetConnectEvent event) {
        if(gameBean == null){
            return;
        }
        // Read again each time, because the task may have been created or deleted since the last
        // refresh.
        tasksManagerModel = TasksManager.getImpl().getTaskModelByGameId(gameBean.getGameid());
        HsApplication application = (HsApplication) HsApplication.getInstance();
        // When the isReal flag is 0, no download logic runs and the button only offers viewing,
        // which matches what onClick does in that case.
        if (application.getIsReal() == 0) {
            btnDownload.setText("查看");
            return;
        }
        if (tasksManagerModel == null) {
            return;
        }
        final byte status = FileDownloader.getImpl().getStatus(tasksManagerModel.getUrl(), tasksManagerModel.getPath());

        L.e("start", "收到通知：" + tasksManagerModel.getGameName());
        if (event.type == 1) {
            // network connected: resume tasks that failed (-1) or were paused (-2)
            if (status == -1 || status == -2) {
                L.e("start", "恢复下载：" + tasksManagerModel.getGameName());
                GameViewUtil.start(GridRankFirstGameItem.this, downloadListener);
            }
        } else {
            //断网
            if (status == 3 || status == 6 || status == 2) {
                L.e("start", "暂停下载：" + tasksManagerModel.getGameName());
                // Pauses by task id only for statuses 2, 3 and 6, which are among the states
                // updateUI shows as a percentage, so waiting, finished or already paused tasks are
                // left alone.
                FileDownloader.getImpl().pause(tasksManagerModel.getId());
            }
        }
    }

    /**
     * Cached task record for this game, reloaded by updateUI and onNetConnectEvent and read by the
     * progress listener, onAttachedToWindow and onClick; null means no task exists yet.
     */
    TasksManagerModel tasksManagerModel;

    /**
     * Picks the button label in tiers: first the isReal flag, then whether a task record exists,
     * then either the installed-task branch or FileDownloader's live status. A null event skips
     * the download-count update.
     */
    private void updateUI(DownStatusChangeEvent event) {

        if(gameBean == null){
            return;
        }
        // Keeps the previous count when the event carries an empty or "0" count, so a refresh
        // without data never zeroes it.
        if (event != null && !TextUtils.isEmpty(event.downcnt) && !"0".equals(event.downcnt)) {
            gameBean.setDowncnt(event.downcnt);
        }
        tasksManagerModel = TasksManager.getImpl().getTaskModelByGameId(gameBean.getGameid());
        HsApplication application = (HsApplication) HsApplication.getInstance();
        if (application.getIsReal() == 0) {//假接口
            btnDownload.setText("查看");
            return;
        }
        if (tasksManagerModel == null) {

            btnDownload.setText("下载");
            return;
        }

        // task status 8: download finished and handed over to install
        if (tasksManagerModel.getStatus() == TasksManager.STATUS_INSTALLED) {
            // When the package is installed, a negative VersionUtils.compareVersion(task version,
            // bean version) offers 更新, and any other result offers 启动.
            if (BaseAppUtil.isInstallApp(getContext(), tasksManagerModel.getPackageName())) {
                int code = VersionUtils.compareVersion(tasksManagerModel.getVersion(), gameBean.getVersion());

                if (code < 0) {
                    btnDownload.setText("更新");
                } else {

                    btnDownload.setText("启动");
                }
            } else {
                File file = new File(tasksManagerModel.getPath());
                if (file.exists()) {
                    // If the APK is still on disk but the package is not installed, the task
                    // status is reset to 0 and saved, so later refreshes take the FileDownloader
                    // switch instead of this branch.
                    tasksManagerModel.setStatus(0);
                    TasksManager.getImpl().updateTask(tasksManagerModel);

                    int code = VersionUtils.compareVersion(tasksManagerModel.getVersion(), gameBean.getVersion());
                    if (code < 0) {
                        btnDownload.setText("更新");
                    } else {

                        btnDownload.setText("安装");
                    }
                } else {
                    // If the package is neither installed nor on disk, the task record is dropped;
                    // the label is left unchanged for this call, and the next refresh with no task
                    // shows 下载.
                    GameViewUtil.deleteTask(tasksManagerModel);
                }
            }
        } else {


            // FileDownloader status codes
            switch (FileDownloader.getImpl().getStatus(tasksManagerModel.getUrl(), tasksManagerModel.getPath())) {
                // Statuses -4, 2, 3 and 6 show the percentage; -1 and 5 show 重试; 0 and 1 show 等待;
                // -2 shows 暂停.
                case -4:
                    btnDownload.setText(TasksManager.getImpl().getProgress(tasksManagerModel.getId()) + "%");
                    break;
                // Statuses -3 and 4 share the same logic: a negative version comparison offers 更新,
                // and otherwise the install check chooses between 启动 and 安装.
                case -3:
                    if (BaseAppUtil.isInstallApp(BaseApplication.getInstance(), tasksManagerModel.getPackageName()) && tasksManagerModel.getStatus() == TasksManager.STATUS_INSTALLED) {
                        int code = VersionUtils.compareVersion(tasksManagerModel.getVersion(), gameBean.getVersion());

                        if (code < 0) {
                            btnDownload.setText("更新");
                            break;
                        }

                        btnDownload.setText("启动");
                    } else {
                        int code = VersionUtils.compareVersion(tasksManagerModel.getVersion(), gameBean.getVersion());
                        if (code < 0) {
                            btnDownload.setText("更新");
                        } else {

                            btnDownload.setText("安装");
                        }
                    }
                    break;
                case -2:
                    btnDownload.setText("暂停");
                    break;
                case -1:
                    btnDownload.setText("重试");
                    break;
                case 0:
                    btnDownload.setText("等待");
                    break;
                case 1:
                    btnDownload.setText("等待");
                    break;
                case 2:
                    btnDownload.setText(TasksManager.getImpl().getProgress(tasksManagerModel.getId()) + "%");
                    break;
                case 3:
                    btnDownload.setText(TasksManager.getImpl().getProgress(tasksManagerModel.getId()) + "%");
                    break;
                case 4:
                    if (BaseAppUtil.isInstallApp(BaseApplication.getInstance(), tasksManagerModel.getPackageName()) && tasksManagerModel.getStatus() == TasksManager.STATUS_INSTALLED) {
                        int code = VersionUtils.compareVersion(tasksManagerModel.getVersion(), gameBean.getVersion());

                        if (code < 0) {
                            btnDownload.setText("更新");
                            break;
                        }

                        btnDownload.setText("启动");
                    } else {
                        int code = VersionUtils.compareVersion(tasksManagerModel.getVersion(), gameBean.getVersion());
                        if (code < 0) {
                            btnDownload.setText("更新");
                        } else {

                            btnDownload.setText("安装");
                        }
                    }
                    break;
                case 5:
                    btnDownload.setText("重试");
                    break;
                case 6:
                    btnDownload.setText(TasksManager.getImpl().getProgress(tasksManagerModel.getId()) + "%");
                    break;
                // Any other status leaves the current label unchanged.
                default:
                    break;
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering before updateUI means no status event sent after attach is missed;
        // onDetachedFromWindow unregisters only when isRegistered confirms the subscription.
        EventBus.getDefault().register(this);
        // On a reattach, the task cached by the previous updateUI gets this item's listener back;
        // on a first attach the model is still null and only updateUI runs.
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


    @Override
    public void setGameBean(GameBean bean) {
        this.gameBean = bean;
        if(gameBean == null){
            return;
        }
        GlideDisplay.display(ivGameIcon, bean.getIcon());
        tvGameName.setText(bean.getGamename());

        if (bean.getHgifts() == 0) {
            // INVISIBLE hides the gift icon but keeps its space, so the name and size do not shift
            // between rows.
            ivGifts.setVisibility(INVISIBLE);
        } else {

            ivGifts.setVisibility(VISIBLE);
        }


        // For example, type "1,3" with size "120M" shows the labels for ids 1 and 3 joined by |,
        // followed by " | 120M".
        tvSize.setText(getTypeStr(bean.getType()) + " | " + bean.getSize());



    }

    @Override
    public GameBean getGameBean() {
        // Never returns null: a missing bean yields a fresh empty GameBean, which is not stored in
        // the field.
        if (gameBean == null) {
            L.d(TAG, "error gameBeam is null!");
            return new GameBean();
        }

        return gameBean;
    }

    /**
     * Alternates backgrounds by parity: position 0 is red, 1 is blue, 2 is red again.
     */
    public int getTypeCountResourceId(int position) {
        return position % 2 == 0 ? R.drawable.shape_game_type_circle_rect_red : R.drawable.shape_game_type_circle_rect_blue;

    }

    /**
     * Turns a comma-separated list of type ids into at most three labels joined by |. It uses the
     * application's loaded type list when that list is non-empty, and otherwise a fixed
     * eight-entry table indexed directly by id; an empty or null input, or an empty result,
     * becomes 其它.
     */
    public static String getTypeStr(String type) {
        HsApplication application = (HsApplication) HsApplication.getInstance();
        StringBuffer stringBuffer = new StringBuffer();
        if (TextUtils.isEmpty(type)) {
            return "其它";
        }


        List<GameTypeListBean.GameTypeBean> gameTypeBeans = application.getGameTypeList();
        if (gameTypeBeans != null && gameTypeBeans.size() > 0) {
            String[] strs = type.split(",");
            for (int n = 0; n < strs.length && n < 3; n++) {
                // Each id is parsed in its own try block, so a non-numeric entry is skipped and
                // the rest still count; ids that are absent from the list add nothing.
                try {

                    int id = Integer.parseInt(strs[n]);

                    for (int i = 0; i < gameTypeBeans.size(); i++) {
                        if (gameTypeBeans.get(i).getTypeid() == id) {
                            stringBuffer.append(gameTypeBeans.get(i).getTypename() + "|");
                            break;
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            type = stringBuffer.toString().trim();
        } else {


            String[] typeStrs = {"", "角色", "格斗", "休闲", "竞速", "策略", "射击", "其它"};
            String[] strs = type.split(",");

            // A single try block wraps the whole loop, so the first bad entry stops it. For
            // "2,5,9", indexes 2 and 5 append 格斗| and 策略|, then index 9 is past the eight entries
            // and throws, which leaves "格斗|策略|". Id 0 maps to an empty label and adds a lone |.
            try {
                for (int n = 0; n < strs.length && n < 3; n++) {
                    int i = Integer.parseInt(strs[n]);
                    stringBuffer.append(typeStrs[i] + "|");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            type = stringBuffer.toString().trim();

        }


        // Drops one trailing separator, so "格斗|策略|" becomes "格斗|策略"; an input of just "0" becomes
        // empty here and then 其它.
        if (type.endsWith("|")) {
            type = type.substring(0, type.length() - 1);
        }

        if (TextUtils.isEmpty(type)) {
            type = "其它";
        }
        return type;

    }


    Context context;


    public void setGameTag() {
        if (!"0".equals(gameBean.getGiftcnt()) && !TextUtils.isEmpty(gameBean.getGiftcnt())) {
        }

        if (!"0".equals(gameBean.getNewscnt()) && !TextUtils.isEmpty(gameBean.getNewscnt())) {
        }
    }

    @OnClick(R.id.btn_download)
    public void onClick(View view) {
        if (view.getId() == R.id.btn_download) {

            // When AGENT_REMARK is "1", a logged-out user is sent to login before any other click
            // handling.
            if(TextUtils.equals(HsApplication.AGENT_REMARK,"1") && !AppLoginControl.isLogin()){
                LoginActivity.start(getContext());
                return;
            }


            HsApplication application = (HsApplication) HsApplication.getInstance();
            if (application.getIsReal() == 0) {
                GameDetailActivity.start(context, gameBean.getGameid());
            } else {
                // Passes the cached model, which is null when no task exists, together with this
                // item and its listener.
                GameViewUtil.clickDownload(tasksManagerModel,this, downloadListener);
            }
        }
    }
}
