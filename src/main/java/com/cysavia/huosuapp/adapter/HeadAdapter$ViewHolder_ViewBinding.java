/*
 * Wires the four views of a HeadAdapter row (icon, title, summary and the clickable container)
 * into the holder's fields by id. On unbind it sets them back to null so the holder no longer
 * keeps the row's views.
 */
package com.cysavia.huosuapp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysavia.huosuapp.R;

public class HeadAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HeadAdapter.ViewHolder target;

  public HeadAdapter$ViewHolder_ViewBinding(HeadAdapter.ViewHolder target, View source) {
    this.target = target;

    // The string passed with each lookup names the field in the error raised when that id is
    // missing from the row.
    target.ivGameIcon = Utils.findRequiredViewAsType(source, R.id.iv_game_icon, "field 'ivGameIcon'", ImageView.class);
    target.tv_GameName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'tv_GameName'", TextView.class);
    target.tv_TypeCount = Utils.findRequiredViewAsType(source, R.id.tv_type_count, "field 'tv_TypeCount'", TextView.class);
    target.llSwipe = Utils.findRequiredViewAsType(source, R.id.ll_swipe, "field 'llSwipe'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HeadAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target before clearing the fields means a repeated unbind throws instead of
    // silently passing.
    this.target = null;

    target.ivGameIcon = null;
    target.tv_GameName = null;
    target.tv_TypeCount = null;
    target.llSwipe = null;
  }
}
