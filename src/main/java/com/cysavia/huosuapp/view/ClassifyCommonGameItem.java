/*
 * A list row that shows one game's icon, name, score, size, discount or rebate label, tags and a
 * download button whose label follows the game's download and install state. setGameBean (or
 * setType) stores the GameBean, fills the fixed fields and calls updateUI, which looks up the
 * game's TasksManagerModel and picks the button text from the stored task status and the
 * FileDownloader status. While the row is attached it is registered with EventBus. Status-change
 * events for the same game id re-run updateUI, network events resume or pause its download, and a
 * sticky string event replays a button tap. tasksManagerModel is shared by updateUI, the network
 * handler, the progress listener and the click handlers, so it holds whatever the last lookup
 * found.
 */
package com.cysavia.huosuapp.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.cysavia.huosuapp.bean.GameViceTypeListBean;
import com.cysavia.huosuapp.bean.NetConnectEvent;
import com.cysavia.huosuapp.bean.TasksManagerModel;
import com.cysavia.huosuapp.db.TasksManager;
import com.cysavia.huosuapp.listener.GlobalMonitor;
import com.cysavia.huosuapp.listener.IGameLayout;
import com.cysavia.huosuapp.ui.cloudgame.GameDetailActivity;
import com.cysavia.huosuapp.ui.login.LoginActivity;
import com.cysavia.huosuapp.util.AppLoginControl;
import com.cysavia.huosuapp.util.ClickUtil;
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

public class ClassifyCommonGameItem extends RelativeLayout implements IGameLayout {

    private static final String TAG = ClassifyCommonGameItem.class.getSimpleName();

    /**
     * These fields are filled by ButterKnife.bind in initUI from the inflated layout; they are
     * null before binding and after the binder's unbind.
     */
    @BindView(R.id.rl_common)
    RelativeLayout rlCommon;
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

    /**
     * Null until setGameBean or setType runs; updateUI and the EventBus status handlers return
     * early while it is null.
     */
    GameBean gameBean;
    Context context;

    public ClassifyCommonGameItem(Context context) {
        super(context);
        this.context = context;
        initUI();
    }

    public ClassifyCommonGameItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initUI();
    }

    public ClassifyCommonGameItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initUI();
    }

    /**
     * Inflates the row layout into this view and then binds the fields; every constructor calls
     * it, so the views exist before any setter runs.
     */
    private void initUI() {
        LayoutInflater.from(getContext()).inflate(R.layout.include_grid_classifygamecommon, this, true);
        ButterKnife.bind(this);
    }

    /**
     * Delegates to setGameBean, which repeats the same assignment.
     */
    public void setType(GameBean bean) {
        gameBean = bean;
        setGameBean(gameBean);
    }

    /**
     * Runs on the main thread for every DownStatusChangeEvent posted while attached; only an event
     * whose gameId equals this row's id refreshes the button. A null id is checked first so that
     * equals is never called on null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDwonFileStatusChange(DownStatusChangeEvent event) {
        if (gameBean == null) {
            return;
        }
        if (gameBean.getGameid() == null) {
            return;
        }
        if (gameBean.getGameid().equals(event.gameId)) {
            updateUI(event);
            L.e("start", "收到状态改变：" + gameBean.getGamename());
        }
    }

    /**
     * Re-reads this game's task and then resumes or pauses it. When event.type is 1 and the
     * downloader status is -1 or -2, GameViewUtil.start restarts it with this row's listener. For
     * any other type, a task in status 3, 6 or 2 is paused by id. With no task nothing happens,
     * and when getIsReal() is 0 only the label changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetConnectEvent(NetConnectEvent event) {
        if (gameBean == null) {
            return;
        }
        tasksManagerModel = TasksManager.getImpl().getTaskModelByGameId(gameBean.getGameid());
        HsApplication hsApplication = (HsApplication) HsApplication.getInstance();
        if (hsApplication.getIsReal() == 0) {
            btnDownload.setText("查看");
            return;
        }
        if (tasksManagerModel == null) {
            return;
        }
        // The status is looked up by url and path, not by task id.
        byte status = FileDownloader.getImpl().getStatus(tasksManagerModel.getUrl(), tasksManagerModel.getPath());
        L.e("start", "收到通知：" + tasksManagerModel.getGameName());
        if (event.type == 1) {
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
     * Chooses the button label, and the order of the checks matters. getIsReal() of 0 overrides
     * everything with the view label, and a missing task gives the download label. A stored
     * installed status is checked against the device before the downloader is asked, and only then
     * is the live FileDownloader status used. The event may be null; only its downcnt is read.
     */
    private void updateUI(DownStatusChangeEvent event) {
        if (gameBean == null) {
            return;
        }
        // Keeps the earlier download count when the event carries none or "0".
        if (event != null && !TextUtils.isEmpty(event.downcnt) && !"0".equals(event.downcnt)) {
            gameBean.setDowncnt(event.downcnt);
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
        // A stored installed status is rechecked against the package name, because the app may no
        // longer be on the device.
        if (tasksManagerModel.getStatus() == TasksManager.STATUS_INSTALLED) {
            if (BaseAppUtil.isInstallApp(getContext(), tasksManagerModel.getPackageName())) {
                // A negative result from comparing the task's version with the game's version
                // shows update; zero or positive shows launch.
                int result = VersionUtils.compareVersion(tasksManagerModel.getVersion(), gameBean.getVersion());
                if (result < 0) {
                    btnDownload.setText("更新");
                } else {
                    btnDownload.setText("启动");
                }
            } else {
                // If the app is absent but the downloaded file is still at its path, the task is
                // reset to status 0 and saved, and the label offers install, or update on a lower
                // version. If the file is gone, the task is deleted and the label is left as it
                // was.
                File file = new File(tasksManagerModel.getPath());
                if (file.exists()) {
                    tasksManagerModel.setStatus(0);
                    TasksManager.getImpl().updateTask(tasksManagerModel);
                    int versionResult = VersionUtils.compareVersion(tasksManagerModel.getVersion(), gameBean.getVersion());
                    if (versionResult < 0) {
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
        // Statuses -3 and 4 choose update, launch or install as above. -1 and 5 show retry, -2
        // shows pause, and 0 and 1 show wait. 2, 3, 6 and -4 show the percentage from
        // TasksManager. Any other value leaves the label unchanged.
        switch (FileDownloader.getImpl().getStatus(tasksManagerModel.getUrl(), tasksManagerModel.getPath())) {
            case -3: {
                if (BaseAppUtil.isInstallApp(BaseApplication.getInstance(), tasksManagerModel.getPackageName()) && tasksManagerModel.getStatus() == TasksManager.STATUS_INSTALLED) {
                    int result = VersionUtils.compareVersion(tasksManagerModel.getVersion(), gameBean.getVersion());
                    if (result < 0) {
                        btnDownload.setText("更新");
                    } else {
                        btnDownload.setText("启动");
                    }
                } else {
                    int result = VersionUtils.compareVersion(tasksManagerModel.getVersion(), gameBean.getVersion());
                    if (result < 0) {
                        btnDownload.setText("更新");
                    } else {
                        btnDownload.setText("安装");
                    }
                }
                break;
            }
            case -1:
                btnDownload.setText("重试");
                break;
            case -2:
                btnDownload.setText("暂停");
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
            case 5:
                btnDownload.setText("重试");
                break;
            case 6:
                btnDownload.setText(TasksManager.getImpl().getProgress(tasksManagerModel.getId()) + "%");
                break;
            case -4:
                btnDownload.setText(TasksManager.getImpl().getProgress(tasksManagerModel.getId()) + "%");
                break;
            case 0:
                btnDownload.setText("等待");
                break;
            case 4: {
                if (BaseAppUtil.isInstallApp(BaseApplication.getInstance(), tasksManagerModel.getPackageName()) && tasksManagerModel.getStatus() == TasksManager.STATUS_INSTALLED) {
                    int result = VersionUtils.compareVersion(tasksManagerModel.getVersion(), gameBean.getVersion());
                    if (result < 0) {
                        btnDownload.setText("更新");
                    } else {
                        btnDownload.setText("启动");
                    }
                } else {
                    int result = VersionUtils.compareVersion(tasksManagerModel.getVersion(), gameBean.getVersion());
                    if (result < 0) {
                        btnDownload.setText("更新");
                    } else {
                        btnDownload.setText("安装");
                    }
                }
                break;
            }
        }
    }

    /**
     * Registers for events first so that sticky and status events reach this row. It then
     * reattaches downloadListener to the task the last updateUI found, so progress callbacks land
     * here again. Finally it refreshes the label, since state may have changed while the row was
     * detached.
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

    /**
     * Guarded by isRegistered, so each attach/detach pair registers and unregisters once.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
            L.d(TAG, "EventBus unregister");
        }
    }

    /**
     * The last task looked up for this game, or null if there is none. updateUI and
     * onNetConnectEvent write it; the listener and the click handlers read it.
     */
    TasksManagerModel tasksManagerModel;
    /**
     * Handed to GameViewUtil and replaceListener so that download callbacks update this row; only
     * progress is overridden.
     */
    FileDownloadListener downloadListener = new FileDownloadSampleListener() {
        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            // Rows can be rebound to other games, so callbacks for a task id other than the
            // current model's are dropped. The percentage comes from TasksManager by id, not from
            // soFarBytes and totalBytes.
            if (tasksManagerModel == null || task.getId() != tasksManagerModel.getId()) {
                return;
            }
            btnDownload.setText(TasksManager.getImpl().getProgress(tasksManagerModel.getId()) + "%");
        }
    };

    @Override
    public void setGameBean(GameBean bean) {
        gameBean = bean;
        if (gameBean == null) {
            return;
        }
        updateUI(null);
        GlideDisplay.display(ivGameIcon, bean.getIcon());
        tvGameName.setText(bean.getGamename());
        tvScore.setText(bean.getScore());
        // INVISIBLE hides the gift icon but keeps its space in the row.
        if (bean.getHgifts() == 0) {
            ivGifts.setVisibility(View.INVISIBLE);
        } else {
            ivGifts.setVisibility(View.VISIBLE);
        }
        // The rate string is multiplied by ten and rounded half up to two decimals. For example,
        // "0.85" becomes 8.5 and "1" becomes 10.0. A rate that is null or unparsable leaves 0.
        float rate = 0;
        try {
            rate = Float.parseFloat(bean.getRate());
            rate = rate * 10;
            BigDecimal b = new BigDecimal(rate);
            rate = b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bean.getBenefit_type() != null && bean.getBenefit_type().equals("1")) {
            // Benefit type "1" treats 10 as no discount and hides the label.
            if (rate == 10) {
                tvRate.setVisibility(View.GONE);
            } else {
                tvRate.setVisibility(View.VISIBLE);
                tvRate.setText(rate + "折");
            }
        } else if (bean.getBenefit_type() != null && bean.getBenefit_type().equals("2")) {
            tvRate.setVisibility(View.VISIBLE);
            tvRate.setText("返" + rate + "%");
        } else {
            tvRate.setVisibility(View.GONE);
        }

        tvSize.setText(gameBean.getSize());
        // Any value other than "0", including null, shows the coin icon.
        if ("0".equals(gameBean.getTry_mission_goods())) {
            ivCoin.setVisibility(View.INVISIBLE);
        } else {
            ivCoin.setVisibility(View.VISIBLE);
        }

        ViewGroup.LayoutParams params = rlCommon.getLayoutParams();
        // Games whose type name is "bt" show their own coloured labels; other games show names
        // resolved from vice type ids.
        if ("bt".equals(bean.getTypeName())) {
            getBtType();
        } else {
            getViceType();
        }
        rlCommon.setLayoutParams(params);
    }

    /**
     * Hides the tag row, then takes at most the first two ids from the comma-separated vice_type
     * and looks each one up by id in the application's vice type list. An id that doesn't parse or
     * has no match adds no tag. If the list is missing or empty, the row stays hidden. When the
     * split yields at least one element, the row is shown even if no id matched. For example,
     * "3,7,9" with types 3 and 9 known gives one tag, because 9 is past the first two.
     */
    private void getViceType() {
        HsApplication hsApplication = (HsApplication) HsApplication.getInstance();
        String flag = gameBean.getVice_type();
        cFlowlayout.setVisibility(INVISIBLE);
        if (!TextUtils.isEmpty(flag) && flag != null) {
            List<GameViceTypeListBean.GameViceTypeBean> viceTypeList = hsApplication.getGameViceTypeList();
            if (viceTypeList != null && viceTypeList.size() > 0) {
                String[] typeIndexs = flag.split(",");
                final List<String> strings = new ArrayList<>();
                for (int i = 0; i < typeIndexs.length && i < 2; i++) {
                    try {
                        int index = Integer.parseInt(typeIndexs[i]);
                        for (int k = 0; k < viceTypeList.size(); k++) {
                            if (viceTypeList.get(k).getVice_typeid() == index) {
                                strings.add(viceTypeList.get(k).getVice_typename());
                                break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Tags are kept to a single line.
                cFlowlayout.setMaxLine(1);
                if (typeIndexs.length == 0) {
                    cFlowlayout.setVisibility(INVISIBLE);
                } else {
                    cFlowlayout.setVisibility(VISIBLE);
                    LayoutInflater mInflater = LayoutInflater.from(context);
                    cFlowlayout.setAdapter(new TagAdapter<String>(strings) {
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
    }

    /**
     * With no labels the row is hidden. Otherwise up to the first three labels are shown, each as
     * its name over the background colour that Color.parseColor reads from its colour string. With
     * three or fewer labels, the bean's own list goes to the adapter.
     */
    private void getBtType() {
        if (gameBean.getLabel().size() == 0) {//bt游戏标签为0时不显示
            cFlowlayout.setVisibility(INVISIBLE);
        } else {
            List<GameBean.BtNoteBean> list = new ArrayList<>();
            if (gameBean.getLabel().size() > 3) {
                for (int i = 0; i < 3; i++) {
                    list.add(gameBean.getLabel().get(i));
                }
            } else {
                list = gameBean.getLabel();
            }
            cFlowlayout.setVisibility(VISIBLE);
            LayoutInflater mInflater = LayoutInflater.from(context);
            cFlowlayout.setAdapter(new TagAdapter<GameBean.BtNoteBean>(list) {
                @Override
                public View getView(FlowLayout parent, int position, GameBean.BtNoteBean s) {
                    TextView tv = (TextView) mInflater.inflate(R.layout.include_grid_bttag, cFlowlayout, false);
                    tv.setText(s.getNames());
                    tv.setBackgroundColor(Color.parseColor(s.getColors()));
                    return tv;
                }
            });
        }
    }

    public void setGameTag() {
        if (!"0".equals(gameBean.getGiftcnt())) {
            if (!TextUtils.isEmpty(gameBean.getGiftcnt())) {
            }
        }
        if (!"0".equals(gameBean.getNewscnt())) {
            if (!TextUtils.isEmpty(gameBean.getNewscnt())) {
            }
        }
    }

    /**
     * 获取游戏分类显示颜色
     */
    public int getTypeCountResourceId(int count) {
        // Even counts give red and odd counts give blue, so 0 and 2 are red and 1 and 3 are blue;
        // a negative odd count is also blue, since its remainder is -1.
        if (count % 2 == 0) {
            return R.drawable.shape_game_type_circle_rect_red;
        } else {
            return R.drawable.shape_game_type_circle_rect_blue;
        }
    }

    /**
     * Turns a comma-separated list of type ids into names joined by "|", using at most the first
     * three ids. An empty input, or one that yields no names, returns 其它. When the application's
     * type list is loaded, ids are matched by typeid and a bad id is skipped. Otherwise ids index
     * the built-in array, and a bad or out-of-range id stops the loop but keeps the names already
     * added.
     */
    public static String getTypeStr(String typeStr) {
        HsApplication application = (HsApplication) HsApplication.getInstance();
        StringBuffer content = new StringBuffer();
        if (TextUtils.isEmpty(typeStr)) {
            return "其它";
        } else {
            String contentStr = "";
            List<GameTypeListBean.GameTypeBean> typeBeen = application.getGameTypeList();
            if (typeBeen != null && typeBeen.size() > 0) {
                String[] typeIndexs = typeStr.split(",");
                for (int i = 0; i < typeIndexs.length && i < 3; i++) {
                    try {
                        int index = Integer.parseInt(typeIndexs[i]);
                        for (int k = 0; k < typeBeen.size(); k++) {
                            if (typeBeen.get(k).getTypeid() == index) {
                                content.append(typeBeen.get(k).getTypename() + "|");
                                break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                contentStr = content.toString().trim();
            } else {
                // Index 0 is an empty name. With this array, "2,5,6,7" builds 格斗|策略|射击| and
                // ignores the fourth id.
                String[] typeArr = new String[]{"", "角色", "格斗", "休闲", "竞速", "策略", "射击", "其它"};
                String[] typeIndexs = typeStr.split(",");
                try {
                    for (int i = 0; i < typeIndexs.length && i < 3; i++) {
                        int index = Integer.parseInt(typeIndexs[i]);
                        content.append(typeArr[index] + "|");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                contentStr = content.toString().trim();
            }

            //去掉右边的｜
            if (contentStr.endsWith("|")) {
                contentStr = contentStr.substring(0, contentStr.length() - 1);
            }
            if (TextUtils.isEmpty(contentStr)) {
                contentStr = "其它";
            }
            return contentStr;
        }
    }

    /**
     * Never returns null. Without a bean it logs and returns a new empty GameBean, so callers read
     * default values.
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
     * DOWNLOAD_TYPE is set to 4 before the fast-click check, so it is set even for taps that are
     * then ignored. Rapid taps are dropped, and login is required when AGENT_REMARK is "1". When
     * getIsReal() is 0 the tap opens the game's detail page instead of downloading. Otherwise
     * clickDownload acts on the task found by the last lookup, which may be null.
     */
    @OnClick({R.id.btn_download})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_download:
                GlobalMonitor.DOWNLOAD_TYPE = 4;
                if (!ClickUtil.isNotFastClick()) {
                    return;
                }
                if (TextUtils.equals(HsApplication.AGENT_REMARK, "1") && !AppLoginControl.isLogin()) {
                    //未登录时跳转登录
                    LoginActivity.start(getContext());
                    return;
                }
                HsApplication hsApplication = (HsApplication) HsApplication.getInstance();
                if (hsApplication.getIsReal() == 0) {
                    GameDetailActivity.start(context, gameBean.getGameid());
                } else {
                    GameViewUtil.clickDownload(tasksManagerModel, this, downloadListener);
                }
                break;
        }
    }

    /**
     * Sticky, so a "ClassifyCommonGameItem" string posted before this row attaches is delivered
     * when it registers. Each registered row then takes the same path as a button tap, except that
     * DOWNLOAD_TYPE is not set. Other strings are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(String str) {
        if (TextUtils.equals(str, "ClassifyCommonGameItem")) {
            if (!ClickUtil.isNotFastClick()) {
                return;
            }
            if (TextUtils.equals(HsApplication.AGENT_REMARK, "1") && !AppLoginControl.isLogin()) {
                //未登录时跳转登录
                LoginActivity.start(getContext());
                return;
            }
            HsApplication hsApplication = (HsApplication) HsApplication.getInstance();
            if (hsApplication.getIsReal() == 0) {
                GameDetailActivity.start(context, gameBean.getGameid());
            } else {
                GameViewUtil.clickDownload(tasksManagerModel, this, downloadListener);
            }
        }
    }
}
