/*
 * Reuses KCoinShopAdapter's rows and exchange call, with no activity passed, and changes only what
 * happens after a successful exchange.
 */
package com.cysavia.huosuapp.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.welvivex.views.refresh.mvc.AdvRefreshListener;
import com.cysavia.huosuapp.bean.KCoinShopListBean;
import com.cysavia.huosuapp.ui.fragment.KCoinShopFragment;

import java.util.List;

/**
 * The K-coin shop's goods on the shop page (a fragment): after an exchange the page reloads its
 * goods and balance.
 */
public class KCoinShopFragAdapter extends KCoinShopAdapter {

    private final Fragment fragment;

    /**
     * @param advRefreshListener reloads the goods after an exchange; when null, the fragment does
     *                           if it can
     */
    public KCoinShopFragAdapter(List<KCoinShopListBean.GoodsBean> datas, Context context, Fragment fragment,
                                AdvRefreshListener advRefreshListener) {
        // With no activity passed, the parent's KCoinShopActivity check never applies here.
        super(datas, context, null, advRefreshListener);
        this.fragment = fragment;
    }

    @Override
    protected void onExchanged() {
        // A given listener wins. The fragment is asked for page 1 only when it is itself an
        // AdvRefreshListener; otherwise the list is not reloaded.
        if (advRefreshListener != null) {
            advRefreshListener.getPageData(1);
        } else if (fragment instanceof AdvRefreshListener) {
            ((AdvRefreshListener) fragment).getPageData(1);
        }
        // The balance is reloaded only when the fragment is a KCoinShopFragment.
        if (fragment instanceof KCoinShopFragment) {
            ((KCoinShopFragment) fragment).sendCoin();
        }
    }
}
