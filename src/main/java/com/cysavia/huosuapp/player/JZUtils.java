/*
 * Decides, from list scroll positions and on-screen pixels, when the playing list video should be
 * released.
 */
package com.cysavia.huosuapp.player;

import android.graphics.Rect;
import android.view.View;

/**
 * Helpers for players in scrolling lists.
 */
public class JZUtils {

    /**
     * The share of view's height that is on screen, from 0 to 1; 0 for null or a view off screen.
     */
    public static float getViewVisiblePercent(View view) {
        if (view == null || view.getHeight() == 0) {
            return 0f;
        }
        Rect rect = new Rect();
        // getLocalVisibleRect returns false when no part of the view is on screen; otherwise rect
        // holds the visible part, so 100 of 400 px showing gives 0.25.
        if (!view.getLocalVisibleRect(rect)) {
            return 0f;
        }
        return (float) rect.height() / view.getHeight();
    }

    /**
     * Called while a list scrolls, with its first and last visible positions: releases the video
     * that plays when its row is at an edge of the list, or past it, and less than percent of
     * its player is still visible. A full-screen video is left playing.
     */
    public static void onScrollReleaseAllVideos(int firstVisiblePosition, int lastVisiblePosition, float percent) {
        int playing = JZMediaManager.instance().positionInList;
        JZVideoPlayer current = JZVideoPlayerManager.getCurrentJzvd();
        // When nothing plays, when the current player is not of the app's type, or when it is full
        // screen, there is nothing to release.
        if (playing < 0 || current == null || current.currentScreen == JZVideoPlayer.SCREEN_WINDOW_FULLSCREEN) {
            return;
        }
        // Example with percent 0.5 and visible rows 3 to 8: the playing row 3 sits at the edge and
        // is released at 0.3 visible, while row 5 keeps playing whatever its visibility.
        if ((playing <= firstVisiblePosition || playing >= lastVisiblePosition)
                && getViewVisiblePercent(current) < percent) {
            JZVideoPlayer.releaseAllVideos();
        }
    }
}
