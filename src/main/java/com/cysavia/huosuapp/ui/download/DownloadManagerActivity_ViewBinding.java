/*
 * Connects a DownloadManagerActivity to its layout by looking up the views and storing them in the
 * activity's fields, and routes taps on the return button to the activity's onClick. unbind
 * reverses this by clearing those fields and the listener. The single-argument constructor
 * searches the window's decor view, so the activity's content view must already be set.
 */
package com.cysavia.huosuapp.ui.download;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.view.SpaceProgessLayoutView;

public class DownloadManagerActivity_ViewBinding implements Unbinder {
  private DownloadManagerActivity target;

  /**
   * Keeps the return button, which the activity has no field for, so unbind can remove its
   * listener.
   */
  private View view7f0901e3;

  public DownloadManagerActivity_ViewBinding(DownloadManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DownloadManagerActivity_ViewBinding(final DownloadManagerActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view has a different
    // type.
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_titleName, "field 'tvTitleName'", TextView.class);
    target.tabDown = Utils.findRequiredViewAsType(source, R.id.tab_down, "field 'tabDown'", SlidingTabLayout.class);
    target.vpDown = Utils.findRequiredViewAsType(source, R.id.vp_down, "field 'vpDown'", ViewPager.class);
    target.spacelProgressLayoutView = Utils.findRequiredViewAsType(source, R.id.space_progressLayoutView, "field 'spacelProgressLayoutView'", SpaceProgessLayoutView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.gdl_list, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_return, "method 'onClick'");
    view7f0901e3 = view;
    // The debouncing listener drops rapid repeat taps, so one double tap does not call onClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    DownloadManagerActivity target = this.target;
    // Because target is cleared below, a second unbind always throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleName = null;
    target.tabDown = null;
    target.vpDown = null;
    target.spacelProgressLayoutView = null;
    target.recyclerView = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    view7f0901e3.setOnClickListener(null);
    view7f0901e3 = null;
  }
}
