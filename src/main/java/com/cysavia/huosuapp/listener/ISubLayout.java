/*
 * A setter and getter pair through which a reply item view takes its reply bean from the adapter
 * and returns it.
 */
package com.cysavia.huosuapp.listener;

import com.cysavia.huosuapp.bean.DiscussListBean;

/**
 * An item view that shows one reply under a comment; the reply adapters bind through it.
 */
public interface ISubLayout {
    void setSubBean(DiscussListBean.SubBean subBean);

    /**
     * The reply last set, or an empty one when none was set.
     */
    DiscussListBean.SubBean getSubBean();
}
