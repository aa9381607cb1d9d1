/*
 * Wires BaseMissionActivity's annotated fields and its return-button click to views found under a
 * root view, and undoes that wiring in unbind.
 */
package com.cysavia.huosuapp.ui.welfare;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysavia.huosuapp.R;

public class BaseMissionActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, so a null value marks the binding as released.
   */
  private BaseMissionActivity target;

  /**
   * Keeps the return-button view so unbind can remove its click listener.
   */
  private View view7f0901e3;

  @UiThread
  public BaseMissionActivity_ViewBinding(BaseMissionActivity target) {
    // Uses the window's decor view as the root, so lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseMissionActivity_ViewBinding(final BaseMissionActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, and the quoted text
    // names the field in that error.
    target.freeImg = Utils.findRequiredViewAsType(source, R.id.free_img, "field 'freeImg'", ImageView.class);
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_titleName, "field 'tvTitleName'", TextView.class);
    target.tvMycoin = Utils.findRequiredViewAsType(source, R.id.tv_mycoin, "field 'tvMycoin'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.bg_dg, "field 'imageView'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_return, "method 'onClick'");
    view7f0901e3 = view;
    // The debouncing listener forwards the clicked view to onClick, which checks its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseMissionActivity target = this.target;
    // A second call to unbind fails rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.freeImg = null;
    target.tvTitleName = null;
    target.tvMycoin = null;
    target.imageView = null;
    target.recyclerView = null;

    // Detaching the listener drops the reference it holds to the activity.
    view7f0901e3.setOnClickListener(null);
    view7f0901e3 = null;
  }
}
