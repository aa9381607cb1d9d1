/*
 * Fills the photo, title and nested list fields of the recommended-games holder from the row view
 * by id. Each view is looked up as the widget type its field declares, and all three are set back
 * to null on unbind.
 */
package com.cysavia.huosuapp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysavia.huosuapp.R;

public class H5RcyAdapter$H5NewGameGridViewHolder_ViewBinding implements Unbinder {
  private H5RcyAdapter.H5NewGameGridViewHolder target;

  public H5RcyAdapter$H5NewGameGridViewHolder_ViewBinding(H5RcyAdapter.H5NewGameGridViewHolder target,
      View source) {
    this.target = target;

    target.ivHotPhoto = Utils.findRequiredViewAsType(source, R.id.iv_hot_photo, "field 'ivHotPhoto'", ImageView.class);
    target.ivHotTitle = Utils.findRequiredViewAsType(source, R.id.iv_hot_title, "field 'ivHotTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.gdl_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    H5RcyAdapter.H5NewGameGridViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail with the exception above, rather than
    // clearing the fields a second time.
    this.target = null;

    target.ivHotPhoto = null;
    target.ivHotTitle = null;
    target.recyclerView = null;
  }
}
