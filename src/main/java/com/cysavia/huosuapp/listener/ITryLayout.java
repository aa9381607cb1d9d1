/*
 * A setter and getter pair through which a trial-play item view takes its bean from the adapter
 * and hands it back.
 */
package com.cysavia.huosuapp.listener;

import com.cysavia.huosuapp.bean.TryListBean;

/**
 * An item view that shows one trial-play game.
 */
public interface ITryLayout {
    void setTryBean(TryListBean.TryBean tryBean);

    /**
     * The bean last set, or an empty one when none was set (the name is spelled as the
     * implementer overrides it).
     */
    TryListBean.TryBean geTryBean();
}
