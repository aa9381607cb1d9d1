/*
 * Butter Knife binding for GridRankTopGameItem: the constructor looks up each annotated view by
 * id, casts it into the target's field and wires the download button to target.onClick. unbind
 * reverses this once. A second call throws, because the target reference has already been cleared.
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

public class GridRankTopGameItem_ViewBinding implements Unbinder {
  private GridRankTopGameItem target;

  private View btnDownloadView;

  public GridRankTopGameItem_ViewBinding(GridRankTopGameItem target) {
    // Uses the item itself as the root, which is the form ButterKnife.bind(this) calls after
    // inflating into the layout.
    this(target, target);
  }

  public GridRankTopGameItem_ViewBinding(final GridRankTopGameItem target, View source) {
    this.target = target;

    View view;
    target.ivGameIcon = Utils.findRequiredViewAsType(source, R.id.iv_game_icon, "field 'ivGameIcon'", ImageView.class);
    target.ivCrown = Utils.findRequiredViewAsType(source, R.id.iv_crown, "field 'ivCrown'", ImageView.class);
    target.ivGifts = Utils.findRequiredViewAsType(source, R.id.iv_gifts, "field 'ivGifts'", ImageView.class);
    // The button is kept in btnDownloadView so that unbind can remove its click listener after the
    // target's fields are cleared.
    view = Utils.findRequiredView(source, R.id.btn_download, "field 'btnDownload' and method 'onClick'");
    target.btnDownload = Utils.castView(view, R.id.btn_download, "field 'btnDownload'", Button.class);
    btnDownloadView = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap starts
    // a single download action.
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
    GridRankTopGameItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGameIcon = null;
    target.ivCrown = null;
    target.ivGifts = null;
    target.btnDownload = null;
    target.tvGameName = null;
    target.tvSize = null;

    btnDownloadView.setOnClickListener(null);
    btnDownloadView = null;
  }
}
