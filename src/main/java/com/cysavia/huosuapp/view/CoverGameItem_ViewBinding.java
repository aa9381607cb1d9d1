/*
 * Connects CoverGameItem's @BindView fields to the inflated views by id, and routes clicks on the
 * download button to CoverGameItem.onClick. Each lookup requires the view to exist and to have the
 * expected type. unbind clears the fields and the click listener and can be called only once.
 */
package com.cysavia.huosuapp.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvivex.views.imageview.roundedimageview.RoundedImageView;
import com.cysavia.huosuapp.R;

public class CoverGameItem_ViewBinding implements Unbinder {
    private CoverGameItem target;

    private View btnDownloadView;

    /**
     * Uses the item itself as the view to search, because the layout is inflated into it.
     */
    public CoverGameItem_ViewBinding(CoverGameItem target) {
        this(target, target);
    }

    public CoverGameItem_ViewBinding(final CoverGameItem target, View source) {
        this.target = target;

        target.ivGameIcon = Utils.findRequiredViewAsType(source, R.id.iv_game_icon, "field 'ivGameIcon'", RoundedImageView.class);
        target.ivGifts = Utils.findRequiredViewAsType(source, R.id.iv_gifts, "field 'ivGifts'", ImageView.class);
        View view;
        // The button is kept in btnDownloadView so that unbind can remove its listener after the
        // target field has been cleared.
        view = Utils.findRequiredView(source, R.id.btn_download, "field 'btnDownload' and method 'onClick'");
        target.btnDownload = Utils.castView(view, R.id.btn_download, "field 'btnDownload'", Button.class);
        btnDownloadView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // does not start two download actions.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'tvGameName'", TextView.class);
        target.tvRate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'tvRate'", TextView.class);
        target.ivCoin = Utils.findRequiredViewAsType(source, R.id.iv_coin, "field 'ivCoin'", ImageView.class);
        target.ivScore = Utils.findRequiredViewAsType(source, R.id.iv_score, "field 'ivScore'", ImageView.class);
        target.ivFire = Utils.findRequiredViewAsType(source, R.id.iv_fire, "field 'ivFire'", ImageView.class);
        target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
        target.tvFire = Utils.findRequiredViewAsType(source, R.id.tv_fire, "field 'tvFire'", TextView.class);
    }

    @Override
    public void unbind() {
        CoverGameItem target = this.target;
        // target is cleared first, so a second unbind throws here and does not run the clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivGameIcon = null;
        target.ivGifts = null;
        target.btnDownload = null;
        target.tvGameName = null;
        target.tvRate = null;
        target.ivCoin = null;
        target.ivScore = null;
        target.ivFire = null;
        target.tvScore = null;
        target.tvFire = null;

        btnDownloadView.setOnClickListener(null);
        btnDownloadView = null;
    }
}
