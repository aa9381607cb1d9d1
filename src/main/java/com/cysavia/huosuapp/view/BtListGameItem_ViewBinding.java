/*
 * Fills BtListGameItem's nine bound fields from views found by id in the source view. Taps on
 * btn_download reach the item's onClick through a DebouncingOnClickListener. Each findRequired
 * call fails, naming the quoted field, if its view is missing or has the wrong type. unbind nulls
 * every field and removes the click listener, and it can run only once per binding.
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
import com.zhy.view.flowlayout.TagFlowLayout;

public class BtListGameItem_ViewBinding implements Unbinder {
  private BtListGameItem target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View btnDownloadView;

  /**
   * The item is itself the view that is searched, since it inflated its layout into itself.
   */
  public BtListGameItem_ViewBinding(BtListGameItem target) {
    this(target, target);
  }

  public BtListGameItem_ViewBinding(final BtListGameItem target, View source) {
    this.target = target;

    target.ivGameIcon = Utils.findRequiredViewAsType(source, R.id.iv_game_icon, "field 'ivGameIcon'", ImageView.class);
    target.tvGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'tvGameName'", TextView.class);
    target.tvTypeCount = Utils.findRequiredViewAsType(source, R.id.tv_type_count, "field 'tvTypeCount'", TextView.class);
    // btn_download is looked up once as a plain view and then cast, because the same view serves
    // both the field and the click method.
    View view = Utils.findRequiredView(source, R.id.btn_download, "field 'btnDownload' and method 'onClick'");
    target.btnDownload = Utils.castView(view, R.id.btn_download, "field 'btnDownload'", Button.class);
    btnDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llGameTag = Utils.findRequiredViewAsType(source, R.id.ll_game_tag, "field 'llGameTag'", LinearLayout.class);
    target.ivGifts = Utils.findRequiredViewAsType(source, R.id.iv_gifts, "field 'ivGifts'", ImageView.class);
    target.tvTate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'tvTate'", TextView.class);
    target.ivCoin = Utils.findRequiredViewAsType(source, R.id.iv_coin, "field 'ivCoin'", ImageView.class);
    target.cFlowlayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'cFlowlayout'", TagFlowLayout.class);
  }

  @Override
  public void unbind() {
    BtListGameItem target = this.target;
    // The first call nulls target, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGameIcon = null;
    target.tvGameName = null;
    target.tvTypeCount = null;
    target.btnDownload = null;
    target.llGameTag = null;
    target.ivGifts = null;
    target.tvTate = null;
    target.ivCoin = null;
    target.cFlowlayout = null;

    btnDownloadView.setOnClickListener(null);
    btnDownloadView = null;
  }
}
