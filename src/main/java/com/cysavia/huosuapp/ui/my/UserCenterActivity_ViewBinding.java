/*
 * Wires UserCenterActivity's annotated fields and click handlers to the views of its layout. The
 * constructor looks up each id under the source view, by default the activity's decor view, casts
 * it and stores it in the matching activity field. Each clickable view gets a
 * DebouncingOnClickListener that forwards to the activity's single onClick and is remembered here.
 * unbind nulls the activity's fields, removes those listeners and clears the target, so a second
 * unbind throws.
 */
package com.cysavia.huosuapp.ui.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvivex.views.imageview.CircleImageView;
import com.cysavia.huosuapp.R;

public class UserCenterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is what makes a repeated unbind fail.
   */
  private UserCenterActivity target;

  /**
   * These views are kept only so unbind can remove the click listeners set on them.
   */
  private View ivReturnView;
  private View userHeadImgView;
  private View ivGuideView;
  private View llFansView;
  private View llFouceView;
  private View llEditView;
  private View rlEditView;

  /**
   * Looks views up under the decor view, so setContentView has to run before binding. onCreate
   * follows that order.
   */
  public UserCenterActivity_ViewBinding(UserCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserCenterActivity_ViewBinding(final UserCenterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with this description when the id is missing
    // from the layout. castView does the same when the view has a different type.
    view = Utils.findRequiredView(source, R.id.iv_return, "field 'ivReturn' and method 'onClick'");
    target.ivReturn = Utils.castView(view, R.id.iv_return, "field 'ivReturn'", LinearLayout.class);
    ivReturnView = view;
    // Every wrapper calls the same onClick, which switches on the view id to choose the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_titleName, "field 'tvTitleName'", TextView.class);
    // The avatar also forwards taps to onClick, but that switch has no case for this id, so
    // nothing happens there.
    view = Utils.findRequiredView(source, R.id.user_headImg, "field 'userHeadImg' and method 'onClick'");
    target.userHeadImg = Utils.castView(view, R.id.user_headImg, "field 'userHeadImg'", CircleImageView.class);
    userHeadImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tvUserName'", TextView.class);
    target.tvUserHead = Utils.findRequiredViewAsType(source, R.id.tv_userHead, "field 'tvUserHead'", TextView.class);
    target.usercenter_title_channel_ll = Utils.findRequiredViewAsType(source, R.id.usercenter_title_channel_ll, "field 'usercenter_title_channel_ll'", LinearLayout.class);
    target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", ScrollView.class);
    target.topRecyclerView = Utils.findRequiredViewAsType(source, R.id.top_recyclerView, "field 'topRecyclerView'", RecyclerView.class);
    target.middleRecyclerView = Utils.findRequiredViewAsType(source, R.id.middle_recyclerView, "field 'middleRecyclerView'", RecyclerView.class);
    target.bottomRecyclerView = Utils.findRequiredViewAsType(source, R.id.bottom_recyclerView, "field 'bottomRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_guide, "field 'ivGuide' and method 'onClick'");
    target.ivGuide = Utils.castView(view, R.id.iv_guide, "field 'ivGuide'", ImageView.class);
    ivGuideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvFouce = Utils.findRequiredViewAsType(source, R.id.tv_fouce, "field 'tvFouce'", TextView.class);
    target.tvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tvFans'", TextView.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
    target.tvLv = Utils.findRequiredViewAsType(source, R.id.tv_lv, "field 'tvLv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_fans, "field 'll_Fans' and method 'onClick'");
    target.ll_Fans = Utils.castView(view, R.id.ll_fans, "field 'll_Fans'", LinearLayout.class);
    llFansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fouce, "field 'llFouce' and method 'onClick'");
    target.llFouce = Utils.castView(view, R.id.ll_fouce, "field 'llFouce'", LinearLayout.class);
    llFouceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_edit, "field 'llEdit' and method 'onClick'");
    target.llEdit = Utils.castView(view, R.id.ll_edit, "field 'llEdit'", LinearLayout.class);
    llEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_edit, "field 'rlEdit' and method 'onClick'");
    target.rlEdit = Utils.castView(view, R.id.rl_edit, "field 'rlEdit'", RelativeLayout.class);
    rlEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserCenterActivity target = this.target;
    // A second call fails here before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the activity holding none of its views after unbind.
    target.ivReturn = null;
    target.tvTitleName = null;
    target.userHeadImg = null;
    target.tvUserName = null;
    target.tvUserHead = null;
    target.usercenter_title_channel_ll = null;
    target.svContent = null;
    target.topRecyclerView = null;
    target.middleRecyclerView = null;
    target.bottomRecyclerView = null;
    target.ivGuide = null;
    target.tvDesc = null;
    target.tvFouce = null;
    target.tvFans = null;
    target.tvLike = null;
    target.tvLv = null;
    target.ll_Fans = null;
    target.llFouce = null;
    target.llEdit = null;
    target.rlEdit = null;

    // Clearing each listener removes the link from the view back to the activity.
    ivReturnView.setOnClickListener(null);
    ivReturnView = null;
    userHeadImgView.setOnClickListener(null);
    userHeadImgView = null;
    ivGuideView.setOnClickListener(null);
    ivGuideView = null;
    llFansView.setOnClickListener(null);
    llFansView = null;
    llFouceView.setOnClickListener(null);
    llFouceView = null;
    llEditView.setOnClickListener(null);
    llEditView = null;
    rlEditView.setOnClickListener(null);
    rlEditView = null;
  }
}
