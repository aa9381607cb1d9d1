/*
 * Fills the welfare fragment's seven view fields from a given root view. It routes clicks on the
 * promotion image and its close button to the fragment's onClick(View), passing the clicked view
 * so the switch on its id can tell the two apart. The caller must supply the root view, since
 * there is no constructor that finds it. unbind nulls every field, removes both listeners and
 * clears the target, so a second call throws.
 */
package com.cysavia.huosuapp.ui.channel;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.view.CusConvenientBanner;
import com.cysavia.huosuapp.view.TitleMainItem;

public class ChannelWelfareFragment_ViewBinding implements Unbinder {
  private ChannelWelfareFragment target;

  /**
   * The two clickable views are kept so unbind can detach their listeners.
   */
  private View view7f0901e0;

  private View view7f0901e1;

  public ChannelWelfareFragment_ViewBinding(final ChannelWelfareFragment target, View source) {
    this.target = target;

    View view;
    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'convenientBanner'", CusConvenientBanner.class);
    // One lookup serves both the field and the click target. A missing id throws with a message
    // naming both.
    view = Utils.findRequiredView(source, R.id.iv_promotion, "field 'ivPromotion' and method 'onClick'");
    target.ivPromotion = Utils.castView(view, R.id.iv_promotion, "field 'ivPromotion'", ImageView.class);
    view7f0901e0 = view;
    // Debouncing drops rapid repeat clicks before they reach the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so onClick can switch on its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_promotion_close, "field 'ivPromotionClose' and method 'onClick'");
    target.ivPromotionClose = Utils.castView(view, R.id.iv_promotion_close, "field 'ivPromotionClose'", ImageView.class);
    view7f0901e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining views are only found and cast; they get no listeners.
    target.llPromotion = Utils.findRequiredViewAsType(source, R.id.ll_promotion, "field 'llPromotion'", RelativeLayout.class);
    target.titleItem = Utils.findRequiredViewAsType(source, R.id.titleitem, "field 'titleItem'", TitleMainItem.class);
    target.tabTicket = Utils.findRequiredViewAsType(source, R.id.tab_gift, "field 'tabTicket'", SlidingTabLayout.class);
    target.vpTicket = Utils.findRequiredViewAsType(source, R.id.vp_gift, "field 'vpTicket'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ChannelWelfareFragment target = this.target;
    // target is set to null on the first call, so calling unbind again fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.convenientBanner = null;
    target.ivPromotion = null;
    target.ivPromotionClose = null;
    target.llPromotion = null;
    target.titleItem = null;
    target.tabTicket = null;
    target.vpTicket = null;

    // Detaching the listeners stops these views from calling a fragment whose bindings are gone.
    view7f0901e0.setOnClickListener(null);
    view7f0901e0 = null;
    view7f0901e1.setOnClickListener(null);
    view7f0901e1 = null;
  }
}
