/*
 * Shows one member's profile, chosen by the "memid" extra, with a follow toggle and a one-page
 * pager holding that member's message list. setupUI reads the id and then makes two calls.
 * sendInfo posts the id to FOCUS_INFO and fills in the name, avatar, level badge, bio, the three
 * counters and the follow button from the reply. sendNum builds the pager around a single
 * FocusMessageListFragment. Tapping the button posts to FOCUS_SEND and flips the local isfocused
 * flag, which sendInfo first sets from the server. Tab selection, page changes and onPause all
 * release every JZ video player.
 */
package com.cysavia.huosuapp.ui.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.kymjs.rxvolley.client.HttpParams;
import com.welvivex.rxvolley.HttpJsonCallBackDialog;
import com.welvivex.rxvolley.NetRequest;
import com.welvivex.views.imageview.CircleImageView;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.base.MyBaseActivity;
import com.cysavia.huosuapp.bean.CommonBean;
import com.cysavia.huosuapp.bean.MessageRedBean;
import com.cysavia.huosuapp.bean.UserBaseBean;
import com.cysavia.huosuapp.http.AppApi;
import com.cysavia.huosuapp.player.JZVideoPlayerStandard;
import com.cysavia.huosuapp.ui.my.adapter.CommonVpAdapter;
import com.cysavia.huosuapp.util.GlideLoadUtils;

import java.util.ArrayList;
import java.util.List;

public class FocusActivity extends MyBaseActivity {
    @BindView(R.id.iv_return)
    LinearLayout ivReturn;
    @BindView(R.id.tab_message)
    SlidingTabLayout tabMessage;
    @BindView(R.id.vp_message)
    ViewPager vpMessage;

    /**
     * Built in sendNum together with fragmentList. Each holds one entry, and CommonVpAdapter
     * receives both.
     */
    private String[] titleName;
    private List<Fragment> fragmentList;
    CommonVpAdapter commonVpAdapter;

    MessageRedBean messageRedBean;
    @BindView(R.id.user_headImg)
    CircleImageView userHeadImg;
    @BindView(R.id.tv_userName)
    TextView tvUserName;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_fouce)
    TextView tvFouce;
    @BindView(R.id.tv_fans)
    TextView tvFans;
    @BindView(R.id.tv_like)
    TextView tvLike;
    @BindView(R.id.tv_lv)
    TextView tvLv;
    @BindView(R.id.btn_download)
    Button btnDownload;

    /**
     * Kept from getIntent() in setupUI, and the only source of memid.
     */
    Intent intent;
    private String memid;
    /**
     * Follow state. 0 shows "关注" with red text, and any other value shows "已关注" in gray. It is set
     * from the server in sendInfo and flipped locally in sendFocus.
     */
    int isfocused;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_focus);
        ButterKnife.bind(this);
        setupUI();
    }

    private  void setupUI() {
        intent = getIntent();
        memid = intent.getStringExtra("memid");
        // memid is read above because both calls use it. sendInfo finishes asynchronously, while
        // sendNum builds the pager right away.
        sendInfo();
        sendNum();

    }

    private void sendInfo() {
        HttpParams httpParams=AppApi.getHttpParams(true);
        httpParams.put("mem_id",memid);
        NetRequest.request(this).setParams(httpParams).post(AppApi.FOCUS_INFO, new HttpJsonCallBackDialog<UserBaseBean>() {

            @Override
            public void onDataSuccess(UserBaseBean cancelSuccessBean) {
                tvUserName.setText(cancelSuccessBean.getData().getNickname());
                // The avatar is loaded only for a non-null URL. R.mipmap.userdefault goes to the
                // loader along with it.
                if (cancelSuccessBean.getData().getHeadimgurl() != null) {
                    GlideLoadUtils.getInstance().glideAvatarLoad(mActivity, cancelSuccessBean.getData().getHeadimgurl(), userHeadImg, R.mipmap.userdefault);
                }
                // Only the exact string "0" gets the gray badge. The text is always "LV" plus the
                // level, so "3" shows "LV3".
                if("0".equals(cancelSuccessBean.getData().getLevel())){
                    tvLv.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btn_newdown_gray));
                }else {
                    tvLv.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btn_orange2));
                }
                tvLv.setText("LV"+cancelSuccessBean.getData().getLevel());
                // Only an empty profile string is swapped for the fixed placeholder text.
                if("".equals(cancelSuccessBean.getData().getProfile())){
                    tvDesc.setText("这个人很神秘");
                }else {
                    tvDesc.setText(cancelSuccessBean.getData().getProfile());
                }

                tvFouce.setText(cancelSuccessBean.getData().getFocus());
                tvFans.setText(cancelSuccessBean.getData().getBefocus());
                tvLike.setText(cancelSuccessBean.getData().getLike());
                // This is the first value of the flag that sendFocus later toggles.
                isfocused=cancelSuccessBean.getData().getIsfocused();
                if(isfocused == 0){
                    btnDownload.setText("关注");
                    btnDownload.setBackgroundResource(R.drawable.bg_btn_newdown);
                    btnDownload.setTextColor(mContext.getResources().getColor(R.color.bg_red));
                }else{
                    btnDownload.setText("已关注");
                    btnDownload.setBackgroundResource(R.drawable.bg_btn_newdown_gray);
                    btnDownload.setTextColor(mContext.getResources().getColor(R.color.gray3));
                }
                // The follow button is made visible here, after isfocused holds the server's
                // value.
                btnDownload.setVisibility(View.VISIBLE);
            }
        });
    }


    private void sendNum() {
        // One empty title goes with one fragment, which is created for position 0 and this
        // member's memid.
        titleName = new String[]{""};
        fragmentList = new ArrayList<>();
        fragmentList.add(FocusMessageListFragment.getInstance(0, memid));
        commonVpAdapter = new CommonVpAdapter(getSupportFragmentManager(), fragmentList, titleName);
        vpMessage.setAdapter(commonVpAdapter);
        tabMessage.setViewPager(vpMessage);
        // Selecting or reselecting a tab stops any playing video.
        tabMessage.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                JZVideoPlayerStandard.releaseAllVideos();
            }

            @Override
            public void onTabReselect(int position) {
                JZVideoPlayerStandard.releaseAllVideos();

            }
        });
        // Only onPageSelected acts, releasing videos when the pager lands on a page.
        vpMessage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                JZVideoPlayerStandard.releaseAllVideos();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Starts without the extra, so getStringExtra returns null and memid is null in setupUI.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, FocusActivity.class);
        context.startActivity(starter);
    }

    /**
     * Passes the member id that setupUI reads back from the "memid" extra.
     */
    public static void start(Context context,String memid) {
        Intent starter = new Intent(context, FocusActivity.class);
        starter.putExtra("memid",memid);
        context.startActivity(starter);
    }

    /**
     * The same FOCUS_SEND post is made whether following or unfollowing. On success the reply body
     * is not read. The flag goes from 1 to 0, or from any other value to 1, and the button is
     * restyled to match.
     */
    private void sendFocus() {
        HttpParams httpParams=AppApi.getHttpParams(true);
        httpParams.put("mem_id",memid);
        NetRequest.request(FocusActivity.this).setParams(httpParams).post(AppApi.FOCUS_SEND, new HttpJsonCallBackDialog<CommonBean>() {
            @Override
            public void onDataSuccess(CommonBean collectSuccessBean) {
                if (isfocused==1){
                    btnDownload.setText("关注");
                    btnDownload.setBackgroundResource(R.drawable.bg_btn_newdown);
                    btnDownload.setTextColor(mContext.getResources().getColor(R.color.bg_red));
                    isfocused=0;
                }else {
                    isfocused=1;
                    btnDownload.setText("已关注");
                    btnDownload.setBackgroundResource(R.drawable.bg_btn_newdown_gray);
                    btnDownload.setTextColor(mContext.getResources().getColor(R.color.gray3));
                }
            }
        });

    }

    /**
     * Return closes the screen, and the follow button sends the toggle request.
     */
    @OnClick({R.id.iv_return, R.id.btn_download})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.btn_download:
                sendFocus();
                break;
        }

    }

    /**
     * Closes the activity directly, the same as the return button.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Stops video playback whenever the activity leaves the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        JZVideoPlayerStandard.releaseAllVideos();
    }
}
