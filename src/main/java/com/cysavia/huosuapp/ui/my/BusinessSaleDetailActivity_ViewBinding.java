/*
 * Looks up the views of a sale detail screen in a view tree, stores them in the activity's fields
 * and routes taps on the return control and the done button to the activity's onClick. The
 * constructor does all the lookups at once and throws if a required view is absent or of the wrong
 * type. unbind reverses this: it nulls every field, detaches both listeners and can succeed only
 * once per binding.
 */
package com.cysavia.huosuapp.ui.my;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysavia.huosuapp.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class BusinessSaleDetailActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the binding as cleared.
     */
    private BusinessSaleDetailActivity target;

    /**
     * Kept so unbind can remove the listener even after the activity's matching field has been
     * nulled.
     */
    private View viewIvReturn;

    private View viewBtnDone;

    public BusinessSaleDetailActivity_ViewBinding(BusinessSaleDetailActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public BusinessSaleDetailActivity_ViewBinding(final BusinessSaleDetailActivity target, View source) {
        this.target = target;

        View view;
        // The description string only feeds the error message that is thrown when the id is not
        // found in the tree.
        view = Utils.findRequiredView(source, R.id.iv_return, "field 'ivReturn' and method 'onClick'");
        // The one found view is cast for the field and reused for the listener below, so the
        // lookup runs only once.
        target.ivReturn = Utils.castView(view, R.id.iv_return, "field 'ivReturn'", LinearLayout.class);
        viewIvReturn = view;
        // The debouncing listener drops repeated taps that arrive before it resets, so a quick
        // double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the clicked view through because both listeners call the same onClick.
                target.onClick(p0);
            }
        });
        // Each lookup both finds the view and checks its type; a mismatch throws instead of
        // leaving a wrong view in the field.
        target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_titleName, "field 'tvTitleName'", TextView.class);
        target.ivGameIcon = Utils.findRequiredViewAsType(source, R.id.iv_game_icon, "field 'ivGameIcon'", ImageView.class);
        target.tvGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'tvGameName'", TextView.class);
        target.tvServer = Utils.findRequiredViewAsType(source, R.id.tv_server, "field 'tvServer'", TextView.class);
        target.tvLanguage = Utils.findRequiredViewAsType(source, R.id.tv_language, "field 'tvLanguage'", TextView.class);
        target.cFlowlayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'cFlowlayout'", TagFlowLayout.class);
        target.tvPayall = Utils.findRequiredViewAsType(source, R.id.tv_payall, "field 'tvPayall'", TextView.class);
        target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
        target.tvSaleData = Utils.findRequiredViewAsType(source, R.id.tv_saledata, "field 'tvSaleData'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_price1, "field 'tvPrice1'", TextView.class);
        target.tvRare = Utils.findRequiredViewAsType(source, R.id.tv_rare, "field 'tvRare'", TextView.class);
        target.tvRealprice = Utils.findRequiredViewAsType(source, R.id.tv_realprice, "field 'tvRealprice'", TextView.class);
        target.mRecyclerInfo = Utils.findRequiredViewAsType(source, R.id.recyclerinfo, "field 'mRecyclerInfo'", RecyclerView.class);
        target.mRecyclerPic = Utils.findRequiredViewAsType(source, R.id.recyclerpic, "field 'mRecyclerPic'", RecyclerView.class);
        target.llRare = Utils.findRequiredViewAsType(source, R.id.ll_rare, "field 'llRare'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_done, "field 'btnDone' and method 'onClick'");
        target.btnDone = Utils.castView(view, R.id.btn_done, "field 'btnDone'", Button.class);
        viewBtnDone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BusinessSaleDetailActivity target = this.target;
        // A second unbind fails here rather than touching state that is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivReturn = null;
        target.tvTitleName = null;
        target.ivGameIcon = null;
        target.tvGameName = null;
        target.tvServer = null;
        target.tvLanguage = null;
        target.cFlowlayout = null;
        target.tvPayall = null;
        target.tvData = null;
        target.tvSaleData = null;
        target.tvPrice = null;
        target.tvPrice1 = null;
        target.tvRare = null;
        target.tvRealprice = null;
        target.mRecyclerInfo = null;
        target.mRecyclerPic = null;
        target.llRare = null;
        target.btnDone = null;

        // The anonymous listeners capture the activity, so clearing them stops these views from
        // keeping it reachable.
        viewIvReturn.setOnClickListener(null);
        viewIvReturn = null;
        viewBtnDone.setOnClickListener(null);
        viewBtnDone = null;
    }
}
