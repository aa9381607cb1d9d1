/*
 * Looks up the pager and tab bar in RankFragment's layout and assigns them to its fields. unbind
 * clears both and throws if it is called a second time.
 */
package com.cysavia.huosuapp.ui.game;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.cysavia.huosuapp.R;

public class RankFragment_ViewBinding implements Unbinder {
    private RankFragment target;

    public RankFragment_ViewBinding(RankFragment target, View source) {
        this.target = target;

        target.homePager = Utils.findRequiredViewAsType(source, R.id.vp_rank, "field 'homePager'", ViewPager.class);
        target.tabHome = Utils.findRequiredViewAsType(source, R.id.tab_rank, "field 'tabHome'", CommonTabLayout.class);
    }

    @Override
    public void unbind() {
        RankFragment target = this.target;
        // The target is nulled on the first unbind, and this check detects a repeat call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.homePager = null;
        target.tabHome = null;
    }
}
