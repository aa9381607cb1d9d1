/*
 * Binds a GameDetailActivity's views to its fields and sends clicks on two views to its onClick.
 * The one-argument constructor uses the window's decor view as the root. The other constructor
 * looks up each id and stores the typed view; for ll_fanli and iv_return it also keeps the raw
 * view here and attaches a click listener. unbind nulls the activity's fields and then detaches
 * both listeners through the views kept here. iv_return has no field on the activity, so this
 * class holds the only reference to it.
 */
package com.cysavia.huosuapp.ui.cloudgame;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.cysavia.huosuapp.R;

public class GameDetailActivity_ViewBinding implements Unbinder {
  private GameDetailActivity target;

  /**
   * Held so unbind can remove the listener from this view.
   */
  private View llFanliView;

  private View ivReturnView;

  public GameDetailActivity_ViewBinding(GameDetailActivity target) {
    // The decor view contains the whole window content, so every id is looked up under it.
    this(target, target.getWindow().getDecorView());
  }

  public GameDetailActivity_ViewBinding(final GameDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_titleName, "field 'tvTitleName'", TextView.class);
    target.ivGameIcon = Utils.findRequiredViewAsType(source, R.id.iv_game_icon, "field 'ivGameIcon'", ImageView.class);
    target.tvGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'tvGameName'", TextView.class);
    target.tvDownloadCount = Utils.findRequiredViewAsType(source, R.id.tv_download_count, "field 'tvDownloadCount'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.tvVersions = Utils.findRequiredViewAsType(source, R.id.tv_versions, "field 'tvVersions'", TextView.class);
    target.tvLanguage = Utils.findRequiredViewAsType(source, R.id.tv_language, "field 'tvLanguage'", TextView.class);
    target.tvFanliRate = Utils.findRequiredViewAsType(source, R.id.tv_fanli_rate, "field 'tvFanliRate'", TextView.class);
    // The description names both the field and the method, so a missing view is reported against
    // both bindings.
    view = Utils.findRequiredView(source, R.id.ll_fanli, "field 'llFanli' and method 'onClick'");
    target.llFanli = Utils.castView(view, R.id.ll_fanli, "field 'llFanli'", LinearLayout.class);
    llFanliView = view;
    // Butter Knife's debouncing listener drops clicks that come in quick succession before passing
    // one on to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rcyGameImgs = Utils.findRequiredViewAsType(source, R.id.rcy_game_imgs, "field 'rcyGameImgs'", RecyclerView.class);
    target.expandTextView = Utils.findRequiredViewAsType(source, R.id.expand_text_view, "field 'expandTextView'", ExpandableTextView.class);
    target.dvThree = Utils.findRequiredViewAsType(source, R.id.dv_three, "field 'dvThree'", LinearLayout.class);
    // Only a method binding, so the view is found but not stored on the activity.
    view = Utils.findRequiredView(source, R.id.iv_return, "method 'onClick'");
    ivReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GameDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind throws instead of running the listener removal below on
    // nulled views.
    this.target = null;

    target.tvTitleName = null;
    target.ivGameIcon = null;
    target.tvGameName = null;
    target.tvDownloadCount = null;
    target.tvSize = null;
    target.tvVersions = null;
    target.tvLanguage = null;
    target.tvFanliRate = null;
    target.llFanli = null;
    target.rcyGameImgs = null;
    target.expandTextView = null;
    target.dvThree = null;

    // Removing the listeners drops the anonymous classes, each of which captured the activity.
    llFanliView.setOnClickListener(null);
    llFanliView = null;
    ivReturnView.setOnClickListener(null);
    ivReturnView = null;
  }
}
