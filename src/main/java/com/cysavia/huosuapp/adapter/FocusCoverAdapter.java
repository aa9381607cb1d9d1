/*
 * Shows the same rows and paging as MyCoverAdapter, differing only in that showStatus returns
 * false for every post.
 */
package com.cysavia.huosuapp.adapter;

import android.content.Context;

import com.welvivex.views.refresh.mvc.BaseRefreshLayout;
import com.cysavia.huosuapp.bean.CoverListBean;
import com.cysavia.huosuapp.ui.my.adapter.MyCoverAdapter;

import java.util.List;

/**
 * Another member's posts, on that member's page: the rows of the user's own posts without the
 * publishing state, which only the owner sees.
 */
public class FocusCoverAdapter extends MyCoverAdapter {

    public FocusCoverAdapter(Context context, BaseRefreshLayout<List<CoverListBean.CoverBean>> baseRefreshLayout) {
        super(context, baseRefreshLayout);
    }

    @Override
    protected boolean showStatus() {
        return false;
    }
}
