/*
 * Fills the icon, name and gift image fields of a GridDownGameItem from views found by id under a
 * source view. findRequiredViewAsType fails at bind time if an id is missing or the view has
 * another type. unbind() nulls the fields and may run only once.
 */
package com.cysavia.huosuapp.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysavia.huosuapp.R;

public class GridDownGameItem_ViewBinding implements Unbinder {
  private GridDownGameItem target;

  public GridDownGameItem_ViewBinding(GridDownGameItem target) {
    this(target, target);
  }

  public GridDownGameItem_ViewBinding(GridDownGameItem target, View source) {
    this.target = target;

    target.ivGameIcon = Utils.findRequiredViewAsType(source, R.id.iv_game_icon, "field 'ivGameIcon'", ImageView.class);
    target.tvGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'tvGameName'", TextView.class);
    target.ivGifts = Utils.findRequiredViewAsType(source, R.id.iv_gifts, "field 'ivGifts'", ImageView.class);
  }

  @Override
  public void unbind() {
    GridDownGameItem target = this.target;
    // Clearing target before the fields makes any later unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGameIcon = null;
    target.tvGameName = null;
    target.ivGifts = null;
  }
}
