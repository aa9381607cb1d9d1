/*
 * Binds the three views of DetailBusinessFragment from its inflated layout and clears them again
 * on unbind.
 */
package com.cysavia.huosuapp.ui.cloudgame;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysavia.huosuapp.R;

public class DetailBusinessFragment_ViewBinding implements Unbinder {
  private DetailBusinessFragment target;

  public DetailBusinessFragment_ViewBinding(DetailBusinessFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_in, "field 'recyclerView'", RecyclerView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.layout_in, "field 'linearLayout'", LinearLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.bg_in, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    DetailBusinessFragment target = this.target;
    // A second unbind() throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.linearLayout = null;
    target.imageView = null;
  }
}
