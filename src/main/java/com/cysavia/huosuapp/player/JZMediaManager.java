/*
 * Keeps a lazily made single instance for the playing list position, plus a static pause that acts
 * directly on Jzvd's current player.
 */
package com.cysavia.huosuapp.player;

import cn.jzvd.Jzvd;

/**
 * Shared playback state of the app's players: which list position is playing, and pausing the
 * video that plays. The media itself is played by the current Jzvd.
 */
public class JZMediaManager {

    private static JZMediaManager instance;

    /**
     * List position of the video that plays, -1 when none does. A player sets it to its own
     * positionInList when it starts; lists set it when they hand a player on.
     */
    public int positionInList = -1;

    public static JZMediaManager instance() {
        if (instance == null) {
            instance = new JZMediaManager();
        }
        return instance;
    }

    /**
     * Pauses the video that is playing, keeping its place; a tap on its start button goes on.
     */
    public static void pause() {
        Jzvd current = Jzvd.CURRENT_JZVD;
        // Only a player in the playing state is paused; no player, or one that is preparing or
        // already paused, is left as it is.
        if (current != null && current.state == Jzvd.STATE_PLAYING) {
            current.mediaInterface.pause();
            // The media is paused first, then the player's controls are switched to their paused
            // look.
            current.onStatePause();
        }
    }
}
