/*
 * Holds one game in its item view: adapters write it on bind, and code that is handed only the
 * view reads it back.
 */
package com.cysavia.huosuapp.listener;

import com.cysavia.huosuapp.bean.GameBean;

/**
 * An item view that shows one game; the game adapters bind through it and the download helpers
 * read the game back from it.
 */
public interface IGameLayout {
    void setGameBean(GameBean gameBean);

    /**
     * The bean last set, or an empty one when none was set.
     */
    GameBean getGameBean();
}
