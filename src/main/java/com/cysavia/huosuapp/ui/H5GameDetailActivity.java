/*
 * Shows the details of one H5 game, chosen by the "gameId" extra that start() puts on the intent.
 * onCreate binds the views, sends a GET to the game-detail endpoint and then calls setupUI at
 * once, before any response arrives. Later, setupData runs in the success callback: it fills the
 * header, the screenshot strip and the gift list, and it stores the game info in gameBean. The
 * open button reads gameBean to launch a web view, or sends the user to login first. When the
 * application's getIsReal() returns 0, both dvThree and llFanli are hidden.
 */
package com.cysavia.huosuapp.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kymjs.rxvolley.client.HttpParams;
import com.welvivex.rxvolley.HttpJsonCallBackDialog;
import com.welvivex.rxvolley.NetRequest;
import com.welvivex.utils.GlideDisplay;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.adapter.GameImageAdapter;
import com.cysavia.huosuapp.adapter.H5GiftsAdapter;
import com.cysavia.huosuapp.base.HsApplication;
import com.cysavia.huosuapp.base.MyBaseActivity;
import com.cysavia.huosuapp.bean.H5GameBean;
import com.cysavia.huosuapp.bean.H5GameDetailBean;
import com.cysavia.huosuapp.http.AppApi;
import com.cysavia.huosuapp.ui.dialog.ShareDialog;
import com.cysavia.huosuapp.ui.login.LoginActivity;
import com.cysavia.huosuapp.util.AppLoginControl;

/**
 * 游戏详情
 */
public class H5GameDetailActivity extends MyBaseActivity {

    @BindView(R.id.iv_return)
    LinearLayout ivReturn;
    @BindView(R.id.tv_titleName)
    TextView tvTitleName;
    @BindView(R.id.iv_game_icon)
    ImageView ivGameIcon;
    @BindView(R.id.tv_game_name)
    TextView tvGameName;
    @BindView(R.id.tv_download_count)
    TextView tvDownloadCount;
    @BindView(R.id.ll_fanli)
    LinearLayout llFanli;
    @BindView(R.id.rcy_game_imgs)
    RecyclerView rcyGameImgs;
    @BindView(R.id.tv_open_text)
    TextView tvOpen;//打开游戏

    @BindView(R.id.tv_show_pay_text)
    TextView tvShowPayText;

    @BindView(R.id.iv_gifts)
    ImageView ivGifts;

    int page = 1;

    @BindView(R.id.sv_content)
    ScrollView scroll;
    @BindView(R.id.iv_shareimg)
    ImageView ivShare;
    /**
     * Stays null until a detail response arrives with non-null data, and onClick reads it.
     */
    private H5GameBean gameBean;
    ShareDialog shareDialog;
    @BindView(R.id.dv_three)
    LinearLayout dvThree;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.rcy_game_gifts)
    RecyclerView recyGifts;
    @BindView(R.id.ll_gift)
    LinearLayout llGift;
    PopupWindow window;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5game_detail99);
        ButterKnife.bind(this);
        // setupUI runs later in onCreate and makes this icon visible again, so that call decides
        // its final state.
        ivShare.setVisibility(View.GONE);

        HttpParams httpParams = AppApi.getHttpParams(true);
        // getStringExtra returns null when the activity was started without this extra, which
        // start() always sets.
        httpParams.put("gameid", getIntent().getStringExtra("gameId"));
        NetRequest.request(this).setParams(httpParams).get(AppApi.URL_GAME_DETAIL_H5, new HttpJsonCallBackDialog<H5GameDetailBean>() {
            @Override
            public void onDataSuccess(H5GameDetailBean data) {
                // A response whose data is null is ignored, so the views keep their layout
                // defaults and gameBean stays null.
                if (data.getData() != null) {
                    setupData(data);
                }
            }
        });
        setupUI();
    }


    private void setupUI() {
        // This comes after onCreate hid the share icon, so the icon ends up visible.
        ivShare.setVisibility(View.VISIBLE);
        tvTitleName.setText(getString(R.string.app_name));
        HsApplication application = (HsApplication)HsApplication.getInstance();
        // The application-wide value decides whether the dvThree section appears; setupData checks
        // the same value again for llFanli.
        if(application.getIsReal() == 0){
            dvThree.setVisibility(View.GONE);
        }
    }


    private void setupData(H5GameDetailBean data) {
        gameBean = data.getData().getGame_info();
        // Joining with "" turns the value into a String, so a null name shows as the text null.
        tvTitleName.setText("" + gameBean.getName());
        tvGameName.setText("" + gameBean.getName());
        // For example, a downnum of 120 shows as "点击 : 120次".
        tvDownloadCount.setText("点击 : " + gameBean.getDownnum() + "次");
        GlideDisplay.display(ivGameIcon, gameBean.getLogo());


        tvShowPayText.setText("类型:" + gameBean.getGametype());



        tvDesc.setText(gameBean.getAbout());

        rcyGameImgs.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // The adapter is attached before the empty check, and the strip is hidden when the picture
        // list is null or empty.
        rcyGameImgs.setAdapter(new GameImageAdapter(gameBean.getPic()));
        if(gameBean.getPic() == null || gameBean.getPic().size() == 0) {
            rcyGameImgs.setVisibility(View.GONE);
        } else {
            rcyGameImgs.setVisibility(View.VISIBLE);
        }


        HsApplication application = (HsApplication)HsApplication.getInstance();
        // When the value is 0, the gift branch is skipped completely, so llGift and ivGifts keep
        // whatever visibility the layout gives them.
        if(application.getIsReal() == 0){
            llFanli.setVisibility(View.GONE);
        } else {
            // With one or more gifts, the list gets a vertical layout and is shown together with
            // its icon; otherwise both are hidden.
            if (data.getData().getGame_gifts().size() > 0) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                recyGifts.setLayoutManager(layoutManager);
                recyGifts.setAdapter(new H5GiftsAdapter(data.getData().getGame_gifts(), mContext));
                llGift.setVisibility(View.VISIBLE);
                ivGifts.setVisibility(View.VISIBLE);
            } else {
                llGift.setVisibility(View.GONE);
                ivGifts.setVisibility(View.GONE);
            }
        }
    }

    @OnClick({R.id.iv_return, R.id.tv_open_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.tv_open_text:
                // When the user is not logged in, this method only opens LoginActivity and does
                // not retry, so the user has to tap again after logging in.
                if (AppLoginControl.isLogin()) {
                    // gameBean is only set after the detail request succeeds, so tapping open
                    // before then does nothing.
                    if (gameBean != null) {
                        // It passes an empty string and the game's getGamelogin value to the web
                        // view.
                        H5WebViewActivity.start(mContext,"",gameBean.getGamelogin());
                    }
                } else {
                    LoginActivity.start(mContext);
                }

                break;
        }
    }


    ViewPager.OnPageChangeListener pageChangeListener;


    /**
     * Neither super nor setIntent is called, so getIntent() still returns the first intent and the
     * game shown does not change.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        if (intent != null) {
            intent.getIntExtra("position", 0);
        }
    }

    public static void start(Context mContext, String gameId) {
        Intent starter = new Intent(mContext, H5GameDetailActivity.class);
        starter.putExtra("gameId",gameId);
        mContext.startActivity(starter);
    }
}
