/*
 * Fills the four view fields of a KCoinAdapter.ViewHolder from its row view, and clears them on
 * unbind so the holder no longer points at those views.
 */
package com.cysavia.huosuapp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysavia.huosuapp.R;

public class KCoinAdapter$ViewHolder_ViewBinding implements Unbinder {
  private KCoinAdapter.ViewHolder target;

  public KCoinAdapter$ViewHolder_ViewBinding(KCoinAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row or the view has another type, and the
    // quoted field name goes into that message; redImg is looked up as a TextView, not an image.
    target.optionImg = Utils.findRequiredViewAsType(source, R.id.option_img, "field 'optionImg'", ImageView.class);
    target.optionName = Utils.findRequiredViewAsType(source, R.id.option_name, "field 'optionName'", TextView.class);
    target.redImg = Utils.findRequiredViewAsType(source, R.id.redpoint_img, "field 'redImg'", TextView.class);
    target.optionContent = Utils.findRequiredViewAsType(source, R.id.option_content, "field 'optionContent'", TextView.class);
  }

  @Override
  public void unbind() {
    KCoinAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.optionImg = null;
    target.optionName = null;
    target.redImg = null;
    target.optionContent = null;
  }
}
