/*
 * Reads and sets Jzvd's static current player, and puts off the change while another player is
 * full screen.
 */
package com.cysavia.huosuapp.player;

import cn.jzvd.Jzvd;

/**
 * Which of the app's players is the current one.
 */
public class JZVideoPlayerManager {

    /**
     * The player that plays or last played, null when none or when it is not one of the app's.
     */
    public static JZVideoPlayer getCurrentJzvd() {
        Jzvd current = Jzvd.CURRENT_JZVD;
        // A Jzvd of any other class counts as no player here.
        return current instanceof JZVideoPlayer ? (JZVideoPlayer) current : null;
    }

    /**
     * Makes player the current player of its list, without stopping what it plays. While another
     * player is full screen, that one keeps playing, and player takes the video over when it
     * leaves full screen.
     */
    public static void setFirstFloor(JZVideoPlayer player) {
        JZVideoPlayer current = getCurrentJzvd();
        if (current != null && current != player && current.screen == Jzvd.SCREEN_FULLSCREEN) {
            // The full-screen player stays current; setting successor makes gotoNormalScreen start
            // this player at the point the video had reached.
            current.successor = player;
            return;
        }
        Jzvd.CURRENT_JZVD = player;
    }
}
