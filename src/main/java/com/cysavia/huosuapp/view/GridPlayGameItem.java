/*
 * Renders one game as a grid cell. setGameBean fills the icon, name, description, gift and coin
 * badges, discount or rebate label and a type/size line, then updateUI sets the download button's
 * label from the game's local task record and the FileDownloader status. While attached to a
 * window the view is registered on the default EventBus: status events for its own game id re-run
 * updateUI, and network events resume or pause its task. A shared download listener writes
 * percentage progress into the button. A tap may route to login, opens the detail page when the
 * application's isReal flag is 0, and otherwise hands the task to GameViewUtil.clickDownload.
 */
package com.cysavia.huosuapp.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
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
import java.math.BigDecimal;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GridPlayGameItem extends LinearLayout implements IGameLayout{

    private static final String TAG = GridPlayGameItem.class.getSimpleName();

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
    @BindView(R.id.iv_gifts)
    ImageView ivGifts;

    @BindView(R.id.tv_rate)
    TextView tvTate;

    @BindView(R.id.iv_coin)
    ImageView ivCoin;

    /**
     * Null until setGameBean runs; the event handlers and updateUI return early while it is null.
     */
    private GameBean gameBean;

    /**
     * Cached task record, re-read from the game id by updateUI and onNetConnectEvent; null means
     * no download is recorded for this game, and onClick passes it to clickDownload as it is.
     */
    TasksManagerModel tasksManagerModel;

    public GridPlayGameItem(Context context) {
        super(context);
        this.context = context;
        initUI();
    }

    public GridPlayGameItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initUI();
    }

    public GridPlayGameItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initUI();
    }

    private void initUI() {
        // Passing true adds the inflated views as children of this layout, so
        // ButterKnife.bind(this) can find the ids below; binding must come after inflation.
        LayoutInflater.from(getContext()).inflate(R.layout.include_grid_playgame, this, true);
        ButterKnife.bind(this);
    }

    /**
     * One listener instance is handed to start, replaceListener and clickDownload, so every
     * download this view starts or rebinds reports here.
     */
    FileDownloadListener downloadListener = new FileDownloadSampleListener() {

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            // Callbacks for any task id other than the cached record's are dropped, so progress
            // from another game never lands on this button.
            if (tasksManagerModel == null || tasksManagerModel.getId() != task.getId()) {
                return;
            }
            // The percentage comes from TasksManager, not from soFarBytes and totalBytes.
            btnDownload.setText(TasksManager.getImpl().getProgress(task.getId()) + "%");
        }
    };


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDwonFileStatusChange(DownStatusChangeEvent event) {
        if (gameBean == null) {
            return;
        }
        //只用刷新本身的进度
        if (gameBean.getGameid() != null && gameBean.getGameid().equals(event.gameId)) {
            updateUI(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetConnectEvent(NetConnectEvent event) {
        if (gameBean == null) {
            return;
        }
        // Re-reads the record before deciding, because the cached one may be stale or still null.
        tasksManagerModel = TasksManager.getImpl().getTaskModelByGameId(gameBean.getGameid());
        HsApplication hsApplication = (HsApplication) HsApplication.getInstance();
        // When isReal is 0 the button only offers "查看" (view), the same rule updateUI and onClick
        // follow.
        if (hsApplication.getIsReal() == 0) {
            btnDownload.setText("查看");
            return;
        }
        if (tasksManagerModel == null) {
            return;
        }
        byte status = FileDownloader.getImpl().getStatus(tasksManagerModel.getUrl(), tasksManagerModel.getPath());
        // Type 1 resumes a task whose status is -1 or -2; any other type pauses a task whose
        // status is 2, 3 or 6, and other statuses are left alone.
        if (event.type == 1) {//网络重连
            if (status == -1 || status == -2) {
                L.e("start", "恢复下载：" + tasksManagerModel.getGameName());
                GameViewUtil.start(this, downloadListener);
            }
        } else {
            if (status == 3 || status == 6 || status == 2) {//暂停
                L.e("start", "暂停下载：" + tasksManagerModel.getGameName());
                FileDownloader.getImpl().pause(tasksManagerModel.getId());
            }
        }
    }

    /**
     * Recomputes the button label: "查看" when isReal is 0, "下载" (download) with no task record, an
     * install, launch or update choice for records marked installed, and otherwise a label picked
     * from the downloader status for the record's url and path.
     */
    private void updateUI(DownStatusChangeEvent downStatusChangeEvent) {
        if (gameBean == null) {
            return;
        }
        // A download count from the event is stored only when it is non-empty and not "0"; the
        // refreshed text shows type and size, not the count.
        if (downStatusChangeEvent != null && !TextUtils.isEmpty(downStatusChangeEvent.downcnt) && !"0".equals(downStatusChangeEvent.downcnt)) {
            gameBean.setDowncnt(downStatusChangeEvent.downcnt);
            tvTypeCount.setText(getTypeStr(gameBean.getType()) + " | " + gameBean.getSize());
        }

        tasksManagerModel = TasksManager.getImpl().getTaskModelByGameId(gameBean.getGameid());

        HsApplication hsApplication = (HsApplication) HsApplication.getInstance();
        if (hsApplication.getIsReal() == 0) {
            btnDownload.setText("查看");
            return;
        }
        if (tasksManagerModel == null) {
            btnDownload.setText("下载");
            return;
        }
        // For a record marked installed with its package on the device, a negative compareVersion
        // result shows "更新" (update), otherwise "启动" (launch).
        if (tasksManagerModel.getStatus() == TasksManager.STATUS_INSTALLED) {
            if (BaseAppUtil.isInstallApp(getContext(), tasksManagerModel.getPackageName())) {
               Log.e("TAG", "gameBean.getGameid()+" + gameBean.getGameid());
               Log.e("TAG", "tasksManagerModel.getVersion()+" + tasksManagerModel.getVersion() + ",gameBean.getVersion()" + gameBean.getVersion());
                int xx = VersionUtils.compareVersion(tasksManagerModel.getVersion(), gameBean.getVersion());
                if (xx < 0) {
                    btnDownload.setText("更新");
                } else {
                    btnDownload.setText("启动");
                }
            }  else {
                // Package absent but file still on disk: status is reset to 0 and saved so the
                // record stops counting as installed, and the label becomes update or "安装"
                // (install). If the file is gone the record is deleted through GameViewUtil and
                // this method sets no label.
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
                } else {//不存在就删除下载的本地数据，重置
                    GameViewUtil.deleteTask(tasksManagerModel);
                }
            }


            return;
        }
        int status = FileDownloader.getImpl().getStatus(tasksManagerModel.getUrl(), tasksManagerModel.getPath());
        // Labels by status: -4, 2, 3 and 6 show the TasksManager percentage; -3 and 4 run the
        // install, launch or update choice; -2 shows "暂停"; -1 and 5 show "重试"; 0 and 1 show "等待";
        // any other code leaves the label unchanged.
        switch (status) {
            case -4:
                btnDownload.setText(TasksManager.getImpl().getProgress(tasksManagerModel.getId()) + "%");
                break;
            case -3:
            case 4:
                // Launch is offered only when the package is present and the record is marked
                // installed; otherwise the finished file is treated as ready to install.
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
            case -2:
                btnDownload.setText("暂停");
                break;
            case -1:
                btnDownload.setText("重试");
                break;
            case 0:
            case 1:
                btnDownload.setText("等待");
                break;
            case 2:
            case 3:
            case 6:
                btnDownload.setText(TasksManager.getImpl().getProgress(tasksManagerModel.getId()) + "%");
                break;
            case 5:
                btnDownload.setText("重试");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers for events, then rebinds the shared listener to the cached task id so progress
        // from an earlier download reaches this view again; updateUI(null) refreshes the label
        // without touching the download count.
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
        // Unregistering on detach stops status and network events from reaching a view that is off
        // screen.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
            L.d(TAG, "EventBus unregister");
        }
    }

    @Override
    public void setGameBean(GameBean gameBean) {
        this.gameBean = gameBean;
        updateUI(null);

        GlideDisplay.display(ivGameIcon, gameBean.getIcon());
        tvGameName.setText(gameBean.getGamename());
        tvGameDesc.setText(gameBean.getOneword());
        if (gameBean.getHgifts() == 0) {
            ivGifts.setVisibility(View.GONE);
        } else {
            ivGifts.setVisibility(View.VISIBLE);
        }
        float rate = 0;

        // The rate string is scaled by 10 and rounded half-up to two decimals, e.g. "0.85" gives
        // 8.5; if parsing fails rate stays 0.
        try {
            String scale = gameBean.getRate();
            rate = Float.parseFloat(scale);
            rate = rate * 10;
            BigDecimal bd = new BigDecimal(rate);
            bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
            rate = bd.floatValue();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Type "1" shows a discount such as "8.5折" unless the scaled rate is exactly 10, e.g. "1"
        // gives 10.0 and hides it; type "2" shows a rebate such as "返8.5%"; null or anything else
        // hides the label.
        if (gameBean.getBenefit_type() != null && gameBean.getBenefit_type().equals("1")) {
            if (rate == 10) {
                tvTate.setVisibility(GONE);
            } else {
                tvTate.setVisibility(VISIBLE);
                tvTate.setText(rate + "折");
            }
        } else if (gameBean.getBenefit_type() != null && gameBean.getBenefit_type().equals("2")) {
            // The rebate label is always shown in this branch.
            tvTate.setVisibility(VISIBLE);
            tvTate.setText("返" + rate + "%");
        } else {
            tvTate.setVisibility(GONE);
        }
        // The coin badge is hidden only for the literal "0"; null or any other value shows it.
        if ("0".equals(gameBean.getTry_mission_goods())) {
            ivCoin.setVisibility(GONE);
        } else {
            ivCoin.setVisibility(VISIBLE);
        }
        tvTypeCount.setText(getTypeStr(gameBean.getType()) + " | " + gameBean.getSize());
    }

    /**
     * Alternates two backgrounds by parity: even indexes get the red shape, odd the blue, e.g. 3
     * gives blue.
     */
    public int getTypeCountResourceId(int i) {
        return i % 2 == 0 ? R.drawable.shape_game_type_circle_rect_red : R.drawable.shape_game_type_circle_rect_blue;
    }

    /**
     * Turns a comma-separated list of type ids into at most three names joined by "|"; empty input
     * and input with no usable ids both give "其它" (other).
     */
    public static String getTypeStr(String type) {
        String typeStr = "";
        HsApplication hsApplication = (HsApplication) HsApplication.getInstance();
        StringBuffer textContent = new StringBuffer();

        if (TextUtils.isEmpty(type)) {
            return "其它";
        }
        List<GameTypeListBean.GameTypeBean> classifyList = hsApplication.getGameTypeList();
        // With a loaded type list each id is matched against typeid; an id that fails to parse or
        // has no match is skipped on its own and the loop continues.
        if (classifyList != null && classifyList.size() > 0) {
            String[] typeIndexs = type.split(",");
            for (int i = 0; i < typeIndexs.length && i < 3; i++) {
                try {
                    int index = Integer.parseInt(typeIndexs[i]);

                    for (int k = 0; k < classifyList.size(); k++) {
                        GameTypeListBean.GameTypeBean typeBean = classifyList.get(k);
                        if (typeBean.getTypeid() == index) {
                            textContent.append(typeBean.getTypename() + "|");
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            typeStr = textContent.toString().trim();
        } else {
            // Without the list, ids index a fixed array whose index 0 is empty, e.g. "3,6" gives
            // "休闲|射击"; the try wraps the whole loop, so the first unparsable or out-of-range id
            // ends it and keeps the names appended so far.
            String[] typeArr = {"", "角色", "格斗", "休闲", "竞速", "策略", "射击", "其它"};
            String[] typeIndexs = type.split(",");
            try {
                for (int i = 0; i < typeIndexs.length && i < 3; i++) {
                    int index = Integer.parseInt(typeIndexs[i]);
                    textContent.append(typeArr[index] + "|");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            typeStr = textContent.toString().trim();
        }
        // trim removes only whitespace, so the single trailing "|" is cut here.
        if (typeStr.endsWith("|")) {
            typeStr = typeStr.substring(0, typeStr.length() - 1);
        }

        if (TextUtils.isEmpty(typeStr)) {
            typeStr = "其它";
        }
        return typeStr;
    }

    @Override
    public GameBean getGameBean() {
        if (gameBean == null) {
            L.d(TAG, "error gameBeam is null!");
            return new GameBean();//防止空指针
        }
        return gameBean;
    }


    /**
     * Set by every constructor and used only to open the detail page.
     */
    Context context;

    @OnClick(R.id.btn_download)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_download:
                // When AGENT_REMARK is "1", a user who is not logged in is sent to login and the
                // tap does nothing else.
                if (TextUtils.equals(HsApplication.AGENT_REMARK, "1")) {
                    if (!AppLoginControl.isLogin()) {
                        LoginActivity.start(getContext());
                        return;
                    }
                }


                HsApplication hsApplication = (HsApplication) HsApplication.getInstance();
                if (hsApplication.getIsReal() == 0) {
                    // gameBean must be set by now, since its id selects the detail page.
                    GameDetailActivity.start(context, gameBean.getGameid());//跳到游戏详情页
                } else {
                    // The cached record may be null if no task exists yet; clickDownload gets it
                    // with this view and the shared listener.
                    GameViewUtil.clickDownload(tasksManagerModel, this, downloadListener);
                }
                break;
        }
    }
}
