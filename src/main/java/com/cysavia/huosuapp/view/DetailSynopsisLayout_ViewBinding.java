/*
 * Connects DetailSynopsisLayout's expandableText field to the view with id expandable_text, and
 * clears that link when unbind is called.
 */
package com.cysavia.huosuapp.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysavia.huosuapp.R;

public class DetailSynopsisLayout_ViewBinding implements Unbinder {
    private DetailSynopsisLayout target;

    public DetailSynopsisLayout_ViewBinding(DetailSynopsisLayout detailSynopsisLayout) {
        // The layout itself is used as the root view searched for expandable_text.
        this(detailSynopsisLayout, detailSynopsisLayout);
    }

    public DetailSynopsisLayout_ViewBinding(DetailSynopsisLayout detailSynopsisLayout, View view) {
        this.target = detailSynopsisLayout;
        // ButterKnife's required lookup fails if the view is missing or is not a TextView.
        detailSynopsisLayout.expandableText = Utils.findRequiredViewAsType(view, R.id.expandable_text, "field 'expandableText'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        DetailSynopsisLayout detailSynopsisLayout = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (detailSynopsisLayout == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        detailSynopsisLayout.expandableText = null;
    }
}
