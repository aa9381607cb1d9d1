/*
 * Shows one gift cell with a game icon, a name and type split from the gift name, and an action
 * button. The button label comes from isget and remain. Tapping the cell opens the game's detail
 * page. Tapping the button may first require login, and then picks tao() when the gift has not
 * been claimed and none remain, or apply() otherwise. Both post the gift id and show the returned
 * code in a dialog. A successful first claim marks the bean as claimed and relabels the button.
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

import com.kymjs.rxvolley.client.HttpParams;
import com.welvivex.log.L;
import com.welvivex.log.T;
import com.welvivex.rxvolley.HttpJsonCallBackDialog;
import com.welvivex.rxvolley.NetRequest;
import com.welvivex.utils.GlideDisplay;
import com.welvivex.views.refresh.mvc.AdvRefreshListener;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.base.HsApplication;
import com.cysavia.huosuapp.bean.ApplyGiftBean;
import com.cysavia.huosuapp.bean.GiftCodeBean;
import com.cysavia.huosuapp.http.AppApi;
import com.cysavia.huosuapp.listener.IGiftLayout;
import com.cysavia.huosuapp.ui.cloudgame.GameDetailActivity;
import com.cysavia.huosuapp.ui.dialog.GiftApplyDialogUtil;
import com.cysavia.huosuapp.ui.login.LoginActivity;
import com.cysavia.huosuapp.util.AppLoginControl;

public class GiftMainItem extends LinearLayout implements IGiftLayout {
    private static final String TAG = GiftMainItem.class.getSimpleName();

    private Context context;

    /**
     * The bound gift. onClick and the request callbacks read it, so setGiftBean must run before
     * any click.
     */
    private GiftCodeBean.Gift giftBean;

    private AdvRefreshListener advRefreshListener;

    /**
     * Usage text handed to the code dialog. It is set in onClick before the request starts so the
     * callback can read it.
     */
    private String way;

    @BindView(R.id.iv_game_icon)
    ImageView ivGameIcon;
    @BindView(R.id.tv_game_name)
    TextView tvGameName;
    @BindView(R.id.tv_type_count)
    TextView tvTypeCount;
    @BindView(R.id.btn_download)
    Button btnDownload;
    @BindView(R.id.laylout_view_gc)
    LinearLayout linearLayout;

    public GiftMainItem(Context context) {
        super(context);
        this.context = context;
        initUI();
    }

    public GiftMainItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initUI();
    }

    public GiftMainItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initUI();
    }

    private void initUI() {
        LayoutInflater.from(getContext()).inflate(R.layout.include_grid_giftmain, this, true);
        ButterKnife.bind(this);
    }


    @Override
    public void setGiftBean(GiftCodeBean.Gift bean) {
        this.giftBean = bean;

        GlideDisplay.display(ivGameIcon, bean.getIcon());
        advRefreshListener = bean.getAdvRefreshListener();

        // A giftname in the form "game_type" is split into the game name and the type text.
        // Without an underscore, the whole giftname is the game name and the type text is cleared,
        // which matters for recycled cells.
        String str = bean.getGiftname();
        if (str.contains("_")){
            String[] items = str.split("_");

            if (items[0] == null){
                tvGameName.setText("");
            }else {
                tvGameName.setText(items[0]);
            }

            // Handles names with fewer than two parts: "Game_VIP" gives name "Game" and type
            // "VIP". "Game_" splits to one element, so the type is cleared. In "a_b_c" only "a"
            // and "b" are shown.
            if (items.length < 2 || items[1] == null)
                tvTypeCount.setText("");
            else
                tvTypeCount.setText(items[1]);

        } else {
            tvGameName.setText(str);
            tvTypeCount.setText("");
        }

        // Three labels result: "淘号" when unclaimed and remain is 0, "领取" when unclaimed with stock
        // left, and "使用" for any non-zero isget.
        if (bean.getIsget() == 0){
            //未领取过
           if (bean.getRemain() == 0){
               btnDownload.setText("淘号");
           }else {
               btnDownload.setText("领取");
           }
        }else {
            //已领取
            btnDownload.setText("使用");
        }

    }

    @Override
    public GiftCodeBean.Gift getGiftBean() {
        if (giftBean == null) {
            L.d(TAG, "error GiftBean is null!");
            return new GiftCodeBean.Gift();
        } else
            return giftBean;
    }



    @OnClick({R.id.btn_download,R.id.laylout_view_gc})
    public void onClick(View view){

        // The cell tap opens the game detail page with the game id as a string and returns, so the
        // button logic never runs for it.
        if (view.getId() == R.id.laylout_view_gc){
            GameDetailActivity.start(context,""+ giftBean.getGameid());
            return;
        }

        if (view.getId() == R.id.btn_download){
            // The login check applies only when AGENT_REMARK equals "1". Otherwise the request is
            // sent without checking login.
            if (TextUtils.equals(HsApplication.AGENT_REMARK,"1")) {
                if (!AppLoginControl.isLogin()) {
                    //未登录
                    LoginActivity.start(getContext());
                    return;
                }
            }
            //未领取
            if (giftBean.getIsget() == 0){
                //剩余为0，淘号；剩余不为0，领取
                if (giftBean.getRemain() == 0){
                    // Taking a code from the pool carries no usage text, so way is emptied here.
                    way = "";
                    tao();
                }else {
                    way = giftBean.getUsemethod();
                    apply();
                }
            }else {
                //已领取，
                way = giftBean.getUsemethod();
                apply();
            }
        }
    }

    /**
     * Posts the gift id to the claim endpoint. A non-empty code in the reply opens the apply
     * dialog with the usage text and gift content. No code means the server message is shown as a
     * toast.
     */
    private void apply(){
        HttpParams params = AppApi.getHttpParams(true);
        params.put("giftid", ""+giftBean.getGiftid());

        String url;
        String codeName;
        url = AppApi.GIFT_ADD;
        codeName = "礼包";

        NetRequest.request(context)
                .setParams(params)
                .post(url, new HttpJsonCallBackDialog<ApplyGiftBean>() {

                    @Override
                    public void onDataSuccess(ApplyGiftBean data) {

                        if (data.getData()!= null &&  !TextUtils.isEmpty(data.getData().getGiftcode())){
                        // Util to show dialog
                            GiftApplyDialogUtil.showApplyDialog(context,codeName,data.getData().getGiftcode(),way,giftBean.getContent());

                            // Only a first claim switches the bean to claimed; fetching the code
                            // again for a gift already claimed changes nothing.
                            if (giftBean.getIsget() == 0)
                                changeItemData();
                        }else {
                            //未返回礼包码，提示后台消息
                            T.s(context,data.getMsg());

                        }


                    }
                });

    }
    /**
     * Same request shape as apply() but to the pool endpoint. It shows the code in the pool dialog
     * and never changes the bean's claim state.
     */
    private void tao(){

        HttpParams params = AppApi.getHttpParams(true);
        params.put("giftid", ""+giftBean.getGiftid());

        String url;
        String codeName;
        url = AppApi.GIFT_TAO;
        codeName = "淘号";

        NetRequest.request(context)
                .setParams(params)
                .post(url, new HttpJsonCallBackDialog<ApplyGiftBean>() {

                    @Override
                    public void onDataSuccess(ApplyGiftBean data) {
                        if (data.getData()!= null &&  !TextUtils.isEmpty(data.getData().getGiftcode())){
                            // Util to show dialog
                            GiftApplyDialogUtil.showTaoDialog(context,codeName,data.getData().getGiftcode(),way);

                        }else {
                            //未返回礼包码，提示后台消息
                            T.s(context,data.getMsg());
                        }


                    }
                });

    }

    /**
     * Updates both the bean and the button, so the label stays "使用" when the cell is bound again
     * from the same bean.
     */
    private void changeItemData(){
        giftBean.setIsget(1);
        btnDownload.setText("使用");

    }
}
