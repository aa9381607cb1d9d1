/*
 * Looks up the three views of a GiftRcyAdapter history-section holder in its inflated row by
 * resource id and stores them in the holder's fields. unbind later nulls those fields and rejects
 * any second call.
 */
package com.cysavia.huosuapp.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysavia.huosuapp.R;

public class GiftRcyAdapter$GiftHistoryHolder_ViewBinding implements Unbinder {
  private GiftRcyAdapter.GiftHistoryHolder target;

  public GiftRcyAdapter$GiftHistoryHolder_ViewBinding(GiftRcyAdapter.GiftHistoryHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if source has no view with this id or the view is not of the
    // given class, so the row layout must contain iv_hot_title, rec_game_grid and layout_rg.
    target.ivHotTitle = Utils.findRequiredViewAsType(source, R.id.iv_hot_title, "field 'ivHotTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rec_game_grid, "field 'recyclerView'", RecyclerView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.layout_rg, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GiftRcyAdapter.GiftHistoryHolder target = this.target;
    // target is cleared before the fields, so calling unbind twice reaches this check and throws
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHotTitle = null;
    target.recyclerView = null;
    target.linearLayout = null;
  }
}
