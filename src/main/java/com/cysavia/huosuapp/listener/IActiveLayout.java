/*
 * Lets an adapter bind an activity entry to its item view and later read back the entry that view
 * holds.
 */
package com.cysavia.huosuapp.listener;

import com.cysavia.huosuapp.bean.ActiclesListBean;

/**
 * An item view that shows one activity (article) entry.
 */
public interface IActiveLayout {
    void setActiveBean(ActiclesListBean.ActiveBean activeBean);

    /**
     * The bean last set, or an empty one when none was set.
     */
    ActiclesListBean.ActiveBean getActiveBean();
}
