/*
 * Binds FocusActivity's view fields by id and sends clicks on the return and download views to its
 * onClick. unbind clears all of this. The one-argument constructor binds against the activity
 * window's decor view. Each Utils lookup throws when the id is missing or the view has the wrong
 * type, so the layout must contain every listed view. unbind releases the field references and
 * detaches both click listeners.
 */
package com.cysavia.huosuapp.ui.my;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.welvivex.views.imageview.CircleImageView;
import com.cysavia.huosuapp.R;

public class FocusActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null value marks the bindings as cleared.
   */
  private FocusActivity target;

  /**
   * Holds the iv_return view so unbind can remove its click listener.
   */
  private View view7f0901e3;

  /**
   * Holds the btn_download view so unbind can remove its click listener.
   */
  private View view7f090097;

  public FocusActivity_ViewBinding(FocusActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FocusActivity_ViewBinding(final FocusActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_return, "field 'ivReturn' and method 'onClick'");
    target.ivReturn = Utils.castView(view, R.id.iv_return, "field 'ivReturn'", LinearLayout.class);
    view7f0901e3 = view;
    // ButterKnife's debouncing listener drops rapid repeat taps before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tabMessage = Utils.findRequiredViewAsType(source, R.id.tab_message, "field 'tabMessage'", SlidingTabLayout.class);
    target.vpMessage = Utils.findRequiredViewAsType(source, R.id.vp_message, "field 'vpMessage'", ViewPager.class);
    target.userHeadImg = Utils.findRequiredViewAsType(source, R.id.user_headImg, "field 'userHeadImg'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tvUserName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvFouce = Utils.findRequiredViewAsType(source, R.id.tv_fouce, "field 'tvFouce'", TextView.class);
    target.tvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tvFans'", TextView.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
    target.tvLv = Utils.findRequiredViewAsType(source, R.id.tv_lv, "field 'tvLv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_download, "field 'btnDownload' and method 'onClick'");
    target.btnDownload = Utils.castView(view, R.id.btn_download, "field 'btnDownload'", Button.class);
    view7f090097 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * A second call throws, because target was nulled by the first.
   */
  @Override
  public void unbind() {
    FocusActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivReturn = null;
    target.tabMessage = null;
    target.vpMessage = null;
    target.userHeadImg = null;
    target.tvUserName = null;
    target.tvDesc = null;
    target.tvFouce = null;
    target.tvFans = null;
    target.tvLike = null;
    target.tvLv = null;
    target.btnDownload = null;

    // Detaches the listeners so the views no longer call back into the activity.
    view7f0901e3.setOnClickListener(null);
    view7f0901e3 = null;
    view7f090097.setOnClickListener(null);
    view7f090097 = null;
  }
}
