/*
 * Wires TitleMainItem's fields and click handler to the views in its inflated layout. The
 * constructor looks up each id under source, checks that the view exists and has the right type,
 * and stores it in the target's fields. It also sets rapid-click-dropping listeners on the three
 * clickable views, each forwarding to target.onClick. unbind nulls those fields, removes the
 * listeners and can run only once.
 */
package com.cysavia.huosuapp.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysavia.huosuapp.R;

public class TitleMainItem_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which marks the bindings as cleared.
   */
  private TitleMainItem target;

  /**
   * The clickable views are kept so unbind can remove their listeners after the target's fields
   * are nulled.
   */
  private View flLeftView;
  private View rvDownView;
  private View rvSearchView;

  public TitleMainItem_ViewBinding(TitleMainItem target) {
    // Uses the target itself as the root for the view lookups.
    this(target, target);
  }

  public TitleMainItem_ViewBinding(final TitleMainItem target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing, with the description string used in the error message.
    view = Utils.findRequiredView(source, R.id.fl_left, "field 'flLeft' and method 'onClick'");
    target.flLeft = Utils.castView(view, R.id.fl_left, "field 'flLeft'", FrameLayout.class);
    flLeftView = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.mainRedpoint = Utils.findRequiredViewAsType(source, R.id.main_redpoint, "field 'mainRedpoint'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fl_right, "field 'rvDown' and method 'onClick'");
    target.rvDown = Utils.castView(view, R.id.fl_right, "field 'rvDown'", RelativeLayout.class);
    rvDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivDown = Utils.findRequiredViewAsType(source, R.id.iv_down, "field 'ivDown'", ImageView.class);
    target.ivDownnum = Utils.findRequiredViewAsType(source, R.id.iv_downnum, "field 'ivDownnum'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rv_search, "field 'rvSearch' and method 'onClick'");
    target.rvSearch = Utils.castView(view, R.id.rv_search, "field 'rvSearch'", RelativeLayout.class);
    rvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_titleName, "field 'tvTitleName'", TextView.class);
  }

  @Override
  public void unbind() {
    TitleMainItem target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flLeft = null;
    target.ivLogo = null;
    target.mainRedpoint = null;
    target.rvDown = null;
    target.ivDown = null;
    target.ivDownnum = null;
    target.rvSearch = null;
    target.tvTitleName = null;

    // Removing the listeners drops the views' references back to the target.
    flLeftView.setOnClickListener(null);
    flLeftView = null;
    rvDownView.setOnClickListener(null);
    rvDownView = null;
    rvSearchView.setOnClickListener(null);
    rvSearchView = null;
  }
}
