/*
 * Binds GameFragment's view fields and click handlers to the views in its layout, and undoes that
 * in unbind. The constructor finds the tab strip, pager and badge and assigns them to the
 * fragment. It then wires the search and download views to debouncing listeners that forward to
 * the fragment's onClick. unbind works once; a second call throws because the target is already
 * cleared.
 */
package com.cysavia.huosuapp.ui.game;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.cysavia.huosuapp.R;

public class GameFragment_ViewBinding implements Unbinder {
    private GameFragment target;

    /**
     * The search and download views are kept here so that unbind can detach their listeners.
     */
    private View view7f0901e8;
    private View view7f090321;

    public GameFragment_ViewBinding(final GameFragment target, View source) {
        this.target = target;

        View view;
        target.tabGame = Utils.findRequiredViewAsType(source, R.id.tab_game, "field 'tabGame'", SlidingTabLayout.class);
        target.vpGame = Utils.findRequiredViewAsType(source, R.id.vp_game, "field 'vpGame'", ViewPager.class);
        target.ivDownnum = Utils.findRequiredViewAsType(source, R.id.iv_downnum, "field 'ivDownnum'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_search, "method 'onClick'");
        view7f0901e8 = view;
        // Each listener captures the final target, so it keeps the fragment reachable until unbind
        // removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rv_down, "method 'onClick'");
        view7f090321 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        GameFragment target = this.target;
        // The target is nulled on the first unbind, and this check detects a second call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabGame = null;
        target.vpGame = null;
        target.ivDownnum = null;

        view7f0901e8.setOnClickListener(null);
        view7f0901e8 = null;
        view7f090321.setOnClickListener(null);
        view7f090321 = null;
    }
}
