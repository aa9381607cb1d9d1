/*
 * Shows the welfare tab as a lazily built fragment: a title bar, an image banner filled from the
 * welfare list request, and two gift-list pages under a tab strip. setupUI builds the pager with
 * the child fragment manager, asks for page 1 and repositions the banner's page indicator.
 * onResumeLazy asks for page 1 again, so the banner is refreshed on each lazy resume. A banner
 * click opens a web page or a game detail screen depending on the item's game id. The promotion
 * image opens a web page from promotionBean, and its close button hides the promotion views.
 */
package com.cysavia.huosuapp.ui.channel;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.kymjs.rxvolley.client.HttpParams;
import com.welvivex.rxvolley.HttpJsonCallBackDialog;
import com.welvivex.rxvolley.NetRequest;
import com.welvivex.utils.GlideDisplay;
import com.welvivex.views.convenientbanner.holder.CBViewHolderCreator;
import com.welvivex.views.convenientbanner.holder.Holder;
import com.welvivex.views.convenientbanner.listener.OnItemClickListener;
import com.welvivex.views.refresh.mvc.AdvRefreshListener;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.base.AutoLazyFragment;
import com.cysavia.huosuapp.bean.BannerListBean;
import com.cysavia.huosuapp.bean.PromotionBean;
import com.cysavia.huosuapp.bean.WelfareBean;
import com.cysavia.huosuapp.http.AppApi;
import com.cysavia.huosuapp.ui.cloudgame.GameDetailActivity;
import com.cysavia.huosuapp.ui.my.adapter.CommonVpAdapter;
import com.cysavia.huosuapp.ui.web.WebViewActivity;
import com.cysavia.huosuapp.ui.welfare.GiftListFragment;
import com.cysavia.huosuapp.view.CusConvenientBanner;
import com.cysavia.huosuapp.view.TitleMainItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 频道福利
 */
public class ChannelWelfareFragment extends AutoLazyFragment implements AdvRefreshListener {

    @BindView(R.id.convenientBanner)
    CusConvenientBanner convenientBanner;
    @BindView(R.id.tab_gift)
    SlidingTabLayout tabTicket;
    @BindView(R.id.vp_gift)
    ViewPager vpTicket;
    @BindView(R.id.iv_promotion)
    ImageView ivPromotion;
    @BindView(R.id.iv_promotion_close)
    ImageView ivPromotionClose;
    @BindView(R.id.ll_promotion)
    RelativeLayout llPromotion;
    @BindView(R.id.titleitem)
    public TitleMainItem titleItem;

    private List<Fragment> fragmentList;
    CommonVpAdapter commonVpAdapter;

    /**
     * Titles line up by index with the two pages in fragmentList.
     */
    private String[] titleNames = {"推荐礼包", "最新礼包"};
    /**
     * While this is null, clicks on the promotion image do nothing.
     */
    private PromotionBean.ShareBean promotionBean;

    /**
     * Returns a new fragment with an empty arguments Bundle.
     */
    public static Fragment getInstance() {
        ChannelWelfareFragment activitiesFragment = new ChannelWelfareFragment();
        Bundle bundle = new Bundle();
        activitiesFragment.setArguments(bundle);
        return activitiesFragment;
    }


    /**
     * The layout is set before titleItem and the other view fields are touched.
     */
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_channelwelfare);
        titleItem.setType(0,"");
        setupUI();
    }

    private void setupUI() {
        fragmentList = new ArrayList<>();
        fragmentList.add(GiftListFragment.getInstance(0));
        fragmentList.add(GiftListFragment.getInstance(1));
        // The child fragment manager is used because the pages live inside this fragment.
        commonVpAdapter = new CommonVpAdapter(getChildFragmentManager(), fragmentList, titleNames);
        vpTicket.setAdapter(commonVpAdapter);
        tabTicket.setViewPager(vpTicket);
        // Fills the banner; the same request runs again from onResumeLazy.
        getPageData(1);

        // Searches the siblings of the banner's internal ViewPager for the page-dot container with
        // id loPageTurningPoint. It centres that container horizontally and gives it a 10 px
        // bottom margin. The cast assumes that container sits in a RelativeLayout.
        ViewGroup viewGroup = (ViewGroup) convenientBanner.getViewPager().getParent();
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            if (viewGroup.getChildAt(i).getId() == R.id.loPageTurningPoint) {
                View group = viewGroup.getChildAt(i);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) group.getLayoutParams();
                // -1 is RelativeLayout.TRUE, which switches the rule on.
                params.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
                params.setMargins(0, 0, 0, 10);
                group.setLayoutParams(params);
            }
        }
    }

    @Override
    public void getPageData(int requestPageNo) {
        HttpParams httpParams = AppApi.getHttpParams(true);
        httpParams.put("ct", 2);
        // The page number comes from the caller; both callers here pass 1.
        httpParams.put("page", requestPageNo);
        httpParams.put("offset", 10);
        NetRequest.request(this).setParams(httpParams)
                .get(AppApi.WELFARE_LIST, new HttpJsonCallBackDialog<WelfareBean>() {
                    @Override
                    public void onDataSuccess(WelfareBean data) {
                        if (data != null && data.getData() != null) {
                            // 设置banner
                            final List<BannerListBean.Banner> bannerList = data.getData().getBanner().getList();

                            convenientBanner.setPages(
                                    new CBViewHolderCreator<NetImageHolderView>() {
                                        @Override
                                        public NetImageHolderView createHolder() {
                                            return new NetImageHolderView();
                                        }
                                    }, bannerList)
                                    .setPageIndicator(new int[]{R.mipmap.dot_normal, R.mipmap.dot_focus})
                                    .setOnItemClickListener(new OnItemClickListener() {
                                        @Override
                                        public void onItemClick(int position) {
                                            // position indexes bannerList, the list given to
                                            // setPages.
                                            BannerListBean.Banner banner = bannerList.get(position);
                                            // An empty game id or "0" means the banner links to a
                                            // web page. Otherwise a game detail screen opens; for
                                            // example, gameid "125" leads to
                                            // GameDetailActivity.start(activity, "125").
                                            if (TextUtils.isEmpty(banner.getGameid()) || "0".equals(banner.getGameid())) {
                                                try {
                                                    // Share type 1 passes the share fields to the web
                                                    // page. If that call throws, the catch falls back to
                                                    // the plain three-argument start.
                                                    if (banner.getShare_type() == 1) {
                                                        WebViewActivity.start(getActivity(), banner.getName(), banner.getUrl(), banner.getShare_type(), banner.getShare_title(), banner.getShare_icon(), banner.getShare_content(),banner.getShare_url(),banner.getShare_id());
                                                    } else {
                                                        WebViewActivity.start(getActivity(), banner.getName(), banner.getUrl());
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    WebViewActivity.start(getActivity(), banner.getName(), banner.getUrl());
                                                }

                                                // Stops web-link banners from also opening the game
                                                // detail screen.
                                                return;
                                            }

                                            GameDetailActivity.start(getActivity(), banner.getGameid());
                                        }
                                    });

                            // Only acts when the banner is not already turning, so a repeat
                            // request does not restart a running timer. For example, 3 banners
                            // start auto paging every 3000 ms, while 1 banner stops paging.
                            if (!convenientBanner.isTurning() && bannerList != null) {
                                if (bannerList.size() > 1) {
                                    //开始自动翻页
                                    convenientBanner.startTurning(3000);
                                } else {
                                    //停止翻页
                                    convenientBanner.stopTurning();
                                }
                            }
                        }
                    }

                    // Empty overrides: the raw-JSON and failure paths get no extra handling here,
                    // so the banner keeps its previous content.
                    @Override
                    public void onJsonSuccess(int errorNo, String strMsg, String t) {

                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg, String completionInfo) {

                    }
                });
    }

    /**
     * Inner holder for banner pages. createView makes one stretched ImageView that the holder
     * keeps, and UpdateUI later loads the banner's image URL into that same view. createView must
     * therefore run before UpdateUI.
     */
    public class NetImageHolderView implements Holder<BannerListBean.Banner> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, BannerListBean.Banner data) {
            String imageUrl = data.getImage();
            GlideDisplay.displayDefaulNoPlaceHolder(imageView, imageUrl);
        }
    }

    @OnClick({R.id.iv_promotion, R.id.iv_promotion_close})
    public void onClick(View view) {
        switch (view.getId()) {
            // Close hides the container, the image and the close button itself.
            case R.id.iv_promotion_close:
                llPromotion.setVisibility(View.GONE);
                ivPromotion.setVisibility(View.GONE);
                ivPromotionClose.setVisibility(View.GONE);
                break;
            case R.id.iv_promotion:
                // Follows the same share-type rule and fallback as a banner click, using the
                // activity name and URL.
                if (promotionBean != null) {
                    try {
                        if (promotionBean.getShare_type() == 1) {
                            WebViewActivity.start(mContext, promotionBean.getAct_name(), promotionBean.getAct_url(), promotionBean.getShare_type(), promotionBean.getShare_title(), promotionBean.getShare_icon(), promotionBean.getShare_content(),promotionBean.getShare_url(),promotionBean.getShare_id());
                        } else {
                            WebViewActivity.start(mContext, promotionBean.getAct_name(), promotionBean.getAct_url());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        WebViewActivity.start(mContext, promotionBean.getAct_name(), promotionBean.getAct_url());
                    }
                }

                break;
        }
    }

    /**
     * Reloads page 1 so the banner reflects the latest data each time the fragment resumes.
     */
    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        getPageData(1);
    }
}
