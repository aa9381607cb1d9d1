/*
 * Connects NickNameActivity's annotated fields and click method to its layout. The constructor
 * looks up each required view by id and casts it into the activity's field. It also attaches
 * debouncing listeners that forward clicks on the back row and the submit button to onClick. Those
 * two views are kept so unbind can detach their listeners, and unbind may run only once.
 */
package com.cysavia.huosuapp.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysavia.huosuapp.R;

public class NickNameActivity_ViewBinding implements Unbinder {
  private NickNameActivity target;

  private View ivReturnView;
  private View btnNickNameView;

  public NickNameActivity_ViewBinding(NickNameActivity target) {
    // This form searches the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public NickNameActivity_ViewBinding(final NickNameActivity target, View source) {
    this.target = target;

    View view;
    // If the id is absent, the lookup fails with this description, which names both the field and
    // the method bound to it.
    view = Utils.findRequiredView(source, R.id.iv_return, "field 'ivReturn' and method 'onClick'");
    target.ivReturn = Utils.castView(view, R.id.iv_return, "field 'ivReturn'", LinearLayout.class);
    ivReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_titleName, "field 'tvTitleName'", TextView.class);
    target.etNickName = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_nickname, "field 'btnNickName' and method 'onClick'");
    target.btnNickName = Utils.castView(view, R.id.btn_nickname, "field 'btnNickName'", Button.class);
    btnNickNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NickNameActivity target = this.target;
    // A second call throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivReturn = null;
    target.tvTitleName = null;
    target.etNickName = null;
    target.btnNickName = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // callbacks.
    ivReturnView.setOnClickListener(null);
    ivReturnView = null;
    btnNickNameView.setOnClickListener(null);
    btnNickNameView = null;
  }
}
