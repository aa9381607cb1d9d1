/*
 * Connects UserGiftActivity's ivReturn, tvTitleName and vpGift fields to views in its layout and
 * routes taps on the return button to its no-argument onClick. The lookups happen in the
 * constructor and are undone in unbind, which may be called only once.
 */
package com.cysavia.huosuapp.ui.my.top;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysavia.huosuapp.R;

public class UserGiftActivity_ViewBinding implements Unbinder {
  private UserGiftActivity target;

  /**
   * Holds the return button so that unbind can remove its listener.
   */
  private View view7f0901e3;

  public UserGiftActivity_ViewBinding(UserGiftActivity target) {
    // Using the decor view as the root requires the content view to be set first.
    this(target, target.getWindow().getDecorView());
  }

  public UserGiftActivity_ViewBinding(final UserGiftActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_return, "field 'ivReturn' and method 'onClick'");
    // Throws if the view with id iv_return is not a LinearLayout.
    target.ivReturn = Utils.castView(view, R.id.iv_return, "field 'ivReturn'", LinearLayout.class);
    view7f0901e3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_titleName, "field 'tvTitleName'", TextView.class);
    target.vpGift = Utils.findRequiredViewAsType(source, R.id.vp_gift, "field 'vpGift'", ViewPager.class);
  }

  @Override
  public void unbind() {
    UserGiftActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivReturn = null;
    target.tvTitleName = null;
    target.vpGift = null;

    // Clearing the listener releases the button's reference back to the activity.
    view7f0901e3.setOnClickListener(null);
    view7f0901e3 = null;
  }
}
