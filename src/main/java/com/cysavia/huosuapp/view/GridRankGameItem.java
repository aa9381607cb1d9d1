/*
 * Renders one entry of a ranked game grid. setGameBean fills the icon, name, score, discount or
 * rebate text, rank badge, category line and secondary-type tags, then updateUI sets the download
 * button's label from the task held by TasksManager and its FileDownloader status. While the view
 * is attached to a window it is registered on the default EventBus. A DownStatusChangeEvent for
 * its game id refreshes the button, and a NetConnectEvent resumes or pauses its download. The
 * cached tasksManagerModel is shared by updateUI, the network handler, the progress listener and
 * the click handler, and is looked up again from TasksManager on each update.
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
import com.cysavia.huosuapp.bean.GameViceTypeListBean;
import com.cysavia.huosuapp.bean.NetConnectEvent;
import com.cysavia.huosuapp.bean.TasksManagerModel;
import com.cysavia.huosuapp.db.TasksManager;
import com.cysavia.huosuapp.listener.IGameLayout;
import com.cysavia.huosuapp.ui.cloudgame.GameDetailActivity;
import com.cysavia.huosuapp.ui.login.LoginActivity;
import com.cysavia.huosuapp.util.AppLoginControl;
import com.cysavia.huosuapp.util.GameViewUtil;
import com.cysavia.huosuapp.util.VersionUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 自定义游戏列表项
 */
public class GridRankGameItem extends LinearLayout implements IGameLayout {
    /**
     * Log tag used by the attach and detach logging and by getGameBean.
     */
    private static final String TAG = GridRankGameItem.class.getSimpleName();

    /**
     * Construction context, used to inflate tag views in getViceType and to start the detail
     * screen in onClick.
     */
    Context context;
    @BindView(R.id.iv_game_icon)
    ImageView ivGameIcon;
    @BindView(R.id.iv_gifts)
    ImageView ivGifts;
    @BindView(R.id.btn_download)
    Button btnDownload;
    @BindView(R.id.tv_game_name)
    TextView tvGameName;
    @BindView(R.id.tv_rate)
    TextView tvRate;
    @BindView(R.id.iv_coin)
    ImageView ivCoin;
    @BindView(R.id.iv_score)
    ImageView ivScore;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_size)
    TextView tvSize;
    @BindView(R.id.id_flowlayout)
    TagFlowLayout cFlowlayout;
    @BindView(R.id.iv_rank)
    ImageView ivRank;
    @BindView(R.id.tv_rank)
    TextView tvRank;

    /**
     * Game being shown. updateUI and both event handlers return early while it is null, but
     * onClick and setGameTag read it without a check.
     */
    GameBean gameBean;
    /**
     * Download task found in TasksManager by game id, or null when none exists. updateUI and
     * onNetConnectEvent refresh it, and the progress listener and onClick read it.
     */
    TasksManagerModel tasksManagerModel;

    /**
     * Each constructor stores the context and inflates the layout, so the item works whether it is
     * built in code or from XML.
     */
    public GridRankGameItem(Context context) {
        super(context);
        this.context = context;
        initUI();
    }

    public GridRankGameItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initUI();
    }

    public GridRankGameItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initUI();
    }

    /**
     * Inflating with attachToRoot true makes the layout's views children of this LinearLayout. The
     * bind must come after the inflate, because the binding's required lookups fail on ids that
     * are not yet present.
     */
    private void initUI() {
        LayoutInflater.from(getContext()).inflate(R.layout.include_grid_rankgame, this, true);
        ButterKnife.bind(this);
    }

    /**
     * Same effect as setGameBean, which assigns the field again and redraws every part of the
     * item.
     */
    public void setType(GameBean data) {
        gameBean = data;
        setGameBean(gameBean);
    }

    /**
     * Runs on the main thread because updateUI changes views. Events for other games, or events
     * that arrive while gameBean or its id is null, are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDwonFileStatusChange(DownStatusChangeEvent change) {
        if (gameBean == null) {
            return;
        }

        if (gameBean.getGameid() != null && gameBean.getGameid().equals(change.gameId)) {
            updateUI(change);
            L.e("start", "收到状态改变：" + gameBean.getGamename());
        }
    }

    /**
     * 监听服务器网络链接，断开的话暂停，链接则恢复
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetConnectEvent(NetConnectEvent event) {
        if (gameBean == null) {
            return;
        }
        // The task is looked up on every event, so a task created since the last update is also
        // found.
        tasksManagerModel = TasksManager.getImpl().getTaskModelByGameId(gameBean.getGameid());

        // When getIsReal() returns 0 the button only reads 查看 and no download is resumed or
        // paused. Otherwise, a game with no task has nothing to act on.
        HsApplication application = (HsApplication) HsApplication.getInstance();
        if (application.getIsReal() == 0) {
            btnDownload.setText("查看");
            return;
        } else {
            if (tasksManagerModel == null) {
                return;
            }
        }
        // The status comes from FileDownloader by URL and path, not from the status stored in the
        // task model.
        byte status = FileDownloader.getImpl().getStatus(tasksManagerModel.getUrl(), tasksManagerModel.getPath());
        L.e("start", "收到通知：" + tasksManagerModel.getGameName());
        // Type 1 restarts a task whose status is -1 or -2, through GameViewUtil.start with this
        // view's listener. Any other type pauses, by its id, a task whose status is 2, 3 or 6. All
        // other statuses are left untouched.
        if (event.type == 1) {
            // 恢复
            if (status == -1 || status == -2) {
                L.e("start", "恢复下载：" + tasksManagerModel.getGameName());
                GameViewUtil.start(this, downloadListener);
            }
        } else {
            if (status == 3 || status == 6 || status == 2) {
                L.e("start", "暂停下载：" + tasksManagerModel.getGameName());
                FileDownloader.getImpl().pause(tasksManagerModel.getId());
            }
        }

    }

    /**
     * 更新 UI，包括状态，下载统计
     * 主线程处理
     */
    private void updateUI(DownStatusChangeEvent change) {
        if (gameBean == null) {
            return;
        }
        // A null change, as passed from onAttachedToWindow and setGameBean, keeps the current
        // downcnt. An event whose count is empty or "0" also never overwrites it.
        if (change != null && !TextUtils.isEmpty(change.downcnt) && !"0".equals(change.downcnt)) {
            gameBean.setDowncnt(change.downcnt);
        }
        // The cached task is refreshed here, before the early returns below, so onClick sees the
        // current lookup whichever branch is taken.
        this.tasksManagerModel = TasksManager.getImpl().getTaskModelByGameId(gameBean.getGameid());

        HsApplication application = (HsApplication) HsApplication.getInstance();
        // This check comes before any task check, so a game without a task also reads 查看.
        if (application.getIsReal() == 0) {
            btnDownload.setText("查看");
            return;
        }

        // No task exists for this game yet, so the button offers a fresh download.
        if (tasksManagerModel == null) {
            btnDownload.setText("下载");
            return;
        }

        // A task marked STATUS_INSTALLED is judged from the device and the disk instead of
        // FileDownloader. If the package is installed, a negative compareVersion(task version,
        // game version) shows 更新 and any other result shows 启动. If the package is not installed
        // but the file is still at its path, the task status is reset to 0 and saved, and the
        // label becomes 更新 or 安装. With no file, the task is deleted through GameViewUtil and the
        // label is left as it was.
        if (tasksManagerModel.getStatus() == TasksManager.STATUS_INSTALLED) {
            boolean isInstalled = BaseAppUtil.isInstallApp(getContext(), tasksManagerModel.getPackageName());
            if (isInstalled) {
                int status = VersionUtils.compareVersion(tasksManagerModel.getVersion(), gameBean.getVersion());
                if (status < 0) {
                    btnDownload.setText("更新");
                } else {
                    btnDownload.setText("启动");
                }
            } else {
                File file = new File(tasksManagerModel.getPath());
                if (file.exists()) {
                    tasksManagerModel.setStatus(0);
                    TasksManager.getImpl().updateTask(tasksManagerModel);
                    int status = VersionUtils.compareVersion(tasksManagerModel.getVersion(), gameBean.getVersion());
                    if (status < 0) {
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

        // The label follows the FileDownloader status. Statuses -4, 2, 3 and 6 show TasksManager's
        // percentage, for example 42%. Statuses -3 and 4 choose between 启动, 更新 and 安装. Status -2
        // shows 暂停, -1 and 5 show 重试, and 0 and 1 show 等待. Any other value leaves the text
        // unchanged.
        final int status = FileDownloader.getImpl().getStatus(tasksManagerModel.getUrl(), tasksManagerModel.getPath());
        switch (status) {
            case -4:
                btnDownload.setText(TasksManager.getImpl().getProgress(tasksManagerModel.getId()) + "%");
                break;
            case -3: {
                boolean isInstalled = BaseAppUtil.isInstallApp(BaseApplication.getInstance(), tasksManagerModel.getPackageName());
                // An installed package counts as 启动 only when the stored task status is also
                // STATUS_INSTALLED. In every other case the version comparison alone picks between
                // 更新 and 安装.
                if (isInstalled && tasksManagerModel.getStatus() == TasksManager.STATUS_INSTALLED) {

                    int versionstatus = VersionUtils.compareVersion(tasksManagerModel.getVersion(), gameBean.getVersion());
                    if (versionstatus < 0) {
                        btnDownload.setText("更新");
                    } else {
                        btnDownload.setText("启动");
                    }
                } else {
                    int versionstatus = VersionUtils.compareVersion(tasksManagerModel.getVersion(), gameBean.getVersion());
                    if (versionstatus < 0) {
                        btnDownload.setText("更新");
                    } else {
                        btnDownload.setText("安装");
                    }
                }
                break;
            }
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
            // Same decision as the -3 case above.
            case 4: {
                boolean isInstalled = BaseAppUtil.isInstallApp(BaseApplication.getInstance(), tasksManagerModel.getPackageName());
                if (isInstalled && tasksManagerModel.getStatus() == TasksManager.STATUS_INSTALLED) {

                    int versionstatus = VersionUtils.compareVersion(tasksManagerModel.getVersion(), gameBean.getVersion());
                    if (versionstatus < 0) {
                        btnDownload.setText("更新");
                    } else {
                        btnDownload.setText("启动");
                    }
                } else {
                    int versionstatus = VersionUtils.compareVersion(tasksManagerModel.getVersion(), gameBean.getVersion());
                    if (versionstatus < 0) {
                        btnDownload.setText("更新");
                    } else {
                        btnDownload.setText("安装");
                    }
                }
                break;
            }
            case 5:
                btnDownload.setText("重试");
                break;
            case 6:
                btnDownload.setText(TasksManager.getImpl().getProgress(tasksManagerModel.getId()) + "%");
                break;
            default:
                break;
        }
    }

    /**
     * The view receives events only while it is attached. If a task is already known, its listener
     * is replaced with this view's listener, so progress callbacks for that id update this button.
     * The label is then refreshed in case the status changed while the view was detached.
     */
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
        // The check prevents unregistering a subscriber that is not currently registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
            L.d(TAG, "EventBus unregister");
        }
    }

    /**
     * A null bean only clears the field and leaves the previous contents on screen.
     */
    @Override
    public void setGameBean(GameBean gameBean) {
        this.gameBean = gameBean;
        if (gameBean == null) {
            return;
        }
        // The button label and the cached task are set first, before the static fields are filled.
        updateUI(null);
        GlideDisplay.display(ivGameIcon, gameBean.getIcon());
        tvGameName.setText(gameBean.getGamename());
        tvScore.setText(gameBean.getScore());
        // INVISIBLE hides the gift icon but keeps its space, so the row layout does not shift.
        if (gameBean.getHgifts() == 0) {
            ivGifts.setVisibility(INVISIBLE);
        } else {
            ivGifts.setVisibility(VISIBLE);
        }

        // The rate is scaled by 10 and rounded half-up to two places. For example, "0.85" becomes
        // 8.5. A null or non-numeric rate is caught and leaves newrate at 0.
        float newrate = 0;
        try {
            newrate = Float.parseFloat(gameBean.getRate()) * 10;
            BigDecimal bg = new BigDecimal(newrate);
            newrate = bg.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // For benefit type "1", exactly 10 hides the label; otherwise 8.5 shows "8.5折". Type "2"
        // always shows a rebate such as "返8.5%". Any other type, including null, hides the label.
        if (gameBean.getBenefit_type() != null && gameBean.getBenefit_type().equals("1")) {
            if (newrate == 10) {
                tvRate.setVisibility(GONE);
            } else {
                tvRate.setVisibility(VISIBLE);
                tvRate.setText(newrate + "折");
            }
        } else if (gameBean.getBenefit_type() != null && gameBean.getBenefit_type().equals("2")) {
            //返利
            tvRate.setVisibility(VISIBLE);
            tvRate.setText("返" + newrate + "%");
        } else {
            //设置不可见
            tvRate.setVisibility(GONE);
        }

        // Positions 0 to 2 use the image badges and clear the text. Later positions hide the image
        // with INVISIBLE, so its space is kept.
        if (gameBean.getItemPosition() == 0) {
            tvRank.setText("");
            ivRank.setVisibility(VISIBLE);
            ivRank.setImageDrawable(getResources().getDrawable(R.mipmap.rank_num1));
        } else if (gameBean.getItemPosition() == 1) {
            tvRank.setText("");
            ivRank.setVisibility(VISIBLE);
            ivRank.setImageDrawable(getResources().getDrawable(R.mipmap.rank_num2));
        } else if (gameBean.getItemPosition() == 2) {
            tvRank.setText("");
            ivRank.setVisibility(VISIBLE);
            ivRank.setImageDrawable(getResources().getDrawable(R.mipmap.rank_num3));
        } else {
            // The int addition runs before the string concatenation, so position 5 shows "6.".
            tvRank.setText(gameBean.getItemPosition() + 1 + ".");
            ivRank.setVisibility(INVISIBLE);
        }

        // For example, type "1" with no loaded type list and size "120M" gives "角色 | 120M".
        tvSize.setText(getTypeStr(gameBean.getType()) + " | " + gameBean.getSize());

        // Only the exact value "0" hides the coin icon; null or any other value shows it.
        if ("0".equals(gameBean.getTry_mission_goods())) {
            ivCoin.setVisibility(INVISIBLE);
        } else {
            ivCoin.setVisibility(VISIBLE);
        }

        getViceType();

    }

    /**
     * Shows up to five secondary-type names as a single line of tags. The layout is hidden first
     * and stays hidden when the game has no vice_type or the application has no secondary-type
     * list. Each of the first five comma-separated entries is parsed and matched by vice_typeid,
     * and non-numeric or unmatched entries are skipped one by one. For example, "4,x,9" with ids 4
     * and 9 known gives two tags.
     */
    private void getViceType() {
        HsApplication application = (HsApplication) HsApplication.getInstance();
        cFlowlayout.setVisibility(View.INVISIBLE);
        //得到副类型
        if (TextUtils.isEmpty(gameBean.getVice_type()) || gameBean.getVice_type() == null) {
            return;
        }

        List<GameViceTypeListBean.GameViceTypeBean> gameViceTypeBeanList = application.getGameViceTypeList();
        if (gameViceTypeBeanList != null && gameViceTypeBeanList.size() > 0) {
            String[] typeIndexs = gameBean.getVice_type().split(",");
            List<String> typeContents = new ArrayList<>();
            if (typeIndexs != null && typeIndexs.length > 0) {
                for (int i = 0; i < typeIndexs.length && i < 5; i++) {
                    try {
                        int index = Integer.parseInt(typeIndexs[i]);
                        for (int k = 0; k < gameViceTypeBeanList.size(); k++) {
                            if (gameViceTypeBeanList.get(k).getVice_typeid() == index) {
                                typeContents.add(gameViceTypeBeanList.get(k).getVice_typename());
                                break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            cFlowlayout.setMaxLine(1);
            // Visibility depends on the split result, not on the matches. A value with no known
            // ids still shows an empty layout, while "," splits to zero entries and stays hidden.
            if (typeIndexs == null || typeIndexs.length == 0) {
                cFlowlayout.setVisibility(View.INVISIBLE);
            } else {
                cFlowlayout.setVisibility(View.VISIBLE);
                final LayoutInflater mInflater = LayoutInflater.from(context);
                // Each tag is inflated with attachToRoot false and returned, and the TagFlowLayout
                // adds it itself.
                cFlowlayout.setAdapter(new TagAdapter<String>(typeContents) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        TextView tv = (TextView) mInflater.inflate(R.layout.include_grid_vicetype, cFlowlayout, false);
                        tv.setText(s);
                        return tv;
                    }
                });
            }
        }

    }


    public void setGameTag() {
        if (!"0".equals(gameBean.getGiftcnt())) {
            if (TextUtils.isEmpty(gameBean.getGiftcnt())) {
            }
        }
        if (!"0".equals(gameBean.getNewscnt())) {
            if (TextUtils.isEmpty(gameBean.getNewscnt())) {
            }
        }
    }

    /**
     * Alternates backgrounds by parity: even positions get the red shape and odd positions the
     * blue one. For example, 3 gives blue.
     */
    public int getTypeCountResourceId(int itemPosition) {
        if (itemPosition % 2 == 0) {
            return R.drawable.shape_game_type_circle_rect_red;
        } else {
            return R.drawable.shape_game_type_circle_rect_blue;
        }
    }

    /**
     * Builds a category label from up to three comma-separated type ids, joined by "|". When the
     * application's type list is loaded, each id is looked up by typeid, and bad or unknown ids
     * are skipped one at a time. Null or empty input, and any result that ends up empty, returns
     * 其它.
     */
    public static String getTypeStr(String typeStr) {
        HsApplication application = (HsApplication) HsApplication.getInstance();
        StringBuffer textContent = new StringBuffer();
        if (TextUtils.isEmpty(typeStr)) {
            return "其它";
        }
        String content;
        //已有游戏分类则使用
        List<GameTypeListBean.GameTypeBean> classifyList = application.getGameTypeList();

        if (classifyList != null && classifyList.size() > 0) {
            String[] typeIndexs = typeStr.split(",");
            if (typeIndexs != null && typeIndexs.length > 0) {
                for (int i = 0; i < typeIndexs.length && i < 3; i++) {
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
            // Without a loaded type list, ids index this fixed table. The first bad or
            // out-of-range id ends the loop but keeps the names already added. For example, "2,3"
            // yields 格斗|休闲. Index 0 maps to an empty name, so "0" yields "|", which is stripped to
            // "" and becomes 其它.
            String[] typeArr = {"", "角色", "格斗", "休闲", "竞速", "策略", "射击", "其它"};
            String[] split = typeStr.split(",");

            try {
                for (int i = 0; i < split.length && i < 3; i++) {
                    int index = Integer.parseInt(split[i]);
                    textContent.append(typeArr[index] + "|");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            content = textContent.toString().trim();
        }
        // Every appended name is followed by exactly one "|", so removing one trailing character
        // is enough.
        if (content.endsWith("|")) {
            content = content.substring(0, content.length() - 1);
        }

        if (TextUtils.isEmpty(content)) {
            content = "其它";
        }
        return content;
    }

    /**
     * This method never returns null. With no bean set it logs and returns a new empty GameBean
     * that is not stored, so changes made to it are lost.
     */
    @Override
    public GameBean getGameBean() {
        if (gameBean == null) {
            L.d(TAG, "error gameBeam is null!");
            return new GameBean();
        }
        return gameBean;
    }

    /**
     * Only the progress callback is handled; the other callbacks keep FileDownloadSampleListener's
     * empty behavior. The id check ignores callbacks for any task other than the cached one. The
     * percentage comes from TasksManager, not from the byte counts passed in.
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
     * When AGENT_REMARK is "1", a logged-out user is sent to the login screen first. Otherwise,
     * getIsReal() 0 opens the game's detail screen. Any other value passes the cached task, which
     * may be null, to GameViewUtil.clickDownload together with this view and its listener.
     */
    @OnClick(R.id.btn_download)
    public void onClick(View view) {
        if (view.getId() == R.id.btn_download) {
            if (TextUtils.equals(HsApplication.AGENT_REMARK, "1") && !AppLoginControl.isLogin()){
                LoginActivity.start(getContext());
                return;
            }
            HsApplication application = (HsApplication) HsApplication.getInstance();
            if (application.getIsReal() == 0) {
                GameDetailActivity.start(context, gameBean.getGameid());
            } else {
                GameViewUtil.clickDownload(tasksManagerModel, this, downloadListener);
            }
        }
    }
}
