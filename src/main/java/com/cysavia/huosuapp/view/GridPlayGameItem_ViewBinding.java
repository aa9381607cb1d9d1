/*
 * Assigns GridPlayGameItem's view fields by id, routes download-button clicks to its onClick, and
 * clears these references on unbind. ButterKnife.bind(this) in the item's initUI creates it with
 * the item as both target and source.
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

public class GridPlayGameItem_ViewBinding implements Unbinder {
  private GridPlayGameItem target;

  private View btnDownloadView;

  public GridPlayGameItem_ViewBinding(GridPlayGameItem target) {
    // The one-argument form searches the target's own hierarchy, which holds the inflated layout.
    this(target, target);
  }

  public GridPlayGameItem_ViewBinding(final GridPlayGameItem target, View source) {
    this.target = target;

    target.ivGameIcon = Utils.findRequiredViewAsType(source, R.id.iv_game_icon, "field 'ivGameIcon'", ImageView.class);
    target.tvGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'tvGameName'", TextView.class);
    target.tvTypeCount = Utils.findRequiredViewAsType(source, R.id.tv_type_count, "field 'tvTypeCount'", TextView.class);
    target.tvGameDesc = Utils.findRequiredViewAsType(source, R.id.tv_game_desc, "field 'tvGameDesc'", TextView.class);
    View view;
    // A required lookup fails with the given description if the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.btn_download, "field 'btnDownload' and method 'onClick'");
    target.btnDownload = Utils.castView(view, R.id.btn_download, "field 'btnDownload'", Button.class);
    btnDownloadView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding to the item.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivGifts = Utils.findRequiredViewAsType(source, R.id.iv_gifts, "field 'ivGifts'", ImageView.class);
    target.tvTate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'tvTate'", TextView.class);
    target.ivCoin = Utils.findRequiredViewAsType(source, R.id.iv_coin, "field 'ivCoin'", ImageView.class);
  }

  @Override
  public void unbind() {
    GridPlayGameItem target = this.target;
    // A second unbind throws, because the first sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGameIcon = null;
    target.tvGameName = null;
    target.tvTypeCount = null;
    target.tvGameDesc = null;
    target.btnDownload = null;
    target.ivGifts = null;
    target.tvTate = null;
    target.ivCoin = null;

    // Removing the listener drops the button's reference to the item.
    btnDownloadView.setOnClickListener(null);
    btnDownloadView = null;
  }
}
