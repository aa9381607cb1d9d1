/*
 * Binds the title, nested list and container views of a GiftRcyAdapter yesterday-section holder
 * from its row layout by id. unbind drops those references and can be called only once.
 */
package com.cysavia.huosuapp.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysavia.huosuapp.R;

public class GiftRcyAdapter$GiftYestordayHolder_ViewBinding implements Unbinder {
  private GiftRcyAdapter.GiftYestordayHolder target;

  public GiftRcyAdapter$GiftYestordayHolder_ViewBinding(GiftRcyAdapter.GiftYestordayHolder target,
      View source) {
    this.target = target;

    // The lookup throws when the view is missing or not of the requested class, so all three ids
    // must exist in the row layout.
    target.ivHotTitle = Utils.findRequiredViewAsType(source, R.id.iv_hot_title, "field 'ivHotTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rec_game_grid, "field 'recyclerView'", RecyclerView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.layout_rg, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GiftRcyAdapter.GiftYestordayHolder target = this.target;
    // target is set to null before the fields are cleared, so calling unbind again ends at this
    // check with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHotTitle = null;
    target.recyclerView = null;
    target.linearLayout = null;
  }
}
