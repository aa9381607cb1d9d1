/*
 * Connects a SpaceProgessLayoutView to its progress bar and tip text by id, and throws if either
 * view is missing or of the wrong type. No click listeners are set, so unbind only nulls the two
 * fields. A second unbind call throws.
 */
package com.cysavia.huosuapp.view;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysavia.huosuapp.R;

public class SpaceProgessLayoutView_ViewBinding implements Unbinder {
  private SpaceProgessLayoutView target;

  public SpaceProgessLayoutView_ViewBinding(SpaceProgessLayoutView target) {
    this(target, target);
  }

  public SpaceProgessLayoutView_ViewBinding(SpaceProgessLayoutView target, View source) {
    this.target = target;

    target.pbSpace = Utils.findRequiredViewAsType(source, R.id.pb_space, "field 'pbSpace'", ProgressBar.class);
    target.tvSpaceTip = Utils.findRequiredViewAsType(source, R.id.tv_space_tip, "field 'tvSpaceTip'", TextView.class);
  }

  @Override
  public void unbind() {
    SpaceProgessLayoutView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pbSpace = null;
    target.tvSpaceTip = null;
  }
}
