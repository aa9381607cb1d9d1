/*
 * Hosts two gift-list pages in a swipeable pager with a tab strip, one GiftListFragment per type,
 * with recommended first and newest second. Tab titles come from titleNames by position, so that
 * array and fragmentList must keep the same order and length.
 */
package com.cysavia.huosuapp.ui.welfare;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.base.MyBaseActivity;
import com.cysavia.huosuapp.ui.my.adapter.CommonVpAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼包兑换码
 */
public class GiftListAcvitity extends MyBaseActivity {

    @BindView(R.id.tv_titleName)
    TextView tvTitleName;
    @BindView(R.id.tab_gift)
    SlidingTabLayout tabTicket;
    @BindView(R.id.vp_gift)
    ViewPager vpTicket;
    /**
     * Index i labels the fragment at index i of fragmentList.
     */
    private String[] titleNames = new String[]{"推荐礼包","最新礼包"};
    private List<Fragment> fragmentList;
    CommonVpAdapter commonVpAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift);
        ButterKnife.bind(this);
        setupUI();
    }

    private void setupUI() {
        tvTitleName.setText("礼包");
        fragmentList = new ArrayList<>();
        fragmentList.add(GiftListFragment.getInstance(GiftListFragment.TYPE_GIFT_TJ));
        fragmentList.add(GiftListFragment.getInstance(GiftListFragment.TYPE_GIFT_NEW));
        commonVpAdapter = new CommonVpAdapter(getSupportFragmentManager(), fragmentList, titleNames);
        vpTicket.setAdapter(commonVpAdapter);
        // setViewPager needs the pager's adapter already set, which is why the adapter is assigned
        // first.
        tabTicket.setViewPager(vpTicket);
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, GiftListAcvitity.class);
        context.startActivity(starter);
    }
    /**
     * The return button and the back key both simply finish the activity.
     */
    @OnClick(R.id.iv_return)
    public void onClick() {
        finish();
    }
    /**
     * Finishes directly instead of running the superclass's back handling.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
