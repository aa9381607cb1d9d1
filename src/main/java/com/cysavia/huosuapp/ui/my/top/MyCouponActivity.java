/*
 * Shows two CouponListFragment tabs in a ViewPager, with a pull-to-refresh list of benefit offers
 * below them. setupUI builds the fragment list in the same order as titleNames, gives both to
 * CommonVpAdapter and links the tab strip to the pager. It then wraps the ptr_benefits frame in a
 * MyUltraRefreshLayout with a SongBenefitsAdapter and starts a refresh, which calls getPageData on
 * this activity. The coupon tabs load their own data; only the benefit list is fetched here.
 */
package com.cysavia.huosuapp.ui.my.top;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.welvivex.rxvolley.HttpJsonCallBackDialog;
import com.welvivex.rxvolley.NetRequest;
import com.welvivex.views.refresh.mvc.AdvRefreshListener;
import com.welvivex.views.refresh.mvc.BaseRefreshLayout;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.adapter.SongBenefitsAdapter;
import com.cysavia.huosuapp.base.MyBaseActivity;
import com.cysavia.huosuapp.base.MyUltraRefreshLayout;
import com.cysavia.huosuapp.bean.GameDetailBean;
import com.cysavia.huosuapp.bean.SearchUnionBean;
import com.cysavia.huosuapp.http.AppApi;
import com.cysavia.huosuapp.ui.my.adapter.CommonVpAdapter;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the two coupon tabs in a ViewPager linked to a sliding tab strip, and under them the
 * benefit offers, each opening its detail.
 */
public class MyCouponActivity extends MyBaseActivity implements AdvRefreshListener {

    /**
     * Index 0 holds the TYPE_DAI list and index 1 the TYPE_YOU list, matching titleNames by
     * position.
     */
    private List<Fragment> fragmentList;
    CommonVpAdapter commonVpAdapter;
    private SongBenefitsAdapter benefitsAdapter;
    private BaseRefreshLayout<List<GameDetailBean.BenefitsInfo>> baseRefreshLayout;

    @BindView(R.id.iv_return)
    LinearLayout ivReturn;
    @BindView(R.id.tv_titleName)
    TextView tvTitleName;
    @BindView(R.id.tab_message)
    SlidingTabLayout tabMessage;
    @BindView(R.id.vp_message)
    ViewPager vpMessage;

    /**
     * The order must match fragmentList: the first title names the type 0 tab.
     */
    private String[] titleNames = {"代金券", "优惠券"};
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycoupon);
        ButterKnife.bind(this);
        setupUI();
    }

    protected void setupUI() {

        tvTitleName.setText("我的卡券");

        fragmentList = new ArrayList<>();

        // The values 0 and 1 are CouponListFragment.TYPE_DAI and TYPE_YOU, in the same order as
        // the titles.
        fragmentList.add(CouponListFragment.getInstance(0));
        fragmentList.add(CouponListFragment.getInstance(1));


        commonVpAdapter = new CommonVpAdapter(getSupportFragmentManager(), fragmentList, titleNames);
        vpMessage.setAdapter(commonVpAdapter);
        // This must follow setAdapter, because the tab strip builds its tabs from the pager's
        // adapter.
        tabMessage.setViewPager(vpMessage);

        // The benefit frame and its list are looked up directly here rather than through bound
        // fields.
        baseRefreshLayout = new MyUltraRefreshLayout<>((PtrFrameLayout) findViewById(R.id.ptr_benefits), mContext);
        ((RecyclerView) findViewById(R.id.rcy_benefits)).setLayoutManager(new LinearLayoutManager(mContext));
        benefitsAdapter = new SongBenefitsAdapter(mContext, baseRefreshLayout);
        baseRefreshLayout.setAdapter(benefitsAdapter);
        // The listener is set before refresh() so that the first load reaches getPageData.
        baseRefreshLayout.setAdvRefreshListener(this);
        baseRefreshLayout.refresh();
    }

    /**
     * The benefit offers come in one answer, as the benefit part of a SearchUnionBean.
     */
    @Override
    public void getPageData(int requestPageNo) {
        NetRequest.request(this).setParams(AppApi.getHttpParams(true)).get(AppApi.BENEFIT_LIST, new HttpJsonCallBackDialog<SearchUnionBean>() {
            @Override
            public void onDataSuccess(SearchUnionBean data) {
                // A missing answer, data part or benefit part all collapse to null here.
                SearchUnionBean.BenefitBean benefit = data == null || data.getData() == null ? null : data.getData().getBenefit();
                // A null benefit or list becomes an empty list, so every successful answer shows a
                // list, possibly empty; null is passed only from onFailure.
                baseRefreshLayout.resultLoadData(benefit == null || benefit.getList() == null
                        ? new ArrayList<GameDetailBean.BenefitsInfo>() : benefit.getList(), null);
            }

            @Override
            public void onFailure(int errorNo, String strMsg, String completionInfo) {
                baseRefreshLayout.resultLoadData(null, null);
            }
        });
    }

    @OnClick({R.id.iv_return})
    public void onClick(View v) {
        if (v.getId() == R.id.iv_return) {
            finish();
        }
    }

    /**
     * Starts the screen with no extras, since the tab types are fixed in setupUI.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, MyCouponActivity.class);
        context.startActivity(starter);
    }
}
