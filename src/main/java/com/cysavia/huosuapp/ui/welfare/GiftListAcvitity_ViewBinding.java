/*
 * Binds GiftListAcvitity's title, tab strip and pager fields and its return-button click, then
 * releases them in unbind.
 */
package com.cysavia.huosuapp.ui.welfare;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.cysavia.huosuapp.R;

public class GiftListAcvitity_ViewBinding implements Unbinder {
  private GiftListAcvitity target;

  /**
   * Held so unbind can clear the return button's listener.
   */
  private View view7f0901e3;

  @UiThread
  public GiftListAcvitity_ViewBinding(GiftListAcvitity target) {
    // Looks views up from the decor view, covering the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiftListAcvitity_ViewBinding(final GiftListAcvitity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type raises an exception that names the field.
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_titleName, "field 'tvTitleName'", TextView.class);
    target.tabTicket = Utils.findRequiredViewAsType(source, R.id.tab_gift, "field 'tabTicket'", SlidingTabLayout.class);
    target.vpTicket = Utils.findRequiredViewAsType(source, R.id.vp_gift, "field 'vpTicket'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_return, "method 'onClick'");
    view7f0901e3 = view;
    // Clicks are debounced and call the no-argument onClick, so the clicked view is not passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftListAcvitity target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleName = null;
    target.tabTicket = null;
    target.vpTicket = null;

    // Removing the listener releases its reference to the activity.
    view7f0901e3.setOnClickListener(null);
    view7f0901e3 = null;
  }
}
