/*
 * Connects DetailInfosLayout's RecyclerView, LinearLayout and ImageView fields to the views with
 * the matching ids in the fragment's layout. Each lookup requires the view to exist with the given
 * type. unbind nulls the fields once and throws if it is called again.
 */
package com.cysavia.huosuapp.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysavia.huosuapp.R;

public class DetailInfosLayout_ViewBinding implements Unbinder {
    private DetailInfosLayout target;

    /**
     * source is the fragment's content view, which is searched for the three ids.
     */
    public DetailInfosLayout_ViewBinding(DetailInfosLayout target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_in, "field 'recyclerView'", RecyclerView.class);
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.layout_in, "field 'linearLayout'", LinearLayout.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.bg_in, "field 'imageView'", ImageView.class);

    }

    @Override
    public void unbind() {
        DetailInfosLayout target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.linearLayout = null;
        target.imageView = null;
    }
}
