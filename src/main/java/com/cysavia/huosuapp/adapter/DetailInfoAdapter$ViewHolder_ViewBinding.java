/*
 * Connects a DetailInfoAdapter.ViewHolder to the title and time TextViews of its row layout, and
 * later disconnects them. The constructor looks up each view by id and stores it in the holder,
 * and unbind nulls those fields again.
 */
package com.cysavia.huosuapp.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysavia.huosuapp.R;

public class DetailInfoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DetailInfoAdapter.ViewHolder target;

  public DetailInfoAdapter$ViewHolder_ViewBinding(DetailInfoAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a TextView, so the row layout
    // must contain both.
    target.tvInforTitle = Utils.findRequiredViewAsType(source, R.id.tv_infor_title, "field 'tvInforTitle'", TextView.class);
    target.tvInfotTime = Utils.findRequiredViewAsType(source, R.id.tv_infot_time, "field 'tvInfotTime'", TextView.class);
  }

  @Override
  public void unbind() {
    DetailInfoAdapter.ViewHolder target = this.target;
    // Only one unbind is allowed, because the first call clears target and a second call then
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInforTitle = null;
    target.tvInfotTime = null;
  }
}
