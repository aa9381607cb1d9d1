/*
 * A setter and getter pair through which a play-group view takes its group bean and hands it back.
 */
package com.cysavia.huosuapp.listener;

import com.cysavia.huosuapp.bean.PlayGameListBean;

/**
 * A view that shows one group of games to play.
 */
public interface IPlayLayout {
    void setPlayBean(PlayGameListBean.DataBean playBean);

    /**
     * The group last set, or an empty one when none was set.
     */
    PlayGameListBean.DataBean getPlayBean();
}
