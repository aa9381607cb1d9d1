/*
 * A setter and getter pair through which an H5 game item view takes its bean and hands it back.
 */
package com.cysavia.huosuapp.listener;

import com.cysavia.huosuapp.bean.H5GameBean;

/**
 * An item view that shows one H5 game; the H5 adapters bind through it.
 */
public interface IH5GameLayout {
    void setGameBean(H5GameBean gameBean);

    /**
     * The bean last set, or an empty one when none was set.
     */
    H5GameBean getGameBean();
}
