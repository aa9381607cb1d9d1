package com.cysavia.huosuapp.ui.my.top;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.welvivex.views.refresh.mvc.BaseRefreshLayout;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.adapter.SongBenefitsAdapter;
import com.cysavia.huosuapp.base.MyBaseActivity;
import com.cysavia.huosuapp.bean.GameDetailBean;
import com.cysavia.huosuapp.ui.my.adapter.CommonVpAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the two coupon tabs in a ViewPager linked to a sliding tab strip.
 */
public class MyCouponActivity extends MyBaseActivity {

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
     * The order must match the fragments added in setupUI, where index 0 is TYPE_DAI and index 1
     * is TYPE_YOU.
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

        // The literals 0 and 1 have the same values as CouponListFragment.TYPE_DAI and TYPE_YOU.
        fragmentList.add(CouponListFragment.getInstance(0));
        fragmentList.add(CouponListFragment.getInstance(1));


        commonVpAdapter = new CommonVpAdapter(getSupportFragmentManager(), fragmentList, titleNames);
        vpMessage.setAdapter(commonVpAdapter);
        // The tab strip reads its titles from the adapter, so the adapter has to be set on the
        // pager first.
        tabMessage.setViewPager(vpMessage);
    }

    @OnClick({R.id.iv_return})
    public void onClick(View v) {
        if (v.getId() == R.id.iv_return) {
            finish();
        }
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, MyCouponActivity.class);
        context.startActivity(starter);
    }
}
