/*
 * Grid cell for a cloud game: it shows the banner, name, score, like count, a discount or rebate
 * label and a coin icon from a GameBean. A tap requests a cloud session for the game's hpgid and
 * passes the returned connection values to CloudAppManager. The static getTypeStr turns
 * comma-separated type ids into up to three names, using the application's type list or a built-in
 * array. Only the (Context, Activity) constructor sets the Activity that startCloudApp receives.
 */
package com.cysavia.huosuapp.view;

import android.app.Activity;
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

import com.huawei.cloudappsdk.manager.CloudAppManager;
import com.kymjs.rxvolley.client.HttpParams;
import com.welvivex.log.L;
import com.welvivex.rxvolley.HttpJsonCallBackDialog;
import com.welvivex.rxvolley.NetRequest;
import com.welvivex.utils.GlideDisplay;
import com.welvivex.views.imageview.roundedimageview.RoundedImageView;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.base.HsApplication;
import com.cysavia.huosuapp.bean.CloudBean;
import com.cysavia.huosuapp.bean.GameBean;
import com.cysavia.huosuapp.bean.GameTypeListBean;
import com.cysavia.huosuapp.http.AppApi;
import com.cysavia.huosuapp.listener.IGameLayout;
import com.cysavia.huosuapp.ui.login.LoginActivity;
import com.cysavia.huosuapp.util.AppLoginControl;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

public class CloudGameItem extends RelativeLayout implements IGameLayout {
    @BindView(R.id.cover_img)
    RoundedImageView coverImg;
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
    @BindView(R.id.iv_fire)
    ImageView ivFire;
    @BindView(R.id.tv_fire)
    TextView tvFire;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private static final String TAG = CoverGameItem.class.getSimpleName();
    GameBean gameBean;
    /**
     * Stored by setType.
     */
    int type;
    Context context;
    /**
     * Set only by the two-argument constructor; the other constructors leave it null, and it is
     * what startCloudApp is given.
     */
    Activity mActivity;

    public CloudGameItem(Context context) {
        super(context);
        this.context=context;
        initUI();
    }

    public CloudGameItem(Context context, Activity activity) {
        super(context);
        this.context=context;
        mActivity=activity;
        initUI();
    }

    public CloudGameItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        initUI();
    }

    public CloudGameItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        initUI();
    }

    private void initUI(){
        // The layout must be inflated into this view before ButterKnife.bind, so that the required
        // ids resolve.
        LayoutInflater.from(getContext()).inflate(R.layout.include_grid_cloudgame,this,true);
        ButterKnife.bind(this);
    }


    public void setType(GameBean bean,int type) {
        this.gameBean=bean;
        this.type=type;
        setGameBean(gameBean);
    }

    @Override
    public void setGameBean(GameBean gameBean) {
        this.gameBean=gameBean;
        if (gameBean==null) return;
        // Uses the banner rather than the logo. Icons and colours are reset on every bind, so a
        // reused cell always gets red score and like styling.
        GlideDisplay.dispalyWithNoFade(coverImg,gameBean.getBanner());
        ivScore.setImageResource(R.mipmap.img_score_red);
        ivFire.setImageResource(R.mipmap.img_fire_red);
        tvGameName.setTextColor(context.getResources().getColor(R.color.black));
        tvScore.setTextColor(context.getResources().getColor(R.color.bg_red));
        tvFire.setTextColor(context.getResources().getColor(R.color.bg_red));
        tvGameName.setText(gameBean.getGamename());
        tvFire.setText(gameBean.getLikecnt());
        tvScore.setText(gameBean.getScore());

        // The rate string is read as a fraction, scaled by 10 and rounded half-up to two places;
        // "0.85" gives 8.5 and "0.123" gives 1.23. A null or unparsable rate is caught and leaves
        // rate at 0.
        float rate = 0;
        try {
            String introduce = gameBean.getRate();
            rate = Float.parseFloat(introduce) * 10;
            BigDecimal b = new BigDecimal(rate);
            rate = b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // For benefit type "1", a rate of exactly 10 (from "1" or "1.0") means no discount and
        // hides the label, while 8.5 shows "8.5" before the suffix. Type "2" shows the rate
        // between a prefix and "%", so "0.05" gives 0.5. Any other value, null included, hides the
        // label.
        if (gameBean.getBenefit_type()!=null && gameBean.getBenefit_type().equals("1")) {
            if (rate == 10) {
                tvRate.setVisibility(GONE);
            } else {
                tvRate.setVisibility(VISIBLE);
                tvRate.setText(rate + "折");
            }
        } else if (gameBean.getBenefit_type()!=null && gameBean.getBenefit_type().equals("2")) {
            // This branch always shows the label.
            tvRate.setVisibility(VISIBLE);
            tvRate.setText("返" + rate + "%");
        }else {
            tvRate.setVisibility(GONE);
        }
        // INVISIBLE keeps the coin's space in the layout. The coin shows for any value other than
        // "0", including null.
        if ("0".equals(gameBean.getTry_mission_goods())){
            ivCoin.setVisibility(INVISIBLE);
        }else {
            ivCoin.setVisibility(VISIBLE);
        }

    }

    public int getTypeCountResourceId(int itemPosition){
        // Alternates by parity: position 0 gets the red shape, 1 the blue one, 2 red again.
        return (itemPosition % 2 == 0)?R.drawable.shape_game_type_circle_rect_red:R.drawable.shape_game_type_circle_rect_blue;
    }

    public static String getTypeStr(String typeStr){
        HsApplication instance=(HsApplication) HsApplication.getInstance();
        StringBuffer textContent=new StringBuffer();
        // An empty or null id string returns the fallback label before the type list is even read.
        if (TextUtils.isEmpty(typeStr)) return "其它";
        List<GameTypeListBean.GameTypeBean> classifyList=instance.getGameTypeList();
        // With no type list from the application, ids index straight into the built-in array.
        if (classifyList==null || classifyList.size()<=0){
            // built-in type names, indexed by type id
            String []typeArr={"","角色","格斗","休闲","竞速","策略","射击","其它"};
            // Only the first three ids are used. The try wraps the whole loop, so a non-numeric or
            // out-of-range id stops it and keeps the names already added. For "1,3,x,2", ids 1 and
            // 3 are added and "x" ends the loop.
            String[] split = typeStr.split(",");
            try {
                for (int i = 0; i < split.length; i++) {
                    if (i>=3) {
                        break;
                    }
                    int index = Integer.parseInt(split[i]);
                    textContent.append(typeArr[index]+"|");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // One trailing separator is cut, so "2,5" becomes name2|name5. Id "0" adds only "|",
            // which strips to empty and returns the fallback.
            String type = textContent.toString().trim();
            if (type.endsWith("|")) {
                type = type.substring(0, type.length() - 1);
            }
            if (TextUtils.isEmpty(type)) {
                return "其它";
            }
            return type;
        }
        // Here the try sits inside the loop, so a bad id skips just that entry. An id with no
        // matching typeid adds nothing, and the first match wins because of the break.
        String[] split = typeStr.split(",");
        for (int i = 0; i < split.length; i++) {
            if (i>=3) {
                break;
            }
            try {
                int index = Integer.parseInt(split[i]);
                for (int k=0;k<classifyList.size();k++){
                    if (classifyList.get(k).getTypeid()==index){
                        textContent.append(classifyList.get(k).getTypename()+"|");
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String type = textContent.toString().trim();
        if (type.endsWith("|")) {
            type = type.substring(0, type.length() - 1);
        }
        if (TextUtils.isEmpty(type)) {
            return "其它";
        }
        return type;
    }
    @Override
    public GameBean getGameBean() {
        // Never returns null: a missing bean is logged and a new empty GameBean is returned
        // without being stored.
        if (gameBean==null){
            L.d(TAG,"error gameBeam is null!");
            return new GameBean();
        }
        return gameBean;
    }

    @OnClick({R.id.btn_download})
    public void onClick(View view) {
        if (view.getId()==R.id.btn_download){
            // Only AGENT_REMARK "1" forces login. In every other case the cloud request is sent
            // whether or not a user is logged in.
            if (TextUtils.equals(HsApplication.AGENT_REMARK,"1") && !AppLoginControl.isLogin()){
                LoginActivity.start(getContext());
            } else {
                sendCloud();
            }
        }
    }

    private void sendCloud() {
        HttpParams httpParams = AppApi.getHttpParams(true);
        // Reads gameBean directly, so a bean must have been set before the tap.
        httpParams.put("hpgid",gameBean.getHpgid());
        // The request is issued through NetRequest with this view passed in, and the typed
        // callback receives the parsed CloudBean.
        NetRequest.request(this)
                .setParams(httpParams)
                .get(AppApi.CLOUD_START, new HttpJsonCallBackDialog<CloudBean>() {
                    @Override
                    public void onDataSuccess(CloudBean data) {
                        // Nothing happens when the response carries no data. Otherwise every
                        // server value is copied under the key names given here, and control
                        // buttons are enabled before the cloud app is started.
                        if (data.getData()!=null) {
                            HashMap<String, String> params = new HashMap<>();
                            params.put("ip",data.getData().getParams().getIp());
                            params.put("port",data.getData().getParams().getPort());
                            params.put("package_name",data.getData().getParams().getPackage_name());
                            params.put("launcher_activity",data.getData().getParams().getLauncher_activity());
                            params.put("app_id",data.getData().getParams().getApp_id());
                            params.put("session_id",data.getData().getParams().getSession_id());
                            params.put("game_timeout",data.getData().getParams().getGame_timeout());
                            params.put("available_playtime",data.getData().getParams().getAvailable_playtime());
                            params.put("ticket",data.getData().getParams().getTicket());
                            params.put("aes_key",data.getData().getParams().getAes_key());
                            params.put("auth_ts",data.getData().getParams().getAuth_ts());
                            params.put("token",data.getData().getParams().getToken());
                            CloudAppManager.defaultManager().enableCtrlBtn(true);
                            CloudAppManager.defaultManager().startCloudApp(mActivity,params);
                        }
                    }
                });
    }
}
