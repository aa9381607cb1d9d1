/*
 * Connects H5GameDetailActivity's fields to views, found by id under a root view, and sends clicks
 * on the return and open views to target.onClick. Each findRequired call fails with its quoted
 * description when the layout lacks that id. The two clickable views are also kept here so unbind
 * can detach their listeners. unbind sets every bound field to null and may be called only once.
 */
package com.cysavia.huosuapp.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysavia.huosuapp.R;

public class H5GameDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; null means unbind has already run.
   */
  private H5GameDetailActivity target;

  /**
   * Holds the return view so unbind can remove its click listener.
   */
  private View view7f0901e3;

  /**
   * Holds the open view so unbind can remove its click listener.
   */
  private View view7f090438;

  public H5GameDetailActivity_ViewBinding(H5GameDetailActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set, as onCreate
    // does by calling setContentView before binding.
    this(target, target.getWindow().getDecorView());
  }

  public H5GameDetailActivity_ViewBinding(final H5GameDetailActivity target, View source) {
    this.target = target;

    View view;
    // The view is looked up and cast in separate steps because the plain view is also needed to
    // attach the listener.
    view = Utils.findRequiredView(source, R.id.iv_return, "field 'ivReturn' and method 'onClick'");
    target.ivReturn = Utils.castView(view, R.id.iv_return, "field 'ivReturn'", LinearLayout.class);
    view7f0901e3 = view;
    // The debouncing listener filters out rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_titleName, "field 'tvTitleName'", TextView.class);
    target.ivGameIcon = Utils.findRequiredViewAsType(source, R.id.iv_game_icon, "field 'ivGameIcon'", ImageView.class);
    target.tvGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'tvGameName'", TextView.class);
    target.tvDownloadCount = Utils.findRequiredViewAsType(source, R.id.tv_download_count, "field 'tvDownloadCount'", TextView.class);
    target.llFanli = Utils.findRequiredViewAsType(source, R.id.ll_fanli, "field 'llFanli'", LinearLayout.class);
    target.rcyGameImgs = Utils.findRequiredViewAsType(source, R.id.rcy_game_imgs, "field 'rcyGameImgs'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_open_text, "field 'tvOpen' and method 'onClick'");
    target.tvOpen = Utils.castView(view, R.id.tv_open_text, "field 'tvOpen'", TextView.class);
    view7f090438 = view;
    // The open view shares the same onClick, which tells the two apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvShowPayText = Utils.findRequiredViewAsType(source, R.id.tv_show_pay_text, "field 'tvShowPayText'", TextView.class);
    target.ivGifts = Utils.findRequiredViewAsType(source, R.id.iv_gifts, "field 'ivGifts'", ImageView.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'scroll'", ScrollView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_shareimg, "field 'ivShare'", ImageView.class);
    target.dvThree = Utils.findRequiredViewAsType(source, R.id.dv_three, "field 'dvThree'", LinearLayout.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.recyGifts = Utils.findRequiredViewAsType(source, R.id.rcy_game_gifts, "field 'recyGifts'", RecyclerView.class);
    target.llGift = Utils.findRequiredViewAsType(source, R.id.ll_gift, "field 'llGift'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    H5GameDetailActivity target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivReturn = null;
    target.tvTitleName = null;
    target.ivGameIcon = null;
    target.tvGameName = null;
    target.tvDownloadCount = null;
    target.llFanli = null;
    target.rcyGameImgs = null;
    target.tvOpen = null;
    target.tvShowPayText = null;
    target.ivGifts = null;
    target.scroll = null;
    target.ivShare = null;
    target.dvThree = null;
    target.tvDesc = null;
    target.recyGifts = null;
    target.llGift = null;

    // Removing the listeners drops the anonymous objects that hold a reference to the activity.
    view7f0901e3.setOnClickListener(null);
    view7f0901e3 = null;
    view7f090438.setOnClickListener(null);
    view7f090438 = null;
  }
}
