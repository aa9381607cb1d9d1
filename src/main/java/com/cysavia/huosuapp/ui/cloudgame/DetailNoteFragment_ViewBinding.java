/*
 * Connects the views in a DetailNoteFragment's layout to the fragment's fields by id, and later
 * clears them. The constructor looks up each id under the given root view, checks the view's type
 * and stores it on the target. A missing or wrongly typed view makes the lookup throw, and the
 * quoted field name in each call appears in that error. unbind may run only once, and it sets
 * every bound field back to null.
 */
package com.cysavia.huosuapp.ui.cloudgame;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysavia.huosuapp.R;

public class DetailNoteFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind has run, which is how a second unbind is detected and rejected.
   */
  private DetailNoteFragment target;

  public DetailNoteFragment_ViewBinding(DetailNoteFragment target, View source) {
    this.target = target;

    target.recyclerViewOp = Utils.findRequiredViewAsType(source, R.id.recyclerView_op, "field 'recyclerViewOp'", RecyclerView.class);
    target.llOp = Utils.findRequiredViewAsType(source, R.id.ll_op, "field 'llOp'", LinearLayout.class);
    target.recyclerViewInfo = Utils.findRequiredViewAsType(source, R.id.recyclerView_info, "field 'recyclerViewInfo'", RecyclerView.class);
    target.llInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'llInfo'", LinearLayout.class);
    // The view with id bg_dg goes into the field named imageView.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.bg_dg, "field 'imageView'", ImageView.class);
    target.llCommon = Utils.findRequiredViewAsType(source, R.id.ll_common, "field 'llCommon'", LinearLayout.class);
    target.llAll = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'llAll'", LinearLayout.class);
    target.llCommonGift = Utils.findRequiredViewAsType(source, R.id.ll_common_gift, "field 'llCommonGift'", LinearLayout.class);
    target.recyclerViewGift = Utils.findRequiredViewAsType(source, R.id.recyclerView_gift, "field 'recyclerViewGift'", RecyclerView.class);
    target.llGift = Utils.findRequiredViewAsType(source, R.id.ll_gift, "field 'llGift'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DetailNoteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a repeated call throws before it touches anything.
    this.target = null;

    target.recyclerViewOp = null;
    target.llOp = null;
    target.recyclerViewInfo = null;
    target.llInfo = null;
    target.imageView = null;
    target.llCommon = null;
    target.llAll = null;
    target.llCommonGift = null;
    target.recyclerViewGift = null;
    target.llGift = null;
  }
}
