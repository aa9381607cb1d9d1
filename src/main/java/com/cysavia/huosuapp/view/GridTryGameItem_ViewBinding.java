/*
 * Butter Knife binding for GridTryGameItem: it fills all six bound fields from the source view,
 * checked by type, and routes download-button clicks to target.onClick. unbind nulls those fields
 * and removes the click listener; calling it a second time throws IllegalStateException.
 */
package com.cysavia.huosuapp.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.cysavia.huosuapp.R;

public class GridTryGameItem_ViewBinding implements Unbinder {
  private GridTryGameItem target;

  private View btnDownloadView;

  public GridTryGameItem_ViewBinding(GridTryGameItem target) {
    // Binds against the item itself, which GridTryGameItem's ButterKnife.bind(this) uses after
    // inflating its layout.
    this(target, target);
  }

  public GridTryGameItem_ViewBinding(final GridTryGameItem target, View source) {
    this.target = target;

    View view;
    target.ivGameIcon = Utils.findRequiredViewAsType(source, R.id.iv_game_icon, "field 'ivGameIcon'", ImageView.class);
    target.tvGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'tvGameName'", TextView.class);
    target.tvTypeCount = Utils.findRequiredViewAsType(source, R.id.tv_type_count, "field 'tvTypeCount'", TextView.class);
    // The description is checked as an ExpandableTextView, so the layout must hold that type under
    // this id or the bind fails.
    target.tvGameDesc = Utils.findRequiredViewAsType(source, R.id.expand_text_view, "field 'tvGameDesc'", ExpandableTextView.class);
    target.tvSt = Utils.findRequiredViewAsType(source, R.id.tv_st, "field 'tvSt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_download, "field 'btnDownload' and method 'onClick'");
    target.btnDownload = Utils.castView(view, R.id.btn_download, "field 'btnDownload'", Button.class);
    btnDownloadView = view;
    // Clicks are debounced, so quick repeated taps send one coupon request rather than several.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local first and the field is cleared before the views are nulled,
    // which makes any second unbind throw at the check.
    GridTryGameItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGameIcon = null;
    target.tvGameName = null;
    target.tvTypeCount = null;
    target.tvGameDesc = null;
    target.tvSt = null;
    target.btnDownload = null;

    btnDownloadView.setOnClickListener(null);
    btnDownloadView = null;
  }
}
