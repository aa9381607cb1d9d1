/*
 * Fills a GiftRcyAdapter today-section holder's title, nested list and container fields from its
 * row view by resource id. unbind clears the fields and throws if called again.
 */
package com.cysavia.huosuapp.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysavia.huosuapp.R;

public class GiftRcyAdapter$GiftTodayHolder_ViewBinding implements Unbinder {
  private GiftRcyAdapter.GiftTodayHolder target;

  public GiftRcyAdapter$GiftTodayHolder_ViewBinding(GiftRcyAdapter.GiftTodayHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes this lookup throw, so the holder cannot be
    // created from a layout without these three views.
    target.ivHotTitle = Utils.findRequiredViewAsType(source, R.id.iv_hot_title, "field 'ivHotTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rec_game_grid, "field 'recyclerView'", RecyclerView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.layout_rg, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GiftRcyAdapter.GiftTodayHolder target = this.target;
    // After the first unbind target is null, so a second call throws here instead of touching the
    // holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHotTitle = null;
    target.recyclerView = null;
    target.linearLayout = null;
  }
}
