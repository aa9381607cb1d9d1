/*
 * Assigns the row's layout views to the fields of a ClassifyCommonGameItem and sends clicks on its
 * download button to its onClick; unbind clears the fields and the listener.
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

public class ClassifyCommonGameItem_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null means the bindings are cleared.
   */
  private ClassifyCommonGameItem target;

  /**
   * Kept so that unbind can remove the click listener.
   */
  private View btnDownloadView;

  /**
   * Searches the item itself for the views.
   */
  public ClassifyCommonGameItem_ViewBinding(ClassifyCommonGameItem target) {
    this(target, target);
  }

  public ClassifyCommonGameItem_ViewBinding(final ClassifyCommonGameItem target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type; the message names
    // the field.
    target.rlCommon = Utils.findRequiredViewAsType(source, R.id.rl_common, "field 'rlCommon'", RelativeLayout.class);
    target.ivGameIcon = Utils.findRequiredViewAsType(source, R.id.iv_game_icon, "field 'ivGameIcon'", ImageView.class);
    target.ivGifts = Utils.findRequiredViewAsType(source, R.id.iv_gifts, "field 'ivGifts'", ImageView.class);
    // The button is found once as a plain View, so the same instance is cast for the field and
    // given the debouncing listener that calls onClick.
    View view = Utils.findRequiredView(source, R.id.btn_download, "field 'btnDownload' and method 'onClick'");
    target.btnDownload = Utils.castView(view, R.id.btn_download, "field 'btnDownload'", Button.class);
    btnDownloadView = view;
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
    ClassifyCommonGameItem target = this.target;
    // A second unbind throws, since the first one cleared target.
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

    // Removing the listener releases the reference it holds to the target.
    btnDownloadView.setOnClickListener(null);
    btnDownloadView = null;
  }
}
