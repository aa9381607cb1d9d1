/*
 * A setter and getter pair through which a comment item view receives its bean and hands it back
 * to callers.
 */
package com.cysavia.huosuapp.listener;

import com.cysavia.huosuapp.bean.DiscussListBean;

/**
 * An item view that shows one comment; the discuss adapters bind through it.
 */
public interface IDiscussLayout {
    void setDiscussBean(DiscussListBean.DiscussBean discussBean);

    /**
     * The bean last set, or an empty one when none was set.
     */
    DiscussListBean.DiscussBean getDiscussBean();
}
