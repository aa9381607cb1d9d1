/*
 * Connects a DiscussGameItem to its views. The constructor looks up each id in the source view,
 * casts it and stores it in the matching field, and routes tv_sub's clicks to the item's onClick
 * through a debouncing listener. unbind undoes this by clearing every field and the click
 * listener, and it can succeed only once.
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

import com.welvivex.views.imageview.CircleImageView;
import com.cysavia.huosuapp.R;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class DiscussGameItem_ViewBinding implements Unbinder {
    private DiscussGameItem target;

    private View tvSubView;

    /**
     * Uses the item itself as the view to search, since the item inflates its layout into itself.
     */
    public DiscussGameItem_ViewBinding(DiscussGameItem target) {
        this(target, target);
    }

    public DiscussGameItem_ViewBinding(final DiscussGameItem target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or has another type; the quoted text
        // names the field in that error.
        target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.llMr = Utils.findRequiredViewAsType(source, R.id.ll_mr, "field 'llMr'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.sublist, "field 'recyclerView'", RecyclerView.class);
        View view;
        // tv_sub is looked up once and used both as a field and as a click target. The view is
        // kept in tvSubView so unbind can remove its listener, and the debouncing listener filters
        // out near-simultaneous repeat clicks.
        view = Utils.findRequiredView(source, R.id.tv_sub, "field 'tvSub' and method 'onClick'");
        target.tvSub = Utils.castView(view, R.id.tv_sub, "field 'tvSub'", TextView.class);
        tvSubView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llLike = Utils.findRequiredViewAsType(source, R.id.ll_like, "field 'llLike'", LinearLayout.class);
        target.ivLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'ivLike'", ImageView.class);
        target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
        target.mDecimalRatingBars = Utils.findRequiredViewAsType(source, R.id.library_tinted_normal_ratingbar, "field 'mDecimalRatingBars'", MaterialRatingBar.class);
        target.userHeadImg = Utils.findRequiredViewAsType(source, R.id.user_headImg, "field 'userHeadImg'", CircleImageView.class);
    }


    @Override
    public void unbind() {
        DiscussGameItem target = this.target;
        // target is nulled on the first call, so a second unbind throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvUsername = null;
        target.tvContent = null;
        target.tvTime = null;
        target.llMr = null;
        target.recyclerView = null;
        target.tvSub = null;
        target.llLike = null;
        target.ivLike = null;
        target.tvLike = null;
        target.mDecimalRatingBars = null;
        target.userHeadImg = null;

        // Removing the listener stops tv_sub from calling back into the released item.
        tvSubView.setOnClickListener(null);
        tvSubView = null;

    }
}
