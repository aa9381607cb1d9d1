/*
 * A list row that shows one game: its icon, name, type and size line, discount or rebate rate,
 * gift marker, up to three coloured labels, and a button that follows the game's download or
 * install state. setGameBean stores the game and fills the views. updateUI works out the button
 * label from the HsApplication isReal flag, the game's TasksManager record, installed-package
 * checks, version comparison and the FileDownloader status. While the row is attached it is
 * registered on the default EventBus. It refreshes on DownStatusChangeEvent for its own game and
 * pauses or resumes that game's download on NetConnectEvent. downloadListener drives the progress
 * text. Taps lead to login, the detail screen or GameViewUtil.clickDownload.
 */
package com.cysavia.huosuapp.view;

import android.content.Context;
import android.graphics.Color;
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
 * Description : 定义一个GridView自适应项的界面类 (用作列表显示)
 */
public class BtListGameItem extends LinearLayout implements IGameLayout {
    private static final String TAG = BtListGameItem.class.getSimpleName();
    Context context;
    @BindView(R.id.iv_game_icon)
    ImageView ivGameIcon;
    @BindView(R.id.tv_game_name)
    TextView tvGameName;
    @BindView(R.id.tv_type_count)
    TextView tvTypeCount;
    @BindView(R.id.btn_download)
    Button btnDownload;
    @BindView(R.id.ll_game_tag)
    LinearLayout llGameTag;
    @BindView(R.id.iv_gifts)
    ImageView ivGifts;
    /**
     * Shows the discount or rebate text that setGameBean builds from the game's rate.
     */
    @BindView(R.id.tv_rate)
    TextView tvTate;
    @BindView(R.id.iv_coin)
    ImageView ivCoin;
    @BindView(R.id.id_flowlayout)
    TagFlowLayout cFlowlayout;
    /**
     * Null until setGameBean gets a game. Every event handler and updateUI return early while it
     * is null.
     */
    private GameBean gameBean;
    /**
     * Reloaded from TasksManager by the game id on every updateUI and onNetConnectEvent. It is
     * null when the game has no task record, and both downloadListener and onClick see that null.
     */
    TasksManagerModel tasksManagerModel;

    public BtListGameItem(Context context) {
        super(context);
        this.context = context;
        initUI();
    }

    public BtListGameItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initUI();
    }

    public BtListGameItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initUI();
    }

    private void initUI() {
        LayoutInflater.from(getContext()).inflate(R.layout.include_bt_list_game, this, true);
        ButterKnife.bind(this);
    }

    /**
     * Runs on the main thread because it changes views. Many rows can be registered at once, so
     * events for other game ids are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDwonFileStatusChange(DownStatusChangeEvent change) {
        if (gameBean == null) {
            return;
        }
        // A game with a null id never matches any event.
        if (gameBean.getGameid() != null && gameBean.getGameid().equals(change.gameId)) {
            updateUI(change);
            L.e("start", "收到状态改变：" + gameBean.getGamename());
        }
    }

    /**
     * A type of 1 resumes a download that is paused or has failed. Any other type pauses one that
     * is started, connected or in progress. Downloads in other statuses are left alone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetConnectEvent(NetConnectEvent event) {
        if (gameBean == null) {
            return;
        }
        // 查询数据库 ，如果没有找到相应的数据 跳过本次状态改变事件
        tasksManagerModel = TasksManager.getImpl().getTaskModelByGameId(gameBean.getGameid());
        HsApplication instance = (HsApplication) HsApplication.getInstance();
        // When isReal is 0 the row only offers the view label and never touches downloads. This
        // matches onClick, which opens the detail screen in that case.
        if (instance.getIsReal() == 0) {
            btnDownload.setText("查看");
            return;
        }
        if (tasksManagerModel == null)
            return;
        //更新按钮状态
        byte status = FileDownloader.getImpl().getStatus(tasksManagerModel.getUrl(), tasksManagerModel.getPath());
        L.e("start", "收到通知：" + tasksManagerModel.getGameName());
        if (event.type == 1) {
            if (status == FileDownloadStatus.error
                    || status == FileDownloadStatus.paused) {
                L.e("start", "恢复下载：" + tasksManagerModel.getGameName());
                GameViewUtil.start(this, downloadListener);
            }
        } else {
            if (status == FileDownloadStatus.progress
                    || status == FileDownloadStatus.started
                    || status == FileDownloadStatus.connected) {
                L.e("start", "暂停下载：" + tasksManagerModel.getGameName());
                FileDownloader.getImpl().pause(tasksManagerModel.getId());
            }
        }
    }


    /**
     * Checks run in a fixed order: the download count refresh, then the isReal flag, then a
     * missing record (download label), then a record marked installed, and last the live
     * FileDownloader status. Each check that sets the label returns before the later ones.
     */
    private void updateUI(DownStatusChangeEvent change) {
        if (gameBean == null) {
            return;
        }
        //如果下载总数变化：更新下载总数
        if (change != null && !TextUtils.isEmpty(change.downcnt) && !"0".equals(change.downcnt)) {
            gameBean.setDowncnt(change.downcnt);
            tvTypeCount.setText(getTypeStr(gameBean.getType()) + " | " + gameBean.getSize());

        }
        // 查询数据库 ，如果没有找到相应的数据 跳过本次状态改变事件
        tasksManagerModel = TasksManager.getImpl().getTaskModelByGameId(gameBean.getGameid());
        HsApplication instance = (HsApplication) HsApplication.getInstance();
        if (instance.getIsReal() == 0) {
            btnDownload.setText("查看");
            return;
        }
        if (tasksManagerModel == null) {
            btnDownload.setText("下载");
            return;
        }
        // For a record marked installed whose package is present, the record's version is compared
        // with the game's version. A negative result shows the update label; otherwise the button
        // shows the launch label.
        if (tasksManagerModel != null && tasksManagerModel.getStatus() == TasksManager.STATUS_INSTALLED) {
            boolean installApp = BaseAppUtil.isInstallApp(getContext(), tasksManagerModel.getPackageName());
            if (installApp) {
                int ret = VersionUtils.compareVersion(tasksManagerModel.getVersion(), gameBean.getVersion());
                if (ret < 0) {
                    btnDownload.setText("更新");
                    return;
                } else {
                    btnDownload.setText("启动");
                    return;
                }
            } else {
                // If the package is gone but the APK file is still on disk, the record's status is
                // reset to 0 and saved. The label is then update or install, chosen by version. If
                // the file is also gone, the task is deleted and the button text is not changed
                // here.
                File apkFile = new File(tasksManagerModel.getPath());
                if (apkFile.exists()) {
                    tasksManagerModel.setStatus(0);
                    TasksManager.getImpl().updateTask(tasksManagerModel);
                    int ret = VersionUtils.compareVersion(tasksManagerModel.getVersion(), gameBean.getVersion());
                    if (ret < 0) {
                        btnDownload.setText("更新");
                        return;
                    } else {
                        btnDownload.setText("安装");
                        return;
                    }
                } else {
                    GameViewUtil.deleteTask(tasksManagerModel);
                }

            }
            return;
        }
        // 获取状态并更新按钮状态
        switch (FileDownloader.getImpl().getStatus(tasksManagerModel.getUrl(), tasksManagerModel.getPath())) {
            case FileDownloadStatus.completed:
                boolean installApp = BaseAppUtil.isInstallApp(BaseApplication.getInstance(), tasksManagerModel.getPackageName());
                if (installApp && tasksManagerModel.getStatus() == TasksManager.STATUS_INSTALLED) {
                    int ret = VersionUtils.compareVersion(tasksManagerModel.getVersion(), gameBean.getVersion());
                    if (ret < 0) {
                        btnDownload.setText("更新");
                    } else {
                        btnDownload.setText("启动");
                    }
                } else {
                    int ret = VersionUtils.compareVersion(tasksManagerModel.getVersion(), gameBean.getVersion());
                    if (ret < 0) {
                        btnDownload.setText("更新");
                    } else {
                        btnDownload.setText("安装");
                    }
                }
                break;
            case FileDownloadStatus.progress:
                btnDownload.setText(TasksManager.getImpl().getProgress(tasksManagerModel.getId()) + "%");
                break;
            case FileDownloadStatus.connected:
                btnDownload.setText(TasksManager.getImpl().getProgress(tasksManagerModel.getId()) + "%");
                break;
            case FileDownloadStatus.started:
                btnDownload.setText(TasksManager.getImpl().getProgress(tasksManagerModel.getId()) + "%");
                break;
            case FileDownloadStatus.paused:
                btnDownload.setText("暂停");
                break;
            case FileDownloadStatus.pending:
                btnDownload.setText("等待");
                break;
            case FileDownloadStatus.error:
                btnDownload.setText("重试");
                break;
            case FileDownloadStatus.retry:
                btnDownload.setText("重试");
                break;
            case FileDownloadStatus.warn:
                btnDownload.setText(TasksManager.getImpl().getProgress(tasksManagerModel.getId()) + "%");
                break;
            case FileDownloadStatus.blockComplete:
                installApp = BaseAppUtil.isInstallApp(BaseApplication.getInstance(), tasksManagerModel.getPackageName());
                if (installApp && tasksManagerModel.getStatus() == TasksManager.STATUS_INSTALLED) {
                    int ret = VersionUtils.compareVersion(tasksManagerModel.getVersion(), gameBean.getVersion());
                    if (ret < 0) {
                        btnDownload.setText("更新");
                    } else {
                        btnDownload.setText("启动");
                    }
                } else {
                    int ret = VersionUtils.compareVersion(tasksManagerModel.getVersion(), gameBean.getVersion());
                    if (ret < 0) {
                        btnDownload.setText("更新");
                    } else {
                        btnDownload.setText("安装");
                    }
                }
                break;
            case FileDownloadStatus.INVALID_STATUS:
                btnDownload.setText("等待");
                break;
        }
    }

    /**
     * Only progress is overridden. Callbacks are ignored while no record is loaded or when the
     * task id differs from the record's id. The percentage comes from TasksManager, not from
     * soFarBytes and totalBytes.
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
     * The row registers before refreshing, so it can receive events from then on. The listener is
     * only swapped in when a record was already loaded by an earlier updateUI, for example one run
     * by setGameBean before attach.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        //注册EventBus
        EventBus.getDefault().register(this);
        //下载监听
        if (tasksManagerModel != null)
            FileDownloader.getImpl().replaceListener(tasksManagerModel.getId(), downloadListener);
        // 更新视图
        updateUI(null);

        L.d(TAG, "EventBus register");

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The isRegistered check keeps unregister from running for a row that is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
            L.d(TAG, "EventBus unregister");
        }
    }

    /**
     * A null game is stored and the method returns at once, leaving the old views as they were.
     * updateUI runs first so the button matches the task state before the other views are filled.
     */
    @Override
    public void setGameBean(GameBean gameBean) {
        this.gameBean = gameBean;
        if (gameBean == null) {
            return;
        }
        updateUI(null);
        GlideDisplay.display(ivGameIcon, gameBean.getIcon());
        tvGameName.setText(gameBean.getGamename());
        if (gameBean.getHgifts() == 0) {
            ivGifts.setVisibility(GONE);
        } else {
            ivGifts.setVisibility(VISIBLE);
        }
        // The rate string is multiplied by 10 and rounded half-up to two decimals. For example,
        // "0.85" becomes 8.5 and, with benefit type 1, shows as 8.5折. Benefit type 2 with "0.05"
        // shows 返0.5%. A value that fails to parse leaves the rate at 0.
        float rate = 0;
        try {
            String realRate = gameBean.getRate();
            rate = Float.parseFloat(realRate) * 10;
            BigDecimal b = new BigDecimal(rate);
            rate = b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (gameBean.getBenefit_type() != null && gameBean.getBenefit_type().equals("1")) {
            // Under benefit type 1 a rate of exactly 10, from "1", hides the text instead of
            // showing a 10 discount.
            if (rate == 10) {
                tvTate.setVisibility(GONE);
            } else {
                tvTate.setVisibility(VISIBLE);
                tvTate.setText(rate + "折");
            }
        } else if (gameBean.getBenefit_type() != null && gameBean.getBenefit_type().equals("2")) {
            tvTate.setVisibility(VISIBLE);
            tvTate.setText("返" + rate + "%");
        } else {
            tvTate.setVisibility(GONE);
        }

        tvTypeCount.setText(getTypeStr(gameBean.getType()) + " | " + gameBean.getSize());
        // getLabel must not return null. An empty list makes the tags INVISIBLE, which keeps their
        // space in the row. More than three labels are cut to the first three by copying them into
        // a new list.
        if (gameBean.getLabel().size() == 0) {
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
                    // Each tag's colors string must be a format that Color.parseColor accepts, or
                    // building the tag view throws.
                    tv.setBackgroundColor(Color.parseColor(s.getColors()));
                    return tv;
                }
            });
        }

    }

    /**
     * Rebuilds llGameTag from scratch each call and needs gameBean to be set. The blue gift tag is
     * added when giftcnt is non-empty and not "0". The green guide tag follows when newscnt passes
     * the same test.
     */
    public void setGameTag() {
        llGameTag.setVisibility(VISIBLE);
        llGameTag.removeAllViews();
        if (!"0".equals(gameBean.getGiftcnt()) && !TextUtils.isEmpty(gameBean.getGiftcnt())) {
            // 添加一个TextView
            TextView itemTextView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.add_list_game_tag, llGameTag, false);
            itemTextView.setBackgroundResource(R.drawable.shape_circle_rect_blue);
            itemTextView.setText("礼包");
            llGameTag.addView(itemTextView);
        }
        if (!"0".equals(gameBean.getNewscnt()) && !TextUtils.isEmpty(gameBean.getNewscnt())) {
            TextView itemTextView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.add_list_game_tag, llGameTag, false);
            itemTextView.setBackgroundResource(R.drawable.shape_circle_rect_green);
            itemTextView.setText("攻略");
            llGameTag.addView(itemTextView);
        }

    }

    public int getTypeCountResourceId(int itemPosition) {
        // Alternates the drawables: even positions such as 0 get red and odd positions such as 1
        // get blue.
        if (itemPosition % 2 == 0)
            return R.drawable.shape_game_type_circle_rect_red;
        return R.drawable.shape_game_type_circle_rect_blue;
    }

    /**
     * 获取游戏类型字符串
     */
    public static String getTypeStr(String typeStr) {
        // Maps a comma-separated string of type ids to names joined by "|" and reads at most the
        // first three ids. Empty input, or input where nothing matches, gives 其它.
        HsApplication instance = (HsApplication) HsApplication.getInstance();
        StringBuffer textContent = new StringBuffer();
        if (TextUtils.isEmpty(typeStr))
            return "其它";
        List<GameTypeListBean.GameTypeBean> classifyList = instance.getGameTypeList();
        // 判断数组列表时候为空，如果不为空直接拿来显示
        if (classifyList != null && classifyList.size() > 0) {
            String typeIndexs[] = typeStr.split(",");
            for (int i = 0; i < typeIndexs.length; i++) {
                if (i >= 3)
                    break;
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
            typeStr = textContent.toString().trim();

        } else {
            // Without a loaded list, ids index this fixed array, where index 0 is empty. For
            // example, "2,6" gives 格斗|射击|. An id that is not a number or is out of range ends the
            // loop, but names already appended are kept.
            String typesArr[] = new String[]{"", "角色", "格斗", "休闲", "竞速", "策略", "射击", "其它"};
            String typeIndexs[] = typeStr.split(",");
            try {
                for (int i = 0; i < typeIndexs.length; i++) {
                    if (i >= 3)
                        break;
                    int index = Integer.parseInt(typeIndexs[i]);
                    textContent.append(typesArr[index] + "|");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            typeStr = textContent.toString().trim();
        }
        // Drops the trailing separator left by the append, so "格斗|射击|" becomes "格斗|射击".
        if (typeStr.endsWith("|"))
            typeStr = typeStr.substring(0, typeStr.length() - 1);
        if (TextUtils.isEmpty(typeStr))
            typeStr = "其它";
        return typeStr;
    }

    @Override
    public GameBean getGameBean() {
        // With no game set, this returns a new empty GameBean that is not stored.
        if (gameBean == null) {
            L.d(TAG, "error gameBeam is null!");
            return new GameBean();
        }
        return gameBean;
    }

    @OnClick({R.id.btn_download})
    public void onClick(View v) {
        if (v.getId() == R.id.btn_download) {
            // When AGENT_REMARK is "1", a user who is not logged in is sent to login first.
            // Otherwise isReal 0 opens the detail screen for the game id. Any other value hands
            // the current record, which may be null, and downloadListener to
            // GameViewUtil.clickDownload.
            if (TextUtils.equals(HsApplication.AGENT_REMARK, "1") && !AppLoginControl.isLogin()) {
                LoginActivity.start(getContext());
            } else {
                HsApplication instance = (HsApplication) HsApplication.getInstance();
                if (instance.getIsReal() == 0) {
                    GameDetailActivity.start(context, gameBean.getGameid());
                } else {
                    GameViewUtil.clickDownload(tasksManagerModel, this, downloadListener);
                }
            }
        }
    }


}
