/*
 * Connects GridRankGameItem's bound fields and its click handler to the views found under a source
 * view, and releases them again. The constructor looks up each id, casts the view to the field's
 * type, and routes clicks on the download button to target.onClick. unbind nulls the same fields
 * and removes that listener. Binding must happen after the layout is inflated, which initUI
 * ensures by inflating before ButterKnife.bind.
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
import com.zhy.view.flowlayout.TagFlowLayout;

public class GridRankGameItem_ViewBinding implements Unbinder {
  private GridRankGameItem target;

  private View btnDownloadView;

  /**
   * Uses the item itself as the root to search, matching ButterKnife.bind(this) in initUI.
   */
  public GridRankGameItem_ViewBinding(GridRankGameItem target) {
    this(target, target);
  }

  public GridRankGameItem_ViewBinding(final GridRankGameItem target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field if the id is missing or the view
    // has a different type. The layout and the annotated fields must therefore stay in step.
    target.ivGameIcon = Utils.findRequiredViewAsType(source, R.id.iv_game_icon, "field 'ivGameIcon'", ImageView.class);
    target.ivGifts = Utils.findRequiredViewAsType(source, R.id.iv_gifts, "field 'ivGifts'", ImageView.class);
    View view = Utils.findRequiredView(source, R.id.btn_download, "field 'btnDownload' and method 'onClick'");
    target.btnDownload = Utils.castView(view, R.id.btn_download, "field 'btnDownload'", Button.class);
    // The button is kept so that unbind can remove its listener.
    btnDownloadView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before passing one on to the item's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'tvGameName'", TextView.class);
    target.tvRate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'tvRate'", TextView.class);
    target.ivCoin = Utils.findRequiredViewAsType(source, R.id.iv_coin, "field 'ivCoin'", ImageView.class);
    target.ivScore = Utils.findRequiredViewAsType(source, R.id.iv_score, "field 'ivScore'", ImageView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.cFlowlayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'cFlowlayout'", TagFlowLayout.class);
    target.ivRank = Utils.findRequiredViewAsType(source, R.id.iv_rank, "field 'ivRank'", ImageView.class);
    target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tvRank'", TextView.class);
  }

  @Override
  public void unbind() {
    GridRankGameItem target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGameIcon = null;
    target.ivGifts = null;
    target.btnDownload = null;
    target.tvGameName = null;
    target.tvRate = null;
    target.ivCoin = null;
    target.ivScore = null;
    target.tvScore = null;
    target.tvSize = null;
    target.cFlowlayout = null;
    target.ivRank = null;
    target.tvRank = null;

    // Removing the listener means the button no longer holds a reference to the item through the
    // click handler.
    btnDownloadView.setOnClickListener(null);
    btnDownloadView = null;
  }
}
