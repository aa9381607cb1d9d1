/*
 * Binds ClassifyBtGameItem's views for ButterKnife. The constructor finds each required view by id
 * in source, assigns the target's fields, and routes download-button clicks through a
 * DebouncingOnClickListener to target.onClick. unbind nulls those fields, clears the click
 * listener, and throws if called twice.
 */
package com.cysavia.huosuapp.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysavia.huosuapp.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ClassifyBtGameItem_ViewBinding implements Unbinder {
  private ClassifyBtGameItem target;

  private View btnDownloadView;

  public ClassifyBtGameItem_ViewBinding(ClassifyBtGameItem target) {
    // The item itself is the source because initUI inflates the layout into it.
    this(target, target);
  }

  public ClassifyBtGameItem_ViewBinding(final ClassifyBtGameItem target, View source) {
    this.target = target;

    target.rlCommon = Utils.findRequiredViewAsType(source, R.id.rl_common, "field 'rlCommon'", RelativeLayout.class);
    target.ivGameIcon = Utils.findRequiredViewAsType(source, R.id.iv_game_icon, "field 'ivGameIcon'", ImageView.class);
    target.ivGifts = Utils.findRequiredViewAsType(source, R.id.iv_gifts, "field 'ivGifts'", ImageView.class);
    View view;
    // findRequiredView throws when the id is absent, and the description string names the field
    // and method in the error message.
    view = Utils.findRequiredView(source, R.id.btn_download, "field 'btnDownload' and method 'onClick'");
    target.btnDownload = Utils.castView(view, R.id.btn_download, "field 'btnDownload'", Button.class);
    // Kept so unbind can remove the click listener.
    btnDownloadView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run once after
    // the previous click.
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
  }

  @Override
  public void unbind() {
    ClassifyBtGameItem target = this.target;
    // target is cleared first, so a second unbind hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlCommon = null;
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

    btnDownloadView.setOnClickListener(null);
    btnDownloadView = null;
  }
}
