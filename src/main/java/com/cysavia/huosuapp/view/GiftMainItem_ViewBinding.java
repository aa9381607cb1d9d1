/*
 * Binding class for GiftMainItem in ButterKnife's form. The constructor finds each required view
 * by id, casts it into the matching field, and routes clicks on the button and the cell container
 * to target.onClick through debouncing listeners. unbind clears the fields and detaches both
 * listeners, and calling it a second time throws IllegalStateException.
 */
package com.cysavia.huosuapp.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysavia.huosuapp.R;

public class GiftMainItem_ViewBinding implements Unbinder {
    private GiftMainItem target;

    private View view7f090097;
    private View view7f0901fb;

    public GiftMainItem_ViewBinding(GiftMainItem target) {
        // The item itself is the root view, which works because GiftMainItem inflates its layout
        // into itself.
        this(target, target);
    }

    public GiftMainItem_ViewBinding(final GiftMainItem target, View source) {
        this.target = target;

        target.ivGameIcon = Utils.findRequiredViewAsType(source, R.id.iv_game_icon, "field 'ivGameIcon'", ImageView.class);
        target.tvGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'tvGameName'", TextView.class);
        target.tvTypeCount = Utils.findRequiredViewAsType(source, R.id.tv_type_count, "field 'tvTypeCount'", TextView.class);
        // One lookup gives the view for both the field and the click route, and it is kept so
        // unbind can remove the listener.
        View view = Utils.findRequiredView(source, R.id.btn_download, "field 'btnDownload' and method 'onClick'");
        target.btnDownload = Utils.castView(view, R.id.btn_download, "field 'btnDownload'", Button.class);
        view7f090097 = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.laylout_view_gc, "field 'linearLayout' and method 'onClick'");
        target.linearLayout = Utils.castView(view, R.id.laylout_view_gc, "field 'linearLayout'", LinearLayout.class);
        view7f0901fb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        GiftMainItem target = this.target;
        // A null target means unbind already ran, which is why a second call fails.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivGameIcon = null;
        target.tvGameName = null;
        target.tvTypeCount = null;
        target.btnDownload = null;
        target.linearLayout = null;

        view7f090097.setOnClickListener(null);
        view7f090097 = null;
        view7f0901fb.setOnClickListener(null);
        view7f0901fb = null;
    }
}
