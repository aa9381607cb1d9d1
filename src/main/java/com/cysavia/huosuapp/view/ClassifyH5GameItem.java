/*
 * Two kinds of grid cell for H5 games: one fills a shared game layout from a GameBean, and the
 * other opens the game's web login page when its button is tapped or when a matching sticky
 * EventBus string arrives. setType or setGameBean must run before either trigger, because both
 * paths read gameBean.getGamelogin() directly. A user who is not logged in always gets the login
 * screen. A logged-in user gets H5WebViewActivity.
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

import com.welvivex.log.L;
import com.welvivex.utils.GlideDisplay;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.base.HsApplication;
import com.cysavia.huosuapp.bean.GameBean;
import com.cysavia.huosuapp.bean.TasksManagerModel;
import com.cysavia.huosuapp.listener.GlobalMonitor;
import com.cysavia.huosuapp.listener.IGameLayout;
import com.cysavia.huosuapp.ui.H5WebViewActivity;
import com.cysavia.huosuapp.ui.login.LoginActivity;
import com.cysavia.huosuapp.util.AppLoginControl;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClassifyH5GameItem extends RelativeLayout implements IGameLayout {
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

    private static final String TAG = ClassifyH5GameItem.class.getSimpleName();
    /**
     * Holds the last bean passed in, null included; the click and event paths read it.
     */
    GameBean gameBean;
    /**
     * Stored by every constructor and used to start activities from the click and event paths.
     */
    Context context;
    TasksManagerModel tasksManagerModel;

    public ClassifyH5GameItem(Context context) {
        super(context);
        this.context=context;
        initUI();
    }

    public ClassifyH5GameItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        initUI();
    }

    public ClassifyH5GameItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        initUI();
    }

    private void initUI(){
        // Inflating with attachToRoot true places the layout's children inside this
        // RelativeLayout. ButterKnife.bind must come after it, or the required view ids would not
        // be found.
        LayoutInflater.from(getContext()).inflate(R.layout.include_grid_classifygamecommon,this,true);
        ButterKnife.bind(this);
    }


    public void setType(GameBean bean) {
        // Same as setGameBean; the assignment here is repeated inside that call.
        this.gameBean=bean;
        setGameBean(gameBean);
    }

    @Override
    public void setGameBean(GameBean gameBean) {
        // The bean is stored before the null check, so passing null clears it but leaves the views
        // showing the previous game.
        this.gameBean=gameBean;
        if (gameBean==null) return;
        GlideDisplay.display(ivGameIcon,gameBean.getLogo());
        tvGameName.setText(gameBean.getName());
        // The gifts icon shows for any value other than "0", including null, since
        // "0".equals(null) is false.
        if (!"0".equals(gameBean.getIs_gifts())){
            ivGifts.setVisibility(VISIBLE);
        }else {
            ivGifts.setVisibility(GONE);
        }
        // The button always gets this fixed label, whatever the bean holds.
        btnDownload.setText("打开");
    }

    @Override
    public GameBean getGameBean() {
        // Never returns null: a missing bean is logged and replaced by a new empty GameBean, which
        // is not stored.
        if (gameBean==null){
            L.d(TAG,"error gameBeam is null!");
            return new GameBean();
        }
        return gameBean;
    }

    @OnClick({R.id.btn_download})
    public void onClick(View view) {
        if (view.getId()==R.id.btn_download){
            // Written to the shared static before any branch, so it is set even when only the
            // login screen opens.
            GlobalMonitor.DOWNLOAD_TYPE=6;
            // Both login checks end at LoginActivity when no user is logged in; the AGENT_REMARK
            // "1" branch just gets there first, using getContext(). The logged-in case passes an
            // empty string and the bean's gamelogin value.
            if (TextUtils.equals(HsApplication.AGENT_REMARK,"1") && !AppLoginControl.isLogin()){
                LoginActivity.start(getContext());
            } else {
                if (AppLoginControl.isLogin()){
                    H5WebViewActivity.start(context,"",gameBean.getGamelogin());
                }else {
                    LoginActivity.start(context);
                }
            }
        }
    }


    /**
     * Sticky delivery hands over the last posted string when the subscriber registers. Only the
     * exact string "ClassifyH5GameItem" acts, repeating onClick's navigation without setting
     * DOWNLOAD_TYPE.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        if (TextUtils.equals(event,"ClassifyH5GameItem")) {
            if (TextUtils.equals(HsApplication.AGENT_REMARK,"1") && !AppLoginControl.isLogin()){
                LoginActivity.start(getContext());
            } else {
                if (AppLoginControl.isLogin()){
                    H5WebViewActivity.start(context,"",gameBean.getGamelogin());
                }else {
                    LoginActivity.start(context);
                }
            }
        }
    }

}
