/*
 * Binds the banner holder's convenientBanner field to the carousel view with that id inside the
 * row, and sets it back to null on unbind. The binding can be cleared only once; a second unbind
 * throws.
 */
package com.cysavia.huosuapp.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.view.CusConvenientBanner;

public class H5RcyAdapter$BannerViewHolder_ViewBinding implements Unbinder {
  private H5RcyAdapter.BannerViewHolder target;

  public H5RcyAdapter$BannerViewHolder_ViewBinding(H5RcyAdapter.BannerViewHolder target,
      View source) {
    this.target = target;

    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'convenientBanner'", CusConvenientBanner.class);
  }

  @Override
  public void unbind() {
    H5RcyAdapter.BannerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.convenientBanner = null;
  }
}
