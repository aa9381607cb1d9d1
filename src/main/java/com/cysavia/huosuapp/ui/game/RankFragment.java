/*
 * Shows the two rank lists, hot and new, as pages of a view pager under a tab bar. setupUI creates
 * one RankListFragment per title, with types 0 and 1, and gives the bar one tab entry per title.
 * Two listeners keep the bar and the pager in step: tab selection or reselection moves the pager,
 * and a page swipe moves the bar.
 */
package com.cysavia.huosuapp.ui.game;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.base.AutoLazyFragment;
import com.cysavia.huosuapp.entity.TabEntity;
import com.cysavia.huosuapp.ui.my.adapter.CommonVpAdapter;

import java.util.ArrayList;

public class RankFragment extends AutoLazyFragment{
    CommonVpAdapter commonVpAdapter;
    private ArrayList<Fragment> fragments;
    private ArrayList<CustomTabEntity> mTabEntities;
    private String[] titleName;
    /**
     * Both icon arrays hold the same images, so a tab's icon does not change when selected. They
     * are indexed by title position, so each needs at least as many entries as titleName.
     */
    private int[] mIconUnselectIds = {
            R.mipmap.hot_rank, R.mipmap.new_rank};
    private int[] mIconSelectIds = {
            R.mipmap.hot_rank, R.mipmap.new_rank};

    @BindView(R.id.vp_rank)
    ViewPager homePager;
    @BindView(R.id.tab_rank)
    CommonTabLayout tabHome;

    public static Fragment getInstance() {
        RankFragment classifyFragment = new RankFragment();
        Bundle bundle = new Bundle();
        classifyFragment.setArguments(bundle);
        return classifyFragment;
    }
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.activity_rank);
        setupUI();
    }

    private void setupUI() {
        fragments = new ArrayList<>();
        // The order matters: index 0 creates the hot list and index 1 the new list, matching the
        // type each RankListFragment receives.
        titleName = new String[]{"热游榜", "新游榜"};
        fragments.add(RankListFragment.getInstance(0));
        fragments.add(RankListFragment.getInstance(1));

        mTabEntities = new ArrayList<>();
        for (int i = 0; i < titleName.length; i++) {
            // The tab entries and the adapter use the same titles and indexes, which keeps tab i
            // and page i together.
            mTabEntities.add(new TabEntity(titleName[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }

        commonVpAdapter = new CommonVpAdapter(getChildFragmentManager(), fragments, titleName);
        tabHome.setTabData(mTabEntities);
        homePager.setAdapter(commonVpAdapter);
        tabHome.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                homePager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
                homePager.setCurrentItem(position);
            }
        });
        homePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Moves the bar when the user swipes, since the pager does not update the bar by
                // itself.
                tabHome.setCurrentTab(position);
                homePager.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
