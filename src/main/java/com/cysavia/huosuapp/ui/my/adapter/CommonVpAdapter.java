/*
 * Backs a ViewPager with a fixed list of fragments, handing out fragment i as page i and titles[i]
 * as its tab label. The page count comes from the fragment list alone, so titles must have at
 * least as many entries as there are fragments.
 */
package com.cysavia.huosuapp.ui.my.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager of fragments; page i is titled titles[i]. The pager is sized by the fragment list.
 */
public class CommonVpAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;
    private final String[] titles;

    public CommonVpAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
