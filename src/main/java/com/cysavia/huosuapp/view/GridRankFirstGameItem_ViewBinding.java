/*
 * Connects a GridRankFirstGameItem to its inflated views: the constructor finds the five views by
 * id, casts them to their declared types and assigns them to the item's fields, and routes clicks
 * on btn_download to the item's onClick. unbind nulls those fields and removes the click listener;
 * it can run only once per binding.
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

public class GridRankFirstGameItem_ViewBinding implements Unbinder {
  private GridRankFirstGameItem target;

  private View btnDownloadView;

  public GridRankFirstGameItem_ViewBinding(GridRankFirstGameItem target) {
    // Uses the item itself as the view source, because initUI inflates the layout directly into
    // the item.
    this(target, target);
  }

  public GridRankFirstGameItem_ViewBinding(final GridRankFirstGameItem target, View source) {
    this.target = target;

    View view;
    target.ivGameIcon = Utils.findRequiredViewAsType(source, R.id.iv_game_icon, "field 'ivGameIcon'", ImageView.class);
    target.ivGifts = Utils.findRequiredViewAsType(source, R.id.iv_gifts, "field 'ivGifts'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_download, "field 'btnDownload' and method 'onClick'");
    target.btnDownload = Utils.castView(view, R.id.btn_download, "field 'btnDownload'", Button.class);
    btnDownloadView = view;
    // DebouncingOnClickListener drops clicks that arrive in rapid succession before passing one to
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'tvGameName'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
  }

  @Override
  public void unbind() {
    GridRankFirstGameItem target = this.target;
    if (target == null) {
      // A second unbind throws, because the first call has already nulled target.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.ivGameIcon = null;
    target.ivGifts = null;
    target.btnDownload = null;
    target.tvGameName = null;
    target.tvSize = null;

    btnDownloadView.setOnClickListener(null);
    btnDownloadView = null;
  }
}
