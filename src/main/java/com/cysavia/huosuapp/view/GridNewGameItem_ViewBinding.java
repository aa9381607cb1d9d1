/*
 * Links GridNewGameItem's annotated fields to views found by id under the source view, and routes
 * btn_download clicks to its onClick. The one-argument constructor uses the item itself as the
 * source, which matches ButterKnife.bind(this) in initUI. unbind clears each bound field and the
 * click listener, and can succeed only once per binding.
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

public class GridNewGameItem_ViewBinding implements Unbinder {
  private GridNewGameItem target;

  /**
   * Kept so that unbind can remove the click listener installed below.
   */
  private View view7f090097;

  public GridNewGameItem_ViewBinding(GridNewGameItem target) {
    this(target, target);
  }

  public GridNewGameItem_ViewBinding(final GridNewGameItem target, View source) {
    this.target = target;

    View view;
    target.ivGameIcon = Utils.findRequiredViewAsType(source, R.id.iv_game_icon, "field 'ivGameIcon'", ImageView.class);
    target.tvGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'tvGameName'", TextView.class);
    target.tvTypeCount = Utils.findRequiredViewAsType(source, R.id.tv_type_count, "field 'tvTypeCount'", TextView.class);
    // The button is looked up once and serves both as the field value and as the click target.
    view = Utils.findRequiredView(source, R.id.btn_download, "field 'btnDownload' and method 'onClick'");
    target.btnDownload = Utils.castView(view, R.id.btn_download, "field 'btnDownload'", Button.class);
    view7f090097 = view;
    // DebouncingOnClickListener passes a click on to onClick while filtering rapid repeated
    // clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitles = Utils.findRequiredViewAsType(source, R.id.tv_titles, "field 'tvTitles'", TextView.class);
  }

  @Override
  public void unbind() {
    GridNewGameItem target = this.target;
    // A second unbind throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGameIcon = null;
    target.tvGameName = null;
    target.tvTypeCount = null;
    target.btnDownload = null;
    target.tvTitles = null;

    view7f090097.setOnClickListener(null);
    view7f090097 = null;
  }
}
