/*
 * Connects a DiscoverAdapter.ViewHolder to the two ImageViews of its option layout and disconnects
 * them on unbind. The constructor finds each view by id and stores it in the holder, and unbind
 * clears those fields.
 */
package com.cysavia.huosuapp.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysavia.huosuapp.R;

public class DiscoverAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DiscoverAdapter.ViewHolder target;

  public DiscoverAdapter$ViewHolder_ViewBinding(DiscoverAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if either id is absent or its view is not an ImageView, so adapter_option_main must
    // hold both.
    target.optionImg = Utils.findRequiredViewAsType(source, R.id.option_img, "field 'optionImg'", ImageView.class);
    target.ivDownnum = Utils.findRequiredViewAsType(source, R.id.iv_downnum, "field 'ivDownnum'", ImageView.class);
  }

  @Override
  public void unbind() {
    DiscoverAdapter.ViewHolder target = this.target;
    // A second unbind throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.optionImg = null;
    target.ivDownnum = null;
  }
}
