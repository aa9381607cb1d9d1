/*
 * Builds the game tab: a sliding tab strip over a view pager of game pages, plus search and
 * download buttons. On lazy creation it reads the application-wide type string. If the type is
 * empty, it posts an open-app request with device data and stores the returned settings in the
 * application object. It then shows a two-page layout and sets the type to "pc", but only while
 * the type is still empty and the pager is bound. A non-empty type shows the three-page layout at
 * once. A failed request raises a flag that onHiddenChanged uses to retry, and onResumeLazy shows
 * or hides the download badge.
 */
package com.cysavia.huosuapp.ui.game;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.kymjs.rxvolley.client.HttpParams;
import com.welvivex.application.BaseApplication;
import com.welvivex.rxvolley.HttpJsonCallBackDialog;
import com.welvivex.rxvolley.NetRequest;
import com.welvivex.utils.BaseAppUtil;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.base.AutoLazyFragment;
import com.cysavia.huosuapp.base.HsApplication;
import com.cysavia.huosuapp.bean.DeviceBean;
import com.cysavia.huosuapp.bean.OpenBean;
import com.cysavia.huosuapp.http.AppApi;
import com.cysavia.huosuapp.ui.download.DownloadManagerActivity;
import com.cysavia.huosuapp.ui.my.adapter.CommonVpAdapter;
import com.cysavia.huosuapp.ui.search.SearchActivity;
import com.cysavia.huosuapp.util.DeviceUtil;
import com.cysavia.huosuapp.view.SplashView;

import java.util.ArrayList;
import java.util.List;

public class GameFragment extends AutoLazyFragment {
    private List<Fragment> fragmentList;
    /**
     * Titles of the three pages that setupUI adds, in the same order.
     */
    private String[] titleNames = {"分类", "折扣", "榜单"};
    /**
     * Titles of the two pages that setupChannelUI adds, in the same order.
     */
    private String[] channelTitleNames = {"分类", "榜单"};

    CommonVpAdapter commonVpAdapter;
    @BindView(R.id.tab_game)
    SlidingTabLayout tabGame;
    @BindView(R.id.vp_game)
    ViewPager vpGame;
    @BindView(R.id.iv_downnum)
    ImageView ivDownnum;
    /**
     * Set only by onFailure of the open-app request; onHiddenChanged clears it before retrying, so
     * each failure causes at most one new request.
     */
    private boolean openFailed;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_vp_game);
        HsApplication instance = (HsApplication) HsApplication.getInstance();
        // TextUtils.isEmpty is true for both null and "". In that case the pager has no adapter
        // until the open-app success callback runs.
        if(TextUtils.isEmpty(instance.getType())){
            sendOpen();
        }else{
            setupUI();
        }
    }

    private void sendOpen() {
        HttpParams httpParams = AppApi.getHttpParams(true);
        DeviceBean deviceBean = DeviceUtil.getDeviceBean(BaseApplication.getInstance());
        httpParams.put("verid", BaseAppUtil.getAppVersionName());
        httpParams.put("device_id", deviceBean.getDevice_id());
        httpParams.put("deviceinfo", deviceBean.getDeviceinfo());
        httpParams.put("uniqueid", deviceBean.getUniqueid());
        NetRequest.request().setParams(httpParams).post(AppApi.URL_OPENAPP, new HttpJsonCallBackDialog<OpenBean>() {
            @Override
            public void onJsonSuccess(int errorNo, String strMsg, String t) {

            }

            @Override
            public void onDataSuccess(OpenBean t) {
                // A response without data leaves the application state and the pager untouched,
                // and it does not set openFailed, so no retry follows.
                if (t != null && t.getData()!=null) {
                    HsApplication instance = (HsApplication) HsApplication.getInstance();
                    instance.setIsReal(t.getData().getIsreal());
                    instance.setkCoinRed(t.getData().getRead_point());
                    instance.setIcon_switch(t.getData().getIcon_switch());
                    instance.setGameTypeList(t.getData().getGame_type());
                    instance.setClassifyList(t.getData().getList_classify());
                    instance.setGameViceTypeList(t.getData().getGame_vice_type());
                    SplashView.updateSplashData(getActivity(), t.getData().getSplash());
                    // Any non-zero isreal value resets the free-red value to 0.
                    if (instance.getIsReal() != 0) {
                        instance.setFreeRed(0);
                    }
                    // The type is checked again because the reply arrives later. vpGame is null
                    // after the binding's unbind, so a reply that lands after the view is gone
                    // skips the pager setup and leaves the type empty.
                    if(TextUtils.isEmpty(instance.getType()) && vpGame != null){
                        setupChannelUI();
                        // The type is set only after the pager is filled, so later creations of
                        // this fragment go straight to setupUI with three pages.
                        instance.setType("pc");
                    }
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg, String completionInfo) {
                openFailed = true;
            }
        });
    }

    private void setupUI() {
        fragmentList = new ArrayList<>();
        fragmentList.add(GameListNewFragment.getInstance(0));
        fragmentList.add(SaleFragment.getInstance());
        fragmentList.add(RankFragment.getInstance());

        // The child fragment manager makes the pages children of this fragment rather than of the
        // activity.
        commonVpAdapter = new CommonVpAdapter(getChildFragmentManager(), fragmentList, titleNames);
        // With three pages, a limit of 3 keeps every page within three positions of the current
        // one, so all three stay created.
        vpGame.setOffscreenPageLimit(3);
        vpGame.setAdapter(commonVpAdapter);
        tabGame.setViewPager(vpGame);
    }

    private void setupChannelUI() {
        fragmentList = new ArrayList<>();
        fragmentList.add(GameListNewFragment.getInstance(0));
        fragmentList.add(RankFragment.getInstance());

        commonVpAdapter = new CommonVpAdapter(getChildFragmentManager(), fragmentList, channelTitleNames);
        // With two pages, a limit of 2 keeps both alive.
        vpGame.setOffscreenPageLimit(2);
        vpGame.setAdapter(commonVpAdapter);
        tabGame.setViewPager(vpGame);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A tab whose open-app request failed asks again when the user comes back to it.
        if (!hidden && openFailed) {
            openFailed = false;
            sendOpen();
        }
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
    }

    @OnClick({R.id.iv_search, R.id.rv_down})
    public void onClick(View view) {
        // Only the two ids bound by the annotation reach this method.
        switch (view.getId()) {
            case R.id.iv_search:
                SearchActivity.start(mContext);
                break;
            case R.id.rv_down:
                DownloadManagerActivity.start(mContext);
                break;
        }
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        HsApplication instance = (HsApplication) HsApplication.getInstance();
        // Any positive download count shows the badge. Zero or a negative count hides it with
        // INVISIBLE, which still keeps its layout space.
        if (instance.getIsDown() > 0) {
            ivDownnum.setVisibility(View.VISIBLE);
        } else {
            ivDownnum.setVisibility(View.INVISIBLE);
        }
    }
}
