/*
 * Binds the seven view fields of a GridFunGameItem by id under a source view. Taps on the download
 * button go to the item's onClick through a DebouncingOnClickListener, which drops repeated taps
 * arriving in quick succession. Any missing id or mismatched type fails here, at bind time.
 * unbind() nulls every field and detaches the listener, and may run only once.
 */
package com.cysavia.huosuapp.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysavia.huosuapp.R;

public class GridFunGameItem_ViewBinding implements Unbinder {
  private GridFunGameItem target;

  private View downloadView;

  public GridFunGameItem_ViewBinding(GridFunGameItem target) {
    // The item is its own search root, so the ids must be in the layout it inflated.
    this(target, target);
  }

  public GridFunGameItem_ViewBinding(final GridFunGameItem target, View source) {
    this.target = target;

    View view;
    target.ivGameIcon = Utils.findRequiredViewAsType(source, R.id.iv_game_icon, "field 'ivGameIcon'", ImageView.class);
    target.tvGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'tvGameName'", TextView.class);
    target.tvTypeCount = Utils.findRequiredViewAsType(source, R.id.tv_type_count, "field 'tvTypeCount'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.tvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tvDownload'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_download, "field 'btnDownload' and method 'onClick'");
    target.btnDownload = Utils.castView(view, R.id.btn_download, "field 'btnDownload'", Button.class);
    // Held separately because unbind clears target before it removes this listener.
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivGifts = Utils.findRequiredViewAsType(source, R.id.iv_gifts, "field 'ivGifts'", ImageView.class);
  }

  @Override
  public void unbind() {
    GridFunGameItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGameIcon = null;
    target.tvGameName = null;
    target.tvTypeCount = null;
    target.tvSize = null;
    target.tvDownload = null;
    target.btnDownload = null;
    target.ivGifts = null;

    downloadView.setOnClickListener(null);
    downloadView = null;
  }
}
