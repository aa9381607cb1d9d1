/*
 * Renders one game as a cover tile, with icon, name, score, likes, gift and coin markers, a
 * discount or rebate label, and a single button whose text follows that game's download or install
 * state. setType or setGameBean fills the fields and redraws, and updateUI works out the button
 * text from the TasksManager record for the game id, the installed-package check and
 * FileDownloader's status. The view listens on EventBus only while attached. Download status
 * events refresh the button, and network events pause or resume this game's download. Clicks go
 * either to the detail screen or to GameViewUtil.clickDownload, together with downloadListener so
 * that progress shows on this tile.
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
import com.welvivex.views.imageview.roundedimageview.RoundedImageView;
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

import java.io.File;
import java.math.BigDecimal;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CoverGameItem extends RelativeLayout implements IGameLayout {
    private static final String TAG = CoverGameItem.class.getSimpleName();
    /**
     * The download record for gameBean, looked up again on each updateUI and onNetConnectEvent.
     * Null means no task is recorded, and onClick still passes it, possibly null, to
     * GameViewUtil.clickDownload.
     */
    TasksManagerModel tasksManagerModel;
    GameBean gameBean;
    Context context;
    /**
     * Only the value 1 is tested: it selects red icons and black or red text, and any other value
     * selects white text and the plain icons.
     */
    int type;

    public CoverGameItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initUI();
    }

    public CoverGameItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initUI();
    }

    public CoverGameItem(Context context) {
        super(context);
        this.context = context;
        initUI();
    }

    private void initUI() {
        // Inflating with attachToRoot true makes the layout's views children of this view, so
        // ButterKnife.bind(this) can find their ids here.
        LayoutInflater.from(getContext()).inflate(R.layout.include_grid_covergame, this, true);
        ButterKnife.bind(this);
    }

    /**
     * Stores type before setGameBean runs, because setGameBean reads type to choose the colours.
     * Calling setGameBean alone keeps whatever type was set last.
     */
    public void setType(GameBean bean, int type) {
        this.gameBean = bean;
        this.type = type;
        setGameBean(gameBean);
    }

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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetConnectEvent(NetConnectEvent event) {
        if (gameBean == null) {
            return;
        }
        tasksManagerModel = TasksManager.getImpl().getTaskModelByGameId(gameBean.getGameid());
        HsApplication instance = (HsApplication) HsApplication.getInstance();
        // In the getIsReal() == 0 mode the button always reads "查看" (view) and a click opens the
        // detail page, so download state is not checked.
        if (instance.getIsReal() == 0) {
            btnDownload.setText("查看");
            return;
        }
        if (tasksManagerModel == null) {
            return;
        }
        int status = FileDownloader.getImpl().getStatus(tasksManagerModel.getUrl(), tasksManagerModel.getPath());
        L.e("start", "收到通知：" + tasksManagerModel.getGameName());
        if (event.type == 1) {
            if (status == FileDownloadStatus.error || status == FileDownloadStatus.paused) {
                L.e("start", "恢复下载：" + tasksManagerModel.getGameName());
                GameViewUtil.start(this, downloadListener);
            }
        } else {
            if (status == FileDownloadStatus.started || status == FileDownloadStatus.progress || status == FileDownloadStatus.connected) {
                L.e("start", "暂停下载：" + tasksManagerModel.getGameName());
                FileDownloader.getImpl().pause(tasksManagerModel.getId());
            }
        }
    }

    /**
     * The checks run in a fixed order: the view mode, then no record ("下载", download), then the
     * recorded installed status, and only after that the live FileDownloader status. A record
     * marked installed therefore never reaches the switch.
     */
    private void updateUI(DownStatusChangeEvent change) {
        if (gameBean == null) {
            return;
        }
        // A count of "0" or an empty count leaves the previous downcnt in place, and a null
        // change, as passed from setGameBean and onAttachedToWindow, skips this step.
        if (change != null && !TextUtils.isEmpty(change.downcnt) && !"0".equals(change.downcnt)) {
            gameBean.setDowncnt(change.downcnt);
        }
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
        if (tasksManagerModel.getStatus() == TasksManager.STATUS_INSTALLED) {
            //判断是否安装
            if (BaseAppUtil.isInstallApp(getContext(), tasksManagerModel.getPackageName())) {
                // A negative compareVersion of the recorded version against the listed version
                // shows "更新" (update). Otherwise the installed app can be launched ("启动").
                int xx = VersionUtils.compareVersion(tasksManagerModel.getVersion(), gameBean.getVersion());
                if (xx < 0) {
                    btnDownload.setText("更新");
                } else {
                    btnDownload.setText("启动");

                }
            } else {
                //判断文件是否删除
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
        // FileDownloader's status is keyed by url and path, and both come from the record.
        int status = FileDownloader.getImpl().getStatus(tasksManagerModel.getUrl(), tasksManagerModel.getPath());
        switch (status) {
            // A finished file shows "更新" or "安装" (install), depending on the same version
            // comparison used above.
            case FileDownloadStatus.completed:
                if (BaseAppUtil.isInstallApp(BaseApplication.getInstance(), tasksManagerModel.getPackageName()) && tasksManagerModel.getStatus() == TasksManager.STATUS_INSTALLED) {
                    int xx = VersionUtils.compareVersion(tasksManagerModel.getVersion(), gameBean.getVersion());
                    if (xx < 0) {
                        btnDownload.setText("更新");
                    } else {
                        btnDownload.setText("启动");
                    }
                    break;
                }
                int xx = VersionUtils.compareVersion(tasksManagerModel.getVersion(), gameBean.getVersion());
                if (xx < 0) {
                    btnDownload.setText("更新");
                } else {
                    btnDownload.setText("安装");
                }
                break;
            case FileDownloadStatus.error:
                btnDownload.setText("重试");
                break;
            case FileDownloadStatus.retry:
                btnDownload.setText("重试");
                break;
            // INVALID_STATUS shows the same "等待" (wait) text as pending.
            case FileDownloadStatus.INVALID_STATUS:
                btnDownload.setText("等待");
                break;
            case FileDownloadStatus.paused:
                btnDownload.setText("暂停");
                break;
            case FileDownloadStatus.pending:
                btnDownload.setText("等待");
                break;
            // started, connected, progress and warn all show TasksManager's percentage for the
            // task id, for example "42%".
            case FileDownloadStatus.progress:
                btnDownload.setText(TasksManager.getImpl().getProgress(tasksManagerModel.getId()) + "%");
                break;
            case FileDownloadStatus.started:
                btnDownload.setText(TasksManager.getImpl().getProgress(tasksManagerModel.getId()) + "%");
                break;
            case FileDownloadStatus.connected:
                btnDownload.setText(TasksManager.getImpl().getProgress(tasksManagerModel.getId()) + "%");
                break;
            case FileDownloadStatus.warn:
                btnDownload.setText(TasksManager.getImpl().getProgress(tasksManagerModel.getId()) + "%");
                break;
            // blockComplete is labelled in the same way as completed.
            case FileDownloadStatus.blockComplete:
                if (BaseAppUtil.isInstallApp(BaseApplication.getInstance(), tasksManagerModel.getPackageName()) && tasksManagerModel.getStatus() == TasksManager.STATUS_INSTALLED) {
                    int xx2 = VersionUtils.compareVersion(tasksManagerModel.getVersion(), gameBean.getVersion());
                    if (xx2 < 0) {
                        btnDownload.setText("更新");
                    } else {
                        btnDownload.setText("启动");

                    }
                    break;
                }
                int xx2 = VersionUtils.compareVersion(tasksManagerModel.getVersion(), gameBean.getVersion());
                if (xx2 < 0) {
                    btnDownload.setText("更新");
                } else {
                    btnDownload.setText("安装");
                }
                break;
        }
    }

    /**
     * Passed to FileDownloader.replaceListener and to GameViewUtil, and only progress is
     * overridden. The id check ignores callbacks for any task other than the one recorded for this
     * tile.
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
     * replaceListener runs before updateUI, so it only rebinds a task that was found by an earlier
     * lookup. The updateUI that follows refreshes the button for state that changed while the view
     * was detached.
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
        // isRegistered guards the unregister call, so a detach without a registered subscriber
        // does not fail.
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
            L.d(TAG, "EventBus unregister");
        }
    }

    @Override
    public void setGameBean(GameBean gameBean) {
        this.gameBean = gameBean;
        if (gameBean == null) {
            return;
        }
        updateUI(null);
        if (type == 1) {
            ivScore.setImageResource(R.mipmap.img_score_red);
            ivFire.setImageResource(R.mipmap.img_fire_red);
            tvGameName.setTextColor(context.getResources().getColor(R.color.black));
            tvScore.setTextColor(context.getResources().getColor(R.color.bg_red));
            tvFire.setTextColor(context.getResources().getColor(R.color.bg_red));
        } else {
            ivScore.setImageResource(R.mipmap.img_score);
            ivFire.setImageResource(R.mipmap.img_fire);
            tvGameName.setTextColor(context.getResources().getColor(R.color.white));
            tvScore.setTextColor(context.getResources().getColor(R.color.white));
            tvFire.setTextColor(context.getResources().getColor(R.color.white));
        }
        GlideDisplay.display(ivGameIcon, gameBean.getIcon());
        tvGameName.setText(gameBean.getGamename());
        tvFire.setText(gameBean.getLikecnt());
        tvScore.setText(gameBean.getScore());
        if (gameBean.getHgifts() == 0) {
            ivGifts.setVisibility(INVISIBLE);
        } else {
            ivGifts.setVisibility(VISIBLE);
        }
        // Example: a rate of "0.85" gives 8.5 after the ×10 and the two-place HALF_UP rounding. A
        // missing or non-numeric rate is caught and leaves rate at 0.
        float rate = 0;
        try {
            String rebate = gameBean.getRate();
            rate = Float.parseFloat(rebate) * 10;
            BigDecimal b = new BigDecimal(rate);
            rate = b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Benefit type "1" is a discount: a rate of "1" gives 10, which hides the label, and
        // "0.85" shows "8.5折". Type "2" shows "返" plus the rate plus "%", and any other type hides
        // the label.
        if (gameBean.getBenefit_type() != null && gameBean.getBenefit_type().equals("1")) {
            if (rate == 10) {
                tvRate.setVisibility(View.GONE);
            } else {
                tvRate.setVisibility(VISIBLE);
                tvRate.setText(rate + "折");
            }

        } else if (gameBean.getBenefit_type() != null && gameBean.getBenefit_type().equals("2")) {
            // The label is made visible here, since an earlier bind may have hidden it.
            tvRate.setVisibility(VISIBLE);
            tvRate.setText("返" + rate + "%");
        } else {
            tvRate.setVisibility(View.GONE);

        }
        // Only the exact string "0" hides the coin marker. Null or any other value shows it.
        if ("0".equals(gameBean.getTry_mission_goods())) {
            ivCoin.setVisibility(INVISIBLE);
        } else {
            ivCoin.setVisibility(VISIBLE);
        }
    }

    public void setGameTag() {
        if ("0".equals(gameBean.getGiftcnt()) || TextUtils.isEmpty(gameBean.getGiftcnt())) {

        } else {

        }
        if ("0".equals(gameBean.getNewscnt()) || TextUtils.isEmpty(gameBean.getNewscnt())) {

        } else {

        }
    }

    /**
     * Even positions get the red shape and odd positions the blue one, for example 0 gives red and
     * 3 gives blue. A negative odd position gives -1 from %, so it is also blue.
     */
    public int getTypeCountResourceId(int itemPosition) {
        int resourceId = 0;
        if (itemPosition % 2 == 0) {
            resourceId = R.drawable.shape_game_type_circle_rect_red;
        } else {
            resourceId = R.drawable.shape_game_type_circle_rect_blue;
        }
        return resourceId;
    }

    /**
     * Turns a comma-separated list of type ids into up to three names joined by "|". The names
     * come from the application's type list when it has entries, and from a fixed table when it
     * does not. An empty input, or a result with no names, gives "其它".
     */
    public static String getTypeStr(String typeStr) {
        HsApplication instance = (HsApplication) HsApplication.getInstance();
        String content = "";
        StringBuffer textContent = new StringBuffer();
        if (TextUtils.isEmpty(typeStr)) {
            return "其它";
        }
        List<GameTypeListBean.GameTypeBean> classifyList = instance.getGameTypeList();
        if (classifyList != null && classifyList.size() > 0) {
            String[] typeIndexs = typeStr.split(",");
            // Each id is parsed inside its own try, so an id that is not a number or is not in the
            // list is skipped and the following ids are still read.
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
            content = textContent.toString().trim();
        } else {
            // Here one try wraps the whole loop, so the first id that is not a number or falls
            // outside 0..7 stops the rest. Index 0 maps to an empty name, so input "0" ends as
            // "|", which becomes empty and then "其它".
            String[] GAME_TYPE = {"", "角色", "格斗", "休闲", "竞速", "策略", "射击", "其它"};
            String[] typeIndexs = typeStr.split(",");
            try {
                for (int i = 0; i < typeIndexs.length && i < 3; i++) {
                    int index = Integer.parseInt(typeIndexs[i]);
                    textContent.append(GAME_TYPE[index] + "|");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            content = textContent.toString().trim();
        }
        // Removes the separator left after the last name, for example "a|b|" becomes "a|b". trim()
        // only removes whitespace.
        if (content.endsWith("|")) {
            content = content.substring(0, content.length() - 1);
        }
        if (TextUtils.isEmpty(content)) {
            content = "其它";
        }
        return content;
    }

    @OnClick(R.id.btn_download)
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_download) {
            if (TextUtils.equals(HsApplication.AGENT_REMARK, "1")) {
                if (!AppLoginControl.isLogin()) {
                    LoginActivity.start(getContext());
                    return;
                }
            }
            HsApplication instance = (HsApplication) HsApplication.getInstance();
            if (instance.getIsReal() == 0) {
                GameDetailActivity.start(context, gameBean.getGameid());
            } else {
                GameViewUtil.clickDownload(tasksManagerModel, this, downloadListener);
            }
        }
    }

    @Override
    public GameBean getGameBean() {
        if (gameBean == null) {
            L.d(TAG, "error gameBeam is null!");
            return new GameBean();
        }
        return gameBean;
    }

    /**
     * These views are filled in by CoverGameItem_ViewBinding when ButterKnife.bind runs in initUI,
     * and they are null before that or after unbinding.
     */
    @BindView(R.id.iv_game_icon)
    RoundedImageView ivGameIcon;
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
    @BindView(R.id.iv_fire)
    ImageView ivFire;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_fire)
    TextView tvFire;
}
