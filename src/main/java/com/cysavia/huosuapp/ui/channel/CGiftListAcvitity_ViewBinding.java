/*
 * Fills the gift activity's view fields by resource id and routes return-button clicks to its
 * onClick(); unbind reverses both. The one-argument constructor searches the activity's window
 * decor view. After unbind, every bound field is null, and a second unbind throws.
 */
package com.cysavia.huosuapp.ui.channel;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.cysavia.huosuapp.R;

public class CGiftListAcvitity_ViewBinding implements Unbinder {
  private CGiftListAcvitity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View view7f0901e3;

  public CGiftListAcvitity_ViewBinding(CGiftListAcvitity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CGiftListAcvitity_ViewBinding(final CGiftListAcvitity target, View source) {
    this.target = target;

    View view;
    // A missing id makes this lookup throw; the description string names the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.iv_return, "field 'ivReturn' and method 'onClick'");
    target.ivReturn = Utils.castView(view, R.id.iv_return, "field 'ivReturn'", LinearLayout.class);
    view7f0901e3 = view;
    // The debouncing listener drops rapid repeated clicks, so finish() is not triggered twice by a
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_titleName, "field 'tvTitleName'", TextView.class);
    target.tabTicket = Utils.findRequiredViewAsType(source, R.id.tab_gift, "field 'tabTicket'", SlidingTabLayout.class);
    target.vpTicket = Utils.findRequiredViewAsType(source, R.id.vp_gift, "field 'vpTicket'", ViewPager.class);
  }

  @Override
  public void unbind() {
    CGiftListAcvitity target = this.target;
    // target is cleared on the first call, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivReturn = null;
    target.tvTitleName = null;
    target.tabTicket = null;
    target.vpTicket = null;

    // Removing the listener stops the view from calling back into the finished activity.
    view7f0901e3.setOnClickListener(null);
    view7f0901e3 = null;
  }
}
