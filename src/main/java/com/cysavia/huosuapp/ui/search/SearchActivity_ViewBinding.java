/*
 * Wires a SearchActivity to its layout views. The constructor looks up each required view by id,
 * casts it to the field's type and stores it on the activity. It also puts debounced click
 * listeners on the return button, the return row and the search box, and all three forward to the
 * activity's one onClick. unbind reverses this once, clearing the activity's view fields and
 * detaching those listeners.
 */
package com.cysavia.huosuapp.ui.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.cysavia.huosuapp.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * These three clickable views are kept here so unbind can still reach them to remove their
   * listeners after the activity's own fields are nulled.
   */
  private View viewBtnReturn;

  private View viewIvReturn;

  private View viewEtSearch;

  public SearchActivity_ViewBinding(SearchActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.btn_return, "field 'btnReturn' and method 'onClick'");
    target.btnReturn = Utils.castView(view, R.id.btn_return, "field 'btnReturn'", ImageButton.class);
    viewBtnReturn = view;
    // The debouncing listener drops rapid repeated taps instead of passing each one on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same target.onClick, which has to tell the views apart by
        // the view passed in.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_return, "field 'ivReturn' and method 'onClick'");
    target.ivReturn = Utils.castView(view, R.id.iv_return, "field 'ivReturn'", LinearLayout.class);
    viewIvReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onClick'");
    target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", EditText.class);
    viewEtSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are only looked up and cast; no extra reference is kept for
    // them.
    target.llSearchUI = Utils.findRequiredViewAsType(source, R.id.ll_searchUI, "field 'llSearchUI'", LinearLayout.class);
    target.llSearchResult = Utils.findRequiredViewAsType(source, R.id.ll_searchResult, "field 'llSearchResult'", LinearLayout.class);
    target.activitySearch = Utils.findRequiredViewAsType(source, R.id.activity_search, "field 'activitySearch'", LinearLayout.class);
    target.rcyGameHot = Utils.findRequiredViewAsType(source, R.id.rcy_game_hot, "field 'rcyGameHot'", RecyclerView.class);
    target.rcyGame = Utils.findRequiredViewAsType(source, R.id.rcy_game, "field 'rcyGame'", RecyclerView.class);
    target.rcyGameType = Utils.findRequiredViewAsType(source, R.id.rcy_game_type, "field 'rcyGameType'", RecyclerView.class);
    target.tabSearch = Utils.findRequiredViewAsType(source, R.id.tab_search, "field 'tabSearch'", SlidingTabLayout.class);
    target.vpSearch = Utils.findRequiredViewAsType(source, R.id.vp_search, "field 'vpSearch'", ViewPager.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind throws rather than doing nothing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnReturn = null;
    target.ivReturn = null;
    target.etSearch = null;
    target.llSearchUI = null;
    target.llSearchResult = null;
    target.activitySearch = null;
    target.rcyGameHot = null;
    target.rcyGame = null;
    target.rcyGameType = null;
    target.tabSearch = null;
    target.vpSearch = null;

    // Listeners are removed through the saved views because the target's fields were just cleared.
    viewBtnReturn.setOnClickListener(null);
    viewBtnReturn = null;
    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;
    viewEtSearch.setOnClickListener(null);
    viewEtSearch = null;
  }
}
