/*
 * Connects H5ListGameItem's annotated fields to views in its inflated layout and routes
 * download-button clicks to its onClick. ButterKnife.bind on the item builds this object, and
 * unbind reverses the wiring.
 */
package com.cysavia.huosuapp.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysavia.huosuapp.R;

public class H5ListGameItem_ViewBinding implements Unbinder {
  private H5ListGameItem target;

  private View viewBtnDownload;

  public H5ListGameItem_ViewBinding(H5ListGameItem target) {
    // Uses the item itself as the view tree to search.
    this(target, target);
  }

  public H5ListGameItem_ViewBinding(final H5ListGameItem target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, so a layout change
    // fails at bind time rather than leaving a null field.
    target.ivGameIcon = Utils.findRequiredViewAsType(source, R.id.iv_game_icon, "field 'ivGameIcon'", ImageView.class);
    target.tvGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'tvGameName'", TextView.class);
    target.tvTypeCount = Utils.findRequiredViewAsType(source, R.id.tv_type_count, "field 'tvTypeCount'", TextView.class);
    target.tvGameDesc = Utils.findRequiredViewAsType(source, R.id.tv_game_desc, "field 'tvGameDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_download, "field 'btnDownload' and method 'onClick'");
    target.btnDownload = Utils.castView(view, R.id.btn_download, "field 'btnDownload'", Button.class);
    // Kept so unbind can detach the listener after the target's field is cleared.
    viewBtnDownload = view;
    // The debouncing listener drops clicks that arrive in quick succession after one has been
    // accepted.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llGameTag = Utils.findRequiredViewAsType(source, R.id.ll_game_tag, "field 'llGameTag'", LinearLayout.class);
    target.ivGifts = Utils.findRequiredViewAsType(source, R.id.iv_gifts, "field 'ivGifts'", ImageView.class);
  }

  @Override
  public void unbind() {
    H5ListGameItem target = this.target;
    // A second unbind is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGameIcon = null;
    target.tvGameName = null;
    target.tvTypeCount = null;
    target.tvGameDesc = null;
    target.btnDownload = null;
    target.llGameTag = null;
    target.ivGifts = null;

    viewBtnDownload.setOnClickListener(null);
    viewBtnDownload = null;
  }
}
