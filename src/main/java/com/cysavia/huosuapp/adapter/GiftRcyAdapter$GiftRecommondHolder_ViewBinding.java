/*
 * Finds the title, nested list and container views for a GiftRcyAdapter recommended-section holder
 * by id and assigns them to the holder. unbind releases them and may run only once.
 */
package com.cysavia.huosuapp.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysavia.huosuapp.R;

public class GiftRcyAdapter$GiftRecommondHolder_ViewBinding implements Unbinder {
  private GiftRcyAdapter.GiftRecommondHolder target;

  public GiftRcyAdapter$GiftRecommondHolder_ViewBinding(GiftRcyAdapter.GiftRecommondHolder target,
      View source) {
    this.target = target;

    // Each lookup throws when the id is absent from source or the view has another type, so a bad
    // layout fails while the holder is built.
    target.ivHotTitle = Utils.findRequiredViewAsType(source, R.id.iv_hot_title, "field 'ivHotTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rec_game_grid, "field 'recyclerView'", RecyclerView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.layout_rg, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GiftRcyAdapter.GiftRecommondHolder target = this.target;
    // Nulling this.target first makes a repeated unbind fail here rather than clearing the fields
    // a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHotTitle = null;
    target.recyclerView = null;
    target.linearLayout = null;
  }
}
