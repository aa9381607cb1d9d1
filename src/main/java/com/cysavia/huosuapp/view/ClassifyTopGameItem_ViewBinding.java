/*
 * Binds ClassifyTopGameItem's four view fields to views under a source view and nulls them again
 * in unbind. No click handlers are installed. unbind may run only once.
 */
package com.cysavia.huosuapp.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysavia.huosuapp.R;

public class ClassifyTopGameItem_ViewBinding implements Unbinder {
    private ClassifyTopGameItem target;

    public ClassifyTopGameItem_ViewBinding(ClassifyTopGameItem target) {
        // With one argument the target is also the source, as for a view that inflated its own
        // layout.
        this(target, target);
    }

    public ClassifyTopGameItem_ViewBinding(ClassifyTopGameItem target, View source) {
        this.target = target;
        // Each lookup throws if the id is absent or the view is not the stated type.
        target.ivGameIcon = Utils.findRequiredViewAsType(source, R.id.iv_game_icon, "field 'ivGameIcon'", ImageView.class);
        target.ivGifts = Utils.findRequiredViewAsType(source, R.id.iv_gifts, "field 'ivGifts'", ImageView.class);
        target.tvGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'tvGameName'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        ClassifyTopGameItem target = this.target;
        // After the first unbind target is null, so any later call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.ivGameIcon = null;
        target.ivGifts = null;
        target.tvGameName = null;
        target.tvTitle = null;
    }
}
