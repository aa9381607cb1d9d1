/*
 * A setter and getter pair for a gift section view, which takes one section bean holding the
 * section's title and its gifts.
 */
package com.cysavia.huosuapp.listener;

import com.cysavia.huosuapp.bean.GiftCodeMainBean;

/**
 * A view that shows one titled section of gifts.
 */
public interface IGiftMainLayout {
    void setGiftBean(GiftCodeMainBean.DataBean giftBean);

    /**
     * The section last set, or an empty one when none was set.
     */
    GiftCodeMainBean.DataBean getGiftBean();
}
