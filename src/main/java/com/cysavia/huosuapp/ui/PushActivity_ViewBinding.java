/*
 * Fills every one of PushActivity's fourteen annotated view fields by looking up required views by
 * id in the given source view. No click listeners are attached, so unbind only has to clear the
 * fields and drop the activity reference. An instance can be unbound only once.
 */
package com.cysavia.huosuapp.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysavia.huosuapp.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class PushActivity_ViewBinding implements Unbinder {
  private PushActivity target;

  public PushActivity_ViewBinding(PushActivity target) {
    // The decor view covers the whole window, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PushActivity_ViewBinding(PushActivity target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the id is missing or the view has a
    // different type, so a layout change that drops or retypes one of these ids breaks the screen
    // as soon as it binds.
    target.ll_push_all = Utils.findRequiredViewAsType(source, R.id.ll_push_all, "field 'll_push_all'", LinearLayout.class);
    target.ivReturn = Utils.findRequiredViewAsType(source, R.id.iv_return, "field 'ivReturn'", LinearLayout.class);
    target.tv_charge_title = Utils.findRequiredViewAsType(source, R.id.tv_titleName, "field 'tv_charge_title'", TextView.class);
    target.tv_push = Utils.findRequiredViewAsType(source, R.id.huo_sdk_tv_push, "field 'tv_push'", TextView.class);
    target.tv_zoom = Utils.findRequiredViewAsType(source, R.id.tv_zoom, "field 'tv_zoom'", TextView.class);
    // The layout must declare this id as a TagFlowLayout from the flow-layout library, or the cast
    // check fails.
    target.id_flowlayout_tag = Utils.findRequiredViewAsType(source, R.id.id_flowlayout_tag, "field 'id_flowlayout_tag'", TagFlowLayout.class);
    target.iv_video = Utils.findRequiredViewAsType(source, R.id.huo_sdk_iv_video, "field 'iv_video'", ImageView.class);
    target.et_push_content = Utils.findRequiredViewAsType(source, R.id.et_push_content, "field 'et_push_content'", EditText.class);
    target.et_push_title = Utils.findRequiredViewAsType(source, R.id.et_push_title, "field 'et_push_title'", EditText.class);
    target.et_push_tag = Utils.findRequiredViewAsType(source, R.id.et_push_tag, "field 'et_push_tag'", EditText.class);
    target.post_text = Utils.findRequiredViewAsType(source, R.id.post_text, "field 'post_text'", TextView.class);
    target.post_progress = Utils.findRequiredViewAsType(source, R.id.post_progress, "field 'post_progress'", ProgressBar.class);
    target.rl_push_tag = Utils.findRequiredViewAsType(source, R.id.rl_push_tag, "field 'rl_push_tag'", RelativeLayout.class);
    target.ivAgain = Utils.findRequiredViewAsType(source, R.id.iv_again, "field 'ivAgain'", ImageView.class);
  }

  @Override
  public void unbind() {
    PushActivity target = this.target;
    // A second call throws because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the views be collected even while the activity object is still
    // referenced.
    target.ll_push_all = null;
    target.ivReturn = null;
    target.tv_charge_title = null;
    target.tv_push = null;
    target.tv_zoom = null;
    target.id_flowlayout_tag = null;
    target.iv_video = null;
    target.et_push_content = null;
    target.et_push_title = null;
    target.et_push_tag = null;
    target.post_text = null;
    target.post_progress = null;
    target.rl_push_tag = null;
    target.ivAgain = null;
  }
}
