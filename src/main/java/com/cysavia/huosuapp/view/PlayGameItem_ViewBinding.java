/*
 * Connects a PlayGameItem to its layout views. Each required view is found by id in source and
 * cast into the item's field. The banner image and the more area both forward clicks to the item's
 * onClick through ButterKnife's debouncing listener. unbind clears the fields and then both
 * listeners. The one-argument constructor searches the item itself. A missing or wrongly typed
 * view throws during construction, and a second unbind throws.
 */
package com.cysavia.huosuapp.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysavia.huosuapp.R;

public class PlayGameItem_ViewBinding implements Unbinder {
    private PlayGameItem target;

    /**
     * The two clickable views are kept so that unbind can detach their listeners after the item's
     * fields are nulled.
     */
    private View ivPlayBannerView;
    private View igvMoreView;

    public PlayGameItem_ViewBinding(PlayGameItem target) {
        this(target, target);
    }

    public PlayGameItem_ViewBinding(final PlayGameItem target, View source) {
        this.target = target;

        View view;
        target.ivPlayTitle = Utils.findRequiredViewAsType(source, R.id.iv_play_title, "field 'ivPlayTitle'", TextView.class);
        // The message names both the field and the onClick method, because this view serves as
        // both.
        view = Utils.findRequiredView(source, R.id.iv_play_banner, "field 'ivPlayBanner' and method 'onClick'");
        target.ivPlayBanner = Utils.castView(view, R.id.iv_play_banner, "field 'ivPlayBanner'", ImageView.class);
        ivPlayBannerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.gdl_playlist, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_more, "field 'igvMore' and method 'onClick'");
        target.igvMore = Utils.castView(view, R.id.iv_more, "field 'igvMore'", LinearLayout.class);
        igvMoreView = view;
        // Both clicks reach the same onClick, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivPlayName = Utils.findRequiredViewAsType(source, R.id.iv_play_name, "field 'ivPlayName'", TextView.class);
        target.ivPlayType = Utils.findRequiredViewAsType(source, R.id.iv_play_type, "field 'ivPlayType'", TextView.class);
        target.ivPlayDesc = Utils.findRequiredViewAsType(source, R.id.iv_play_desc, "field 'ivPlayDesc'", TextView.class);
        target.iiBanner = Utils.findRequiredViewAsType(source, R.id.ll_banner, "field 'iiBanner'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        PlayGameItem target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivPlayTitle = null;
        target.ivPlayBanner = null;
        target.recyclerView = null;
        target.igvMore = null;
        target.ivPlayName = null;
        target.ivPlayType = null;
        target.ivPlayDesc = null;
        target.iiBanner = null;

        // Removing the listeners stops later clicks from reaching the released item.
        ivPlayBannerView.setOnClickListener(null);
        ivPlayBannerView = null;
        igvMoreView.setOnClickListener(null);
        igvMoreView = null;
    }
}
