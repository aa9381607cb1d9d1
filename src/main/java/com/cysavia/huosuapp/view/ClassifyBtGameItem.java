/*
 * Renders one game as a list item: icon, name, score, size, a discount or rebate label, up to a
 * few tags, and a download button whose text follows the game's download task. setType or
 * setGameBean fills the views and calls updateUI. updateUI looks up the TasksManager task by game
 * id and picks the button label from install state and the FileDownloader status of that task's
 * URL and path. While attached, the item is registered on EventBus for per-game status changes,
 * network changes and a sticky string event, and it unregisters on detach. tasksManagerModel is
 * refreshed by updateUI and onNetConnectEvent and read by the progress listener, the attach hook
 * and both click paths.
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
import com.cysavia.huosuapp.bean.GameViceTypeListBean;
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
 * 游戏中心
 */
public class ClassifyBtGameItem extends RelativeLayout implements IGameLayout{

    private static final String TAG = ClassifyBtGameItem.class.getSimpleName();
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

    /**
     * The bound game, null until setGameBean runs. Every event handler and updateUI return early
     * while it is null.
     */
    GameBean gameBean;
    /**
     * Download task record for gameBean, or null when TasksManager has none. It is re-fetched on
     * each updateUI and onNetConnectEvent, so other methods read the value from the last refresh.
     */
    TasksManagerModel tasksManagerModel;
    @BindView(R.id.id_flowlayout)
    TagFlowLayout cFlowlayout;

    /**
     * Only progress is overridden. The id check drops callbacks for any other task. The percentage
     * comes from TasksManager.getProgress, not from the soFarBytes and totalBytes arguments.
     */
    FileDownloadListener downloadListener = new FileDownloadSampleListener() {

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            if (tasksManagerModel != null && task.getId() == tasksManagerModel.getId()) {
                btnDownload.setText(TasksManager.getImpl().getProgress(tasksManagerModel.getId())+"%");
            }
        }
    };


    public ClassifyBtGameItem(Context context) {
        super(context);
        // Each constructor stores the context before initUI, because the tag adapters and
        // GameDetailActivity.start use this field.
        this.context = context;
        initUI();
    }

    public ClassifyBtGameItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initUI();
    }

    public ClassifyBtGameItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initUI();
    }

    private void initUI(){
        // Inflating with attachToRoot true makes the layout's views children of this item.
        // ButterKnife.bind must follow so every @BindView field is set before setGameBean or
        // updateUI touch it.
        LayoutInflater.from(getContext()).inflate(R.layout.include_grid_classifygamebt, this, true);
        ButterKnife.bind(this);
    }

    /**
     * Same effect as setGameBean; it also stores the bean first.
     */
    public void setType(GameBean bean){
        this.gameBean = bean;
        setGameBean(gameBean);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDwonFileStatusChange(DownStatusChangeEvent change){
        if (gameBean == null){
            return;
        }

        // Status events are posted for any game. Only an event whose gameId equals this item's id
        // refreshes the button; other events are ignored.
        if (gameBean.getGameid() != null && gameBean.getGameid().equals(change.gameId)) {
            updateUI(change);
            L.e("start", "收到状态改变：" + gameBean.getGamename());
        }

    }

    /**
     *  网络恢复时继续下载任务，网络断开时暂停下载任务
     *
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetConnectEvent(NetConnectEvent event){
        if (gameBean == null){
            return;
        }
        // The task is re-read here because a download may have been created since the last
        // updateUI.
        tasksManagerModel = TasksManager.getImpl().getTaskModelByGameId(gameBean.getGameid());

        // In view-only mode (getIsReal() == 0) the button is relabelled 查看 and no task is paused
        // or resumed.
        HsApplication app = (HsApplication)HsApplication.getInstance();
        if (app.getIsReal() == 0){// 为 0 时只提供查看详情

            btnDownload.setText("查看");
            return;
        }

        if (tasksManagerModel == null)return;
        byte status = FileDownloader.getImpl().getStatus(tasksManagerModel.getUrl(), tasksManagerModel.getPath());
        L.e("start","收到通知：" + tasksManagerModel.getGameName());
        // Type 1 resumes only tasks in error or paused state, through GameViewUtil.start with this
        // item's listener. Any other type pauses only tasks in progress, started or connected, so
        // pending tasks are left alone.
        if (event.type == 1){
            if (status == FileDownloadStatus.error || status == FileDownloadStatus.paused){
                L.e("start","恢复下载：" + tasksManagerModel.getGameName());
                GameViewUtil.start(this,  downloadListener);
            }
        } else {
            if (status == FileDownloadStatus.progress ||
                    status == FileDownloadStatus.started || status == FileDownloadStatus.connected){
                L.e("start","暂停下载：" + tasksManagerModel.getGameName());
                FileDownloader.getImpl().pause(tasksManagerModel.getId());
            }
        }

    }

    /**
     * Chooses the button text. Example: no task gives 下载; a task in FileDownloader progress state
     * at 40 gives "40%"; an installed task whose compareVersion result is negative gives 更新.
     */
    private void updateUI(DownStatusChangeEvent change){
        if (gameBean == null){
            return;
        }
        // The download count is copied only when the event carries a non-empty value other than
        // "0". Calls with null, from attach and setGameBean, keep the existing count.
        if (change != null && !TextUtils.isEmpty(change.downcnt) && !"0".equals(change.downcnt)) {
            gameBean.setDowncnt(change.downcnt);
        }
        tasksManagerModel = TasksManager.getImpl().getTaskModelByGameId(gameBean.getGameid());

        HsApplication app = (HsApplication)HsApplication.getInstance();
        if (app.getIsReal() == 0){// 为 0 时只提供查看详情

            btnDownload.setText("查看");
            return;
        }

        if (tasksManagerModel == null){
            btnDownload.setText("下载");
            return;
        }

        // 任务状态 8：已安装
        if (tasksManagerModel.getStatus() == TasksManager.STATUS_INSTALLED){
            // The package is still on the device: a negative compareVersion(task version, game
            // version) shows 更新, any other result shows 启动.
            if (BaseAppUtil.isInstallApp(getContext(), tasksManagerModel.getPackageName())){
                int b = VersionUtils.compareVersion(tasksManagerModel.getVersion(), gameBean.getVersion());
                if (b < 0){//升级
                    btnDownload.setText("更新");
                } else {
                    btnDownload.setText("启动");
                }

            } else {
                // Package not installed but the APK remains: the stored status is reset to 0 and
                // persisted, so later passes go through the FileDownloader switch. With no APK the
                // task is deleted, and the button keeps its previous text for this pass.
                File apkFile = new File(tasksManagerModel.getPath());
                if (apkFile.exists()){
                    tasksManagerModel.setStatus(0);
                    TasksManager.getImpl().updateTask(tasksManagerModel);
                    int b = VersionUtils.compareVersion(tasksManagerModel.getVersion(), gameBean.getVersion());
                    if (b < 0){//升级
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

        // The status is looked up by URL and path, not by task id. Statuses without a case leave
        // the button text unchanged.
        switch (FileDownloader.getImpl().getStatus(tasksManagerModel.getUrl(), tasksManagerModel.getPath())){
            case FileDownloadStatus.error:
                btnDownload.setText("重试");
                break;
            case FileDownloadStatus.paused:
                btnDownload.setText("暂停");
                break;
            case FileDownloadStatus.pending:
                btnDownload.setText("等待");
                break;
            case FileDownloadStatus.progress:
                btnDownload.setText(TasksManager.getImpl().getProgress(tasksManagerModel.getId())+"%");
                break;
            // 启动 needs both the package installed and the task marked installed. Otherwise the
            // label is 更新 or 安装, depending on the version comparison.
            case FileDownloadStatus.completed:

                if (BaseAppUtil.isInstallApp(BaseApplication.getInstance(), tasksManagerModel.getPackageName())
                        && tasksManagerModel.getStatus() == TasksManager.STATUS_INSTALLED) {
                    int b = VersionUtils.compareVersion(tasksManagerModel.getVersion(), gameBean.getVersion());
                    if (b < 0) {//升级
                        btnDownload.setText("更新");
                    } else {
                        btnDownload.setText("启动");
                    }
                } else {
                    int b = VersionUtils.compareVersion(tasksManagerModel.getVersion(), gameBean.getVersion());
                    if (b < 0){//升级
                        btnDownload.setText("更新");
                    } else {
                        btnDownload.setText("安装");
                    }

                }
                break;
            // Same mapping as completed.
            case FileDownloadStatus.blockComplete:

                if (BaseAppUtil.isInstallApp(BaseApplication.getInstance(), tasksManagerModel.getPackageName())
                        && tasksManagerModel.getStatus() == TasksManager.STATUS_INSTALLED) {
                    int b = VersionUtils.compareVersion(tasksManagerModel.getVersion(), gameBean.getVersion());
                    if (b < 0) {//升级
                        btnDownload.setText("更新");
                    } else {
                        btnDownload.setText("启动");
                    }
                } else {
                    int b = VersionUtils.compareVersion(tasksManagerModel.getVersion(), gameBean.getVersion());
                    if (b < 0){//升级
                        btnDownload.setText("更新");
                    } else {
                        btnDownload.setText("安装");
                    }

                }

                break;
            case FileDownloadStatus.retry:
                btnDownload.setText("重试");
                break;
            // An unknown status is shown as 等待, like pending.
            case FileDownloadStatus.INVALID_STATUS:
                btnDownload.setText("等待");
                break;
            case FileDownloadStatus.warn:
                btnDownload.setText(TasksManager.getImpl().getProgress(tasksManagerModel.getId())+"%");
                break;
            case FileDownloadStatus.connected:
                btnDownload.setText(TasksManager.getImpl().getProgress(tasksManagerModel.getId())+"%");
                break;
            case FileDownloadStatus.started:
                btnDownload.setText(TasksManager.getImpl().getProgress(tasksManagerModel.getId())+"%");
                break;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering before updateUI means status events posted from here on reach this item.
        EventBus.getDefault().register(this);
        // Reattaches the progress listener to an existing task, so a recycled or re-shown item
        // keeps updating its percentage. This uses the model cached before the updateUI refresh
        // below.
        if (tasksManagerModel != null) {
            FileDownloader.getImpl().replaceListener(tasksManagerModel.getId(), downloadListener);
        }
        updateUI(null);
        L.d(TAG, "EventBus register");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters only when currently registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
            L.d(TAG, "EventBus unregister");
        }
    }

    @Override
    public void setGameBean(GameBean gameBean) {
        this.gameBean = gameBean;
        if (gameBean == null){
            return;
        }
        updateUI(null);
        GlideDisplay.display(ivGameIcon, gameBean.getIcon());
        tvGameName.setText(gameBean.getGamename());
        tvScore.setText(gameBean.getScore());

        // The gift icon uses INVISIBLE rather than GONE, so the row keeps its layout space.
        if (gameBean.getHgifts() == 0){
            ivGifts.setVisibility(INVISIBLE);
        } else {
            ivGifts.setVisibility(VISIBLE);
        }
        // The rate is multiplied by 10 and rounded half-up to two decimals. Example: "0.85"
        // becomes 8.5. Any parse error, including a null rate, leaves it at 0.
        float rate = 0;
        try {
           String  rebate = gameBean.getRate();
            rate = Float.parseFloat(rebate)*10;
            BigDecimal bd = new BigDecimal(rate);
            bd = bd.setScale(2,BigDecimal.ROUND_HALF_UP);
            rate =  bd.floatValue();
        } catch (Exception e){
            e.printStackTrace();
        }

        // Benefit type "1" shows a discount such as "8.5折" and hides it at exactly 10. Type "2"
        // shows a rebate, for example "0.05" gives "返利0.5%". Any other type hides the label.
        if(gameBean.  getBenefit_type()!=null&&gameBean.getBenefit_type().equals("1")){
            if(rate==10){
               tvRate.setVisibility(GONE);
            }else{
                tvRate.setVisibility(VISIBLE);
                tvRate.setText(rate+"折");
            }

        }else if(gameBean.  getBenefit_type()!=null&&gameBean.getBenefit_type().equals("2")){
            tvRate.setVisibility(VISIBLE);
            tvRate.setText("返利"+rate+"%");
        }else{
            tvRate.setVisibility(GONE);
        }
        tvSize.setText(gameBean.getSize());

        // The coin icon is hidden only for the exact string "0"; null shows it.
        if ("0".equals(gameBean.getTry_mission_goods())){
            ivCoin.setVisibility(INVISIBLE);
        } else {
            ivCoin.setVisibility(VISIBLE);
        }

        // Type name "bt" fills the flow layout from the game's labels. Anything else fills it from
        // secondary type ids.
        if ("bt".equals(gameBean.getTypeName())){
            getBtType();
        }else{
            getViceType();
        }

    }

    private void getViceType() {
        HsApplication app = (HsApplication)HsApplication.getInstance();
        // The layout starts hidden, so an early return below leaves no tags from a previous bean.
        cFlowlayout.setVisibility(INVISIBLE);
        if(TextUtils.isEmpty(gameBean.getVice_type())||gameBean.getVice_type()==null){
            return;
        }
        List<GameViceTypeListBean.GameViceTypeBean> gameViceTypeBeanList = app.getGameViceTypeList();
        if(gameViceTypeBeanList==null||gameViceTypeBeanList.size()<=0){
            return;
        }
        // Only the first two comma-separated ids are looked up. An unparsable id is skipped
        // through the catch, and an id with no match adds nothing. Example: "3,x,9" checks only 3
        // and x.
        String[] typeIndexs = gameBean.getVice_type().split(",");
        List<String> typeContents = new ArrayList<>();
        for (int i = 0; i < typeIndexs.length; i++) {
            if (i >= 2)break;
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

        cFlowlayout.setMaxLine(1);
        // Splitting a non-empty string gives at least one element, so the layout is made visible
        // here even when no id matched a name.
        if (typeIndexs.length == 0){
            cFlowlayout.setVisibility(INVISIBLE);
        }else {
            cFlowlayout.setVisibility(VISIBLE);
            final LayoutInflater mInflater = LayoutInflater.from(context);
            // Each tag is inflated with attachToRoot false, leaving it to TagFlowLayout to add the
            // returned view.
            cFlowlayout.setAdapter(new TagAdapter<String >(typeContents)
            {
                @Override
                public View getView(FlowLayout parent, int position, String s)
                {
                    TextView tv = (TextView) mInflater.inflate(R.layout.include_grid_vicetype,
                            cFlowlayout, false);
                    tv.setText(s);
                    return tv;
                }
            });
        }

    }

    /**
     * 设置标签
     */
    private void getBtType() {
        // At most the first three labels are copied. A shorter list is used as is, and each tag's
        // background comes from Color.parseColor of its colors string.
        if(gameBean.getLabel().size()==0){
            cFlowlayout.setVisibility(INVISIBLE);
        }else{
            List<GameBean.BtNoteBean> list = new ArrayList<>();
            if(gameBean.getLabel().size()>3){
                for (int i = 0; i < 3; i++) {
                    list.add(gameBean.getLabel().get(i));
                }
            }else{
                list = gameBean.getLabel();
            }
            cFlowlayout.setVisibility(VISIBLE);
            final LayoutInflater mInflater = LayoutInflater.from(context);
            cFlowlayout.setAdapter(new TagAdapter<GameBean.BtNoteBean>(list)
            {
                @Override
                public View getView(FlowLayout parent, int position, GameBean.BtNoteBean s)
                {
                    TextView tv = (TextView) mInflater.inflate(R.layout.include_grid_bttag,
                            cFlowlayout, false);
                    tv.setText(s.getNames());
                    tv.setBackgroundColor(Color.parseColor(s.getColors()));
                    return tv;
                }
            });
        }
    }

    public void setGameTag(){
        if (!"0".equals(gameBean.getGiftcnt()) && !TextUtils.isEmpty(gameBean.getGiftcnt())){
        }
        if (!"0".equals(gameBean.getNewscnt()) && !TextUtils.isEmpty(gameBean.getNewscnt())){
        }
    }

    /**
     * Alternates drawables by parity: position 0 gets the red shape, position 3 the blue one.
     */
    public int getTypeCountResourceId(int itemPosition) {
        return (itemPosition % 2) == 0 ? R.drawable.shape_game_type_circle_rect_red : R.drawable.shape_game_type_circle_rect_blue;
    }

    /**
     * Maps up to three comma-separated type ids to names joined by "|". An empty input, or no name
     * produced, yields 其它.
     */
    public static String getTypeStr(String typeStr) {
        HsApplication app = (HsApplication)HsApplication.getInstance();
        StringBuffer textContent = new StringBuffer();

        String content;
        if (TextUtils.isEmpty(typeStr)){
            return "其它";
        }

        // With the app's type list loaded, each id is matched by typeid, and a bad id skips only
        // itself.
        List<GameTypeListBean.GameTypeBean> classifyList = app.getGameTypeList();
        if (classifyList != null && classifyList.size() > 0) {
            String[] typeIndexs = typeStr.split(",");
            for (int i = 0; i < typeIndexs.length; i++) {
                if (i >= 3) break;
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
            // Without the list, ids index this fixed array, so "1,5" gives "角色|策略". The try wraps
            // the whole loop, so the first bad id stops the remaining ones.
            String[] typeArr = {"","角色","格斗","休闲","竞速","策略","射击","其它"};
            String[] typeIndexs = typeStr.split(",");
            try {
                for (int i = 0; i < typeIndexs.length && i < 3; i++) {
                    int index = Integer.parseInt(typeIndexs[i]);
                    textContent.append(typeArr[index]+ "|");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            content = textContent.toString().trim();
        }

        // Drops the trailing separator added after the last name.
        if (content.endsWith("|")){
            content = content.substring(0, content.length()-1);
        }
        if (TextUtils.isEmpty(content)){
            content = "其它";
        }
        return content;
    }


    @Override
    public GameBean getGameBean() {

        // When no bean is set, callers get a fresh empty GameBean that is not stored.
        if (gameBean == null){
            L.d(TAG, "error gameBeam is null!");
            return new GameBean();
        }
        return gameBean;
    }

    /**
     * Set by every constructor and used for inflaters and GameDetailActivity.start.
     */
    Context context;
    @OnClick(R.id.btn_download)
    public void onClick(View view) {
        if (view.getId() == R.id.btn_download){
            // DOWNLOAD_TYPE is set to 5 before the login check, so it is set even when the user is
            // sent to log in.
            GlobalMonitor.DOWNLOAD_TYPE = 5;
            // 判断是否登录
            if (TextUtils.equals(HsApplication.AGENT_REMARK, "1")){
                if (!AppLoginControl.isLogin()) {
                    LoginActivity.start(getContext());
                    return;
                }
            }
            HsApplication app = (HsApplication)HsApplication.getInstance();
            if (app.getIsReal() == 0){// 为 0 时只提供查看详情

                GameDetailActivity.start(context, gameBean.getGameid());
                return;
            }
            // Passes the task cached by the last refresh, which may be null when no download
            // exists yet.
            GameViewUtil.clickDownload(tasksManagerModel, this, downloadListener);
        }

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(String  str){
        // Runs the same flow as onClick, except that DOWNLOAD_TYPE is not set.
        if (TextUtils.equals(str, "ClassifyBtGameItem")) {
            // 判断是否登录
            if (TextUtils.equals(HsApplication.AGENT_REMARK, "1")) {
                if (!AppLoginControl.isLogin()) {
                    LoginActivity.start(getContext());
                    return;
                }
            }
            HsApplication app = (HsApplication) HsApplication.getInstance();
            if (app.getIsReal() == 0) {// 为 0 时只提供查看详情

                GameDetailActivity.start(context, gameBean.getGameid());
                return;
            }
            GameViewUtil.clickDownload(tasksManagerModel, this, downloadListener);
        }
    }

}
