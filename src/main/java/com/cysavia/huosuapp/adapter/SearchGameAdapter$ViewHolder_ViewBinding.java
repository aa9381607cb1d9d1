/*
 * Fills the number, name and row-container fields of a SearchGameAdapter.ViewHolder from its row
 * view, and clears them on unbind.
 */
package com.cysavia.huosuapp.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysavia.huosuapp.R;

public class SearchGameAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchGameAdapter.ViewHolder target;

  public SearchGameAdapter$ViewHolder_ViewBinding(SearchGameAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row or the view has another type, and names
    // the field in the message.
    target.tvGameNum = Utils.findRequiredViewAsType(source, R.id.tv_game_num, "field 'tvGameNum'", TextView.class);
    target.tvGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'tvGameName'", TextView.class);
    target.llSearchGame = Utils.findRequiredViewAsType(source, R.id.ll_search_game, "field 'llSearchGame'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SearchGameAdapter.ViewHolder target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGameNum = null;
    target.tvGameName = null;
    target.llSearchGame = null;
  }
}
