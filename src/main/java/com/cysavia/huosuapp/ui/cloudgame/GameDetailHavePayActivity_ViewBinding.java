/*
 * Binds a GameDetailHavePayActivity to its layout. Each required view is looked up under a source
 * view, stored in the activity's field, and, for eight of them, given a click handler that
 * forwards to the activity's single onClick method. The one-argument constructor uses the window
 * decor view as the source, so the activity's content must already be set. The eight clickable
 * views are also kept here, because unbind still needs them after the activity's fields are
 * nulled.
 */
package com.cysavia.huosuapp.ui.cloudgame;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.view.DetailProgessLayoutView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class GameDetailHavePayActivity_ViewBinding implements Unbinder {
  private GameDetailHavePayActivity target;

  /**
   * Kept apart from target.ivReturn because unbind nulls the activity field first and still needs
   * this view to remove its listener; the other seven *View fields follow the same rule.
   */
  private View ivReturnView;

  private View llFanliView;

  private View ivShareView;

  private View llWantView;

  private View llDealView;

  private View llNoteView;

  private View tvNoteView;

  private View ivPencilView;

  /**
   * Binds against the whole window, so every id below must exist in the layout the activity has
   * already inflated; a missing one throws instead of leaving a null field.
   */
  public GameDetailHavePayActivity_ViewBinding(GameDetailHavePayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in this fixed order and stop at the first failure, because each required lookup
   * throws when its id is absent; earlier fields stay assigned and later ones are never set.
   */
  public GameDetailHavePayActivity_ViewBinding(final GameDetailHavePayActivity target,
      View source) {
    this.target = target;

    View view;
    // A view that both fills a field and takes a click is found once as a plain View, and the
    // description names both uses so a failure points at the field and at onClick together.
    view = Utils.findRequiredView(source, R.id.iv_return, "field 'ivReturn' and method 'onClick'");
    // castView checks the found view against the field's declared type, so a layout element of
    // another class fails here with a message naming the field.
    target.ivReturn = Utils.castView(view, R.id.iv_return, "field 'ivReturn'", LinearLayout.class);
    ivReturnView = view;
    // Every handler passes the clicked view straight to target.onClick, so the activity tells the
    // sources apart by that argument; the debouncing base class suppresses rapid repeat clicks
    // before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and cast in one call and are not kept locally, since
    // unbind only has to null the activity field for them.
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_titleName, "field 'tvTitleName'", TextView.class);
    target.ivGameIcon = Utils.findRequiredViewAsType(source, R.id.iv_game_icon, "field 'ivGameIcon'", ImageView.class);
    target.tvGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'tvGameName'", TextView.class);
    target.llDownSize = Utils.findRequiredViewAsType(source, R.id.ll_down_size, "field 'llDownSize'", LinearLayout.class);
    target.tvVersions = Utils.findRequiredViewAsType(source, R.id.tv_versions, "field 'tvVersions'", TextView.class);
    target.tvLanguage = Utils.findRequiredViewAsType(source, R.id.tv_language, "field 'tvLanguage'", TextView.class);
    target.tvFanliRate = Utils.findRequiredViewAsType(source, R.id.tv_fanli_rate, "field 'tvFanliRate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_fanli, "field 'llFanli' and method 'onClick'");
    target.llFanli = Utils.castView(view, R.id.ll_fanli, "field 'llFanli'", LinearLayout.class);
    llFanliView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rcyGameImgs = Utils.findRequiredViewAsType(source, R.id.rcy_game_imgs, "field 'rcyGameImgs'", RecyclerView.class);
    target.detailProgressLayoutView = Utils.findRequiredViewAsType(source, R.id.detail_progressLayoutView, "field 'detailProgressLayoutView'", DetailProgessLayoutView.class);
    target.cFlowlayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'cFlowlayout'", TagFlowLayout.class);
    target.tabDetail = Utils.findRequiredViewAsType(source, R.id.tab_detail, "field 'tabDetail'", SlidingTabLayout.class);
    target.tvHot = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'tvHot'", TextView.class);
    target.tvMark = Utils.findRequiredViewAsType(source, R.id.tv_mark, "field 'tvMark'", TextView.class);
    target.tvDown = Utils.findRequiredViewAsType(source, R.id.tv_down, "field 'tvDown'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onClick'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", RelativeLayout.class);
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivShareimg = Utils.findRequiredViewAsType(source, R.id.iv_shareimg, "field 'ivShareimg'", ImageView.class);
    // lineView is bound as a plain View with no cast, so any element type with this id is
    // accepted.
    target.lineView = Utils.findRequiredView(source, R.id.line, "field 'lineView'");
    target.dvThree = Utils.findRequiredViewAsType(source, R.id.dv_three, "field 'dvThree'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_want, "field 'llWant' and method 'onClick'");
    target.llWant = Utils.castView(view, R.id.ll_want, "field 'llWant'", LinearLayout.class);
    llWantView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_deal, "field 'llDeal' and method 'onClick'");
    target.llDeal = Utils.castView(view, R.id.ll_deal, "field 'llDeal'", LinearLayout.class);
    llDealView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivWant = Utils.findRequiredViewAsType(source, R.id.iv_want, "field 'ivWant'", ImageView.class);
    target.tvWant = Utils.findRequiredViewAsType(source, R.id.tv_want, "field 'tvWant'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_note, "field 'llNote' and method 'onClick'");
    target.llNote = Utils.castView(view, R.id.ll_note, "field 'llNote'", LinearLayout.class);
    llNoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_note, "field 'tvNote' and method 'onClick'");
    target.tvNote = Utils.castView(view, R.id.tv_note, "field 'tvNote'", TextView.class);
    tvNoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvOneWord = Utils.findRequiredViewAsType(source, R.id.tv_oneword, "field 'tvOneWord'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_pencil, "field 'ivPencil' and method 'onClick'");
    target.ivPencil = Utils.castView(view, R.id.iv_pencil, "field 'ivPencil'", ImageView.class);
    ivPencilView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // All fields can be relied on only once the constructor returns without throwing.
    target.detailPager = Utils.findRequiredViewAsType(source, R.id.detail_pager, "field 'detailPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    GameDetailHavePayActivity target = this.target;
    // A second call finds target already null and throws, so unbind must run exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared up front so the check above trips on any later call; the local copy serves the rest
    // of this method.
    this.target = null;

    target.ivReturn = null;
    target.tvTitleName = null;
    target.ivGameIcon = null;
    target.tvGameName = null;
    target.llDownSize = null;
    target.tvVersions = null;
    target.tvLanguage = null;
    target.tvFanliRate = null;
    target.llFanli = null;
    target.rcyGameImgs = null;
    target.detailProgressLayoutView = null;
    target.cFlowlayout = null;
    target.tabDetail = null;
    target.tvHot = null;
    target.tvMark = null;
    target.tvDown = null;
    target.ivShare = null;
    target.ivShareimg = null;
    target.lineView = null;
    target.dvThree = null;
    target.llWant = null;
    target.llDeal = null;
    target.ivWant = null;
    target.tvWant = null;
    target.llNote = null;
    target.tvNote = null;
    target.tvOneWord = null;
    target.ivPencil = null;
    target.detailPager = null;

    // Listeners are removed through the views kept locally, since the matching activity fields
    // were nulled just above.
    ivReturnView.setOnClickListener(null);
    ivReturnView = null;
    llFanliView.setOnClickListener(null);
    llFanliView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    llWantView.setOnClickListener(null);
    llWantView = null;
    llDealView.setOnClickListener(null);
    llDealView = null;
    llNoteView.setOnClickListener(null);
    llNoteView = null;
    tvNoteView.setOnClickListener(null);
    tvNoteView = null;
    ivPencilView.setOnClickListener(null);
    ivPencilView = null;
  }
}
