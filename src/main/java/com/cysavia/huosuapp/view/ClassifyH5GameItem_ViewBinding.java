/*
 * Connects ClassifyH5GameItem's annotated fields to views found under a source view, and forwards
 * download-button clicks to its onClick. unbind reverses both. Until the constructor finishes, the
 * target's view fields stay null. unbind may run only once per binding.
 */
package com.cysavia.huosuapp.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysavia.huosuapp.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ClassifyH5GameItem_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind; its null state is how a second unbind is detected.
     */
    private ClassifyH5GameItem target;
    /**
     * Kept only so unbind can remove the click listener it installed.
     */
    private View btnDownloadView;

    public ClassifyH5GameItem_ViewBinding(ClassifyH5GameItem target) {
        // With one argument the target is also the source, matching a view that inflates its
        // layout into itself.
        this(target, target);
    }

    public ClassifyH5GameItem_ViewBinding(ClassifyH5GameItem target, View source) {
        this.target = target;
        target.rlCommon = Utils.findRequiredViewAsType(source, R.id.rl_common, "field 'rlCommon'", RelativeLayout.class);
        target.ivGameIcon = Utils.findRequiredViewAsType(source, R.id.iv_game_icon, "field 'ivGameIcon'", ImageView.class);
        target.ivGifts = Utils.findRequiredViewAsType(source, R.id.iv_gifts, "field 'ivGifts'", ImageView.class);
        // Fetched as a plain View first, so the same reference serves both the field cast and the
        // listener. Any missing id throws, with the quoted description in the message.
        View view = Utils.findRequiredView(source, R.id.btn_download, "field 'btnDownload' and method 'onClick'");
        target.btnDownload = Utils.castView(view, R.id.btn_download, "field 'btnDownload'", Button.class);
        btnDownloadView = view;
        // The debouncing listener ignores rapid repeated taps before calling target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {@Override public void doClick(View p0) {target.onClick(p0);}});
        target.tvGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'tvGameName'", TextView.class);
        target.tvRate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'tvRate'", TextView.class);
        target.ivCoin = Utils.findRequiredViewAsType(source, R.id.iv_coin, "field 'ivCoin'", ImageView.class);
        target.ivScore = Utils.findRequiredViewAsType(source, R.id.iv_score, "field 'ivScore'", ImageView.class);
        target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
        target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
        target.cFlowlayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'cFlowlayout'", TagFlowLayout.class);
    }

    @Override
    public void unbind() {
        ClassifyH5GameItem target = this.target;
        // A second unbind throws, because the first set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rlCommon = null;
        target.ivGameIcon = null;
        target.ivGifts = null;
        target.btnDownload = null;
        target.tvGameName = null;
        target.tvRate = null;
        target.ivCoin = null;
        target.ivScore = null;
        target.tvScore = null;
        target.tvSize = null;
        target.cFlowlayout = null;

        // Removing the listener drops the button's reference to the target before the saved view
        // is cleared.
        btnDownloadView.setOnClickListener(null);
        btnDownloadView = null;
    }
}
