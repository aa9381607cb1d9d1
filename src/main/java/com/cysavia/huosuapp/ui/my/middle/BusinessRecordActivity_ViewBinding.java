/*
 * Connects BusinessRecordActivity's fields and click handler to its layout views. The constructors
 * look up each required view by id and assign it to the activity, and unbind clears them again.
 * The return view gets a DebouncingOnClickListener that forwards to the activity's onClick.
 */
package com.cysavia.huosuapp.ui.my.middle;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.cysavia.huosuapp.R;

public class BusinessRecordActivity_ViewBinding implements Unbinder {
  private BusinessRecordActivity target;

  private View ivReturnView;

  public BusinessRecordActivity_ViewBinding(BusinessRecordActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set, as
    // onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public BusinessRecordActivity_ViewBinding(final BusinessRecordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing from the layout, and its message names the field
    // and the method.
    view = Utils.findRequiredView(source, R.id.iv_return, "field 'ivReturn' and method 'onClick'");
    target.ivReturn = Utils.castView(view, R.id.iv_return, "field 'ivReturn'", LinearLayout.class);
    ivReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_titleName, "field 'tvTitleName'", TextView.class);
    target.tabMessage = Utils.findRequiredViewAsType(source, R.id.tab_message, "field 'tabMessage'", SlidingTabLayout.class);
    target.vpMessage = Utils.findRequiredViewAsType(source, R.id.vp_message, "field 'vpMessage'", ViewPager.class);
  }

  @Override
  public void unbind() {
    BusinessRecordActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivReturn = null;
    target.tvTitleName = null;
    target.tabMessage = null;
    target.vpMessage = null;

    // Removes the click listener so the view no longer holds a path back to the activity's
    // onClick.
    ivReturnView.setOnClickListener(null);
    ivReturnView = null;
  }
}
