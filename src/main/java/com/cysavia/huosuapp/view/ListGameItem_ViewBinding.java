/*
 * Connects a ListGameItem to the views of its layout. The constructor finds each required view by
 * id in source, casts it and stores it in the item's field, and it routes download button clicks
 * to the item's onClick. unbind clears those fields and the listener. The one-argument constructor
 * searches the item itself. A missing view, or a view of the wrong type, makes the lookup throw
 * with the field name in the message. unbind may run only once per binding; a second call throws.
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

public class ListGameItem_ViewBinding implements Unbinder {
  private ListGameItem target;

  /**
   * Keeps the download button view so that unbind can remove its listener after the target fields
   * are cleared.
   */
  private View view7f090097;

  public ListGameItem_ViewBinding(ListGameItem target) {
    this(target, target);
  }

  public ListGameItem_ViewBinding(final ListGameItem target, View source) {
    this.target = target;

    View view;
    target.ivGameIcon = Utils.findRequiredViewAsType(source, R.id.iv_game_icon, "field 'ivGameIcon'", ImageView.class);
    target.tvGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'tvGameName'", TextView.class);
    target.tvTypeCount = Utils.findRequiredViewAsType(source, R.id.tv_type_count, "field 'tvTypeCount'", TextView.class);
    target.tvGameDesc = Utils.findRequiredViewAsType(source, R.id.tv_game_desc, "field 'tvGameDesc'", TextView.class);
    // This view is both a field and a click source, so it is found once with a plain lookup and
    // then cast separately.
    view = Utils.findRequiredView(source, R.id.btn_download, "field 'btnDownload' and method 'onClick'");
    target.btnDownload = Utils.castView(view, R.id.btn_download, "field 'btnDownload'", Button.class);
    view7f090097 = view;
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
  }

  @Override
  public void unbind() {
    ListGameItem target = this.target;
    // target also serves as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGameIcon = null;
    target.tvGameName = null;
    target.tvTypeCount = null;
    target.tvGameDesc = null;
    target.btnDownload = null;
    target.llGameTag = null;
    target.ivGifts = null;
    target.tvTate = null;
    target.ivCoin = null;

    view7f090097.setOnClickListener(null);
    view7f090097 = null;
  }
}
