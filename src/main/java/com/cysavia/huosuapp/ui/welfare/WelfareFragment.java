/*
 * Shows the welfare screen: a pull-to-refresh list whose sections come from one paged server
 * request, plus a promotion banner loaded by a separate request. When the view is created lazily,
 * setupUI wires the refresh layout to the adapter and registers this fragment as its listener, so
 * each refresh calls back into getPageData. It then starts the first refresh and the promotion
 * request. getPageData fills adapter sections from the response and reports the outcome to the
 * refresh layout through resultLoadData in each success, error and failure branch. The promotion
 * entry stored by setupPromotion is what a tap on the promotion image later opens.
 */
package com.cysavia.huosuapp.ui.welfare;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kymjs.rxvolley.client.HttpParams;
import com.welvivex.rxvolley.HttpJsonCallBackDialog;
import com.welvivex.rxvolley.NetRequest;
import com.welvivex.utils.GlideDisplay;
import com.welvivex.views.refresh.mvc.AdvRefreshListener;
import com.welvivex.views.refresh.mvc.BaseRefreshLayout;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.adapter.WelfareAdapter;
import com.cysavia.huosuapp.base.AutoLazyFragment;
import com.cysavia.huosuapp.base.HsApplication;
import com.cysavia.huosuapp.base.MyUltraRefreshLayout;
import com.cysavia.huosuapp.bean.PromotionBean;
import com.cysavia.huosuapp.bean.WelfareBean;
import com.cysavia.huosuapp.http.AppApi;
import com.cysavia.huosuapp.ui.web.WebViewActivity;
import com.cysavia.huosuapp.view.TitleMainItem;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

    public class WelfareFragment extends AutoLazyFragment implements AdvRefreshListener {
        @BindView(R.id.recyclerView)
        RecyclerView recyclerView;
        @BindView(R.id.ptrRefresh)
        PtrFrameLayout ptrRefresh;
        @BindView(R.id.ll_promotion)
        RelativeLayout llPromotion;
        @BindView(R.id.iv_promotion)
        ImageView ivPromotion;
        @BindView(R.id.iv_promotion_close)
        ImageView ivPromotionClose;
        private WelfareAdapter welfareAdapter;
        /**
         * First entry of the last promotion list with a nonzero count; it stays null until then,
         * and while null a tap on the image does nothing.
         */
        private PromotionBean.ShareBean promotionBean;
        /**
         * Created in setupUI; onResumeLazy calls refresh on it, so setupUI must have run before
         * the first lazy resume.
         */
        private BaseRefreshLayout<List<?>> baseRefreshLayout;
        @BindView(R.id.titleitem)
        public TitleMainItem titleItem;

        public WelfareFragment() {

        }

        public static Fragment getInstance() {
            // The arguments are an empty Bundle, so the fragment receives no input values.
            WelfareFragment activitiesFragment = new WelfareFragment();
            Bundle bundle = new Bundle();
            activitiesFragment.setArguments(bundle);
            return activitiesFragment;
        }

        @Override
        protected void onCreateViewLazy(Bundle savedInstanceState) {
            super.onCreateViewLazy(savedInstanceState);
            setContentView(R.layout.fragment_recommand);
            titleItem.setType(0, "");
            setupUI();
        }

        private void setupPromotion() {
            HttpParams httpParams = AppApi.getHttpParams(true);
            NetRequest.request(this).setParams(httpParams).get(AppApi.MAIN_PROMOTION, new HttpJsonCallBackDialog<PromotionBean>() {
                @Override
                public void onDataSuccess(PromotionBean data) {
                    // A null response, null data or a zero count hides the image, its container
                    // and the close button; only a nonzero count can show them.
                    if (data != null && data.getData() != null) {
                        HsApplication instance = (HsApplication) HsApplication.getInstance();
                        if (data.getData().getCount() != 0) {
                            // Even with a nonzero count, a getIsReal() of 0 keeps all three views
                            // hidden, although the entry is still stored and its icon loaded
                            // below.
                            if (instance.getIsReal() == 0) {
                                ivPromotion.setVisibility(View.GONE);
                                llPromotion.setVisibility(View.GONE);
                                ivPromotionClose.setVisibility(View.GONE);
                            } else {
                                ivPromotion.setVisibility(View.VISIBLE);
                                llPromotion.setVisibility(View.VISIBLE);
                                ivPromotionClose.setVisibility(View.VISIBLE);
                            }
                            // Only the first list entry is kept and shown, however many the server
                            // returns.
                            promotionBean = data.getData().getList().get(0);
                            GlideDisplay.display(ivPromotion, promotionBean.getIcon());
                        } else {
                            ivPromotion.setVisibility(View.GONE);
                            llPromotion.setVisibility(View.GONE);
                            ivPromotionClose.setVisibility(View.GONE);
                        }
                    } else {
                        ivPromotion.setVisibility(View.GONE);
                        llPromotion.setVisibility(View.GONE);
                        ivPromotionClose.setVisibility(View.GONE);
                    }
                }
            });
        }

        private void setupUI() {
            // The refresh layout wraps ptrRefresh and drives paging; the adapter also gets
            // ptrRefresh.
            baseRefreshLayout = new MyUltraRefreshLayout<>(ptrRefresh, mContext);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            welfareAdapter = new WelfareAdapter(this, ptrRefresh);
            baseRefreshLayout.setAdapter(welfareAdapter);
            // The key is the class name with 1 appended by string concatenation, for example
            // com.cysavia.huosuapp.ui.welfare.WelfareFragment1.
            baseRefreshLayout.setAdvRefreshListener(this, this.getClass().getName() + 1);
            // The first refresh calls back into getPageData through the listener registered above.
            baseRefreshLayout.refresh();
            setupPromotion();
        }

        @Override
        public void getPageData(final int requestPageNo) {
            HttpParams httpParams = AppApi.getHttpParams(true);
            // Each request sends ct 2, the requested page number and offset 10.
            httpParams.put("ct", 2);
            httpParams.put("page", requestPageNo);
            httpParams.put("offset", 10);
            NetRequest.request(this).setParams(httpParams).get(AppApi.WELFARE_LIST, new HttpJsonCallBackDialog<WelfareBean>() {
                @Override
                public void onDataSuccess(WelfareBean data) {
                    // Each section goes to the adapter under its own type key: the banner list
                    // under 1 on every success, and mission, coupon and gift lists under 2, 4 and
                    // 5 only when their count is nonzero.
                    if (data != null && data.getData() != null) {
                        //banner
                        welfareAdapter.notifyDataChanged(data.getData().getBanner().getList(), 1);
                        //任务
                        if (data.getData().getMission().getCount() != 0)
                            welfareAdapter.notifyDataChanged(data.getData().getMission().getList(), 2);
                        //优惠券
                        if (data.getData().getCoupon().getCount() != 0)
                            welfareAdapter.notifyDataChanged(data.getData().getCoupon().getList(), 4);
                        //礼包推荐
                        if (data.getData().getGift_tj().getCount() != 0)
                            welfareAdapter.notifyDataChanged(data.getData().getGift_tj().getGift_list(), 5);

                        // Only the banner list and banner count are reported to the refresh
                        // layout, with 10 as the third argument, so paging follows the banner
                        // section.
                        baseRefreshLayout.resultLoadData(data.getData().getBanner().getList(), data.getData().getBanner().getCount(), 10);
                    } else {
                        // A 404 reports an empty list and steps the page number back by one, for
                        // example a request for page 3 reports page 2.
                        if (data.getCode() == 404) {
                            baseRefreshLayout.resultLoadData(new ArrayList(), requestPageNo - 1);
                        } else {
                            baseRefreshLayout.resultLoadData(null, null);
                        }
                    }
                }

                @Override
                public void onJsonSuccess(int code, String msg, String data) {
                    // This callback reports an empty list with a null second argument instead of
                    // filling any section.
                    baseRefreshLayout.resultLoadData(new ArrayList(), null);
                }

                @Override
                public void onFailure(int errorNo, String strMsg, String completionInfo) {
                    // A network or parse failure reports null for both values.
                    baseRefreshLayout.resultLoadData(null, null);
                }
            });
        }

        public RecyclerView getRecyclerView() {
            return recyclerView;
        }

        @OnClick({R.id.iv_promotion, R.id.iv_promotion_close})
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.iv_promotion:
                    if (promotionBean != null) {
                        try {
                            // Share type 1 opens the web page with the share title, icon, content,
                            // url and id; any other type opens it with just the name and url.
                            if (promotionBean.getShare_type() == 1) {
                                WebViewActivity.start(mContext, promotionBean.getAct_name(), promotionBean.getAct_url(),
                                        promotionBean.getShare_type(), promotionBean.getShare_title(), promotionBean.getShare_icon(),
                                        promotionBean.getShare_content(), promotionBean.getShare_url(), promotionBean.getShare_id());
                            } else {
                                WebViewActivity.start(mContext, promotionBean.getAct_name(), promotionBean.getAct_url());
                            }
                        } catch (Exception e) {
                            // Any exception while reading the share fields falls back to opening
                            // the page with only its name and url.
                            e.printStackTrace();
                            WebViewActivity.start(mContext, promotionBean.getAct_name(), promotionBean.getAct_url());
                        }
                    }
                    break;
                case R.id.iv_promotion_close:
                    // The promotion stays hidden until setupPromotion runs again, which happens
                    // only from setupUI.
                    llPromotion.setVisibility(View.GONE);
                    ivPromotion.setVisibility(View.GONE);
                    ivPromotionClose.setVisibility(View.GONE);
                    break;
            }
        }

        @Override
        protected void onResumeLazy() {
            super.onResumeLazy();
            // Every lazy resume reloads the list; the promotion request is not repeated here.
            baseRefreshLayout.refresh();
        }
    }
