/*
 * Looks up three views of a GiftMainLayout by id within a source view, stores them in the layout's
 * fields, and forwards clicks on the more view to the layout's onClick. unbind() undoes this once:
 * it nulls the fields and detaches the listener, and a second call throws.
 */
package com.cysavia.huosuapp.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysavia.huosuapp.R;

public class GiftMainLayout_ViewBinding implements Unbinder {
  private GiftMainLayout target;

  private View moreView;

  public GiftMainLayout_ViewBinding(GiftMainLayout target) {
    // The layout itself is the search root, so these ids must exist inside its own view tree.
    this(target, target);
  }

  public GiftMainLayout_ViewBinding(final GiftMainLayout target, View source) {
    this.target = target;

    View view;
    target.ivGiftTitle = Utils.findRequiredViewAsType(source, R.id.iv_gift_title, "field 'ivGiftTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.gdl_giftlist, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'igvMore' and method 'onClick'");
    target.igvMore = Utils.castView(view, R.id.iv_more, "field 'igvMore'", LinearLayout.class);
    // Kept here so unbind can still remove the click listener after target has been cleared.
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GiftMainLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGiftTitle = null;
    target.recyclerView = null;
    target.igvMore = null;

    moreView.setOnClickListener(null);
    moreView = null;
  }
}
