/*
 * Binds GiftItem's seven annotated view fields to views found by id in its inflated layout, and
 * sets them back to null on unbind.
 */
package com.cysavia.huosuapp.ui.welfare.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysavia.huosuapp.R;

public class GiftItem_ViewBinding implements Unbinder {
  private GiftItem target;

  public GiftItem_ViewBinding(GiftItem target) {
    // The single-argument form searches the item itself, since GiftItem inflates its layout into
    // itself.
    this(target, target);
  }

  public GiftItem_ViewBinding(GiftItem target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has a different type, naming
    // the field in the message.
    target.ivGiftIcon = Utils.findRequiredViewAsType(source, R.id.iv_gift_icon, "field 'ivGiftIcon'", ImageView.class);
    target.tvGiftName = Utils.findRequiredViewAsType(source, R.id.tv_gift_name, "field 'tvGiftName'", TextView.class);
    target.tvGiftCode = Utils.findRequiredViewAsType(source, R.id.tv_gift_code, "field 'tvGiftCode'", TextView.class);
    target.tvGiftDetail = Utils.findRequiredViewAsType(source, R.id.tv_gift_detail, "field 'tvGiftDetail'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvCopyCode = Utils.findRequiredViewAsType(source, R.id.tv_copy_code, "field 'tvCopyCode'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.laylout_view_gc, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GiftItem target = this.target;
    // The target is cleared before the fields, so a second unbind throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGiftIcon = null;
    target.tvGiftName = null;
    target.tvGiftCode = null;
    target.tvGiftDetail = null;
    target.tvStartTime = null;
    target.tvCopyCode = null;
    target.linearLayout = null;
  }
}
