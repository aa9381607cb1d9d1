/*
 * A setter and getter pair that gives a gift item view its bean on bind and returns it later.
 */
package com.cysavia.huosuapp.listener;

import com.cysavia.huosuapp.bean.GiftCodeBean;

/**
 * An item view that shows one gift; the gift adapters bind through it.
 */
public interface IGiftLayout {
    void setGiftBean(GiftCodeBean.Gift gift);

    /**
     * The bean last set, or an empty one when none was set.
     */
    GiftCodeBean.Gift getGiftBean();
}
