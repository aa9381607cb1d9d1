/*
 * Holds the menu items and their open positions that an ItemAnimator reads when it opens or closes
 * the menu.
 */
package com.huawei.cloudappsdk.ui.animation;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The menu items an ItemAnimator moves, each with the place it takes when the menu is open.
 */
public class ItemLayout {
    /**
     * Final, so getItems always hands out this same list, and edits through it are seen by every
     * holder.
     */
    private final List<Item> items = new ArrayList<Item>();

    /**
     * The live list: items are added to and removed from it directly.
     */
    public List<Item> getItems() {
        return items;
    }

    /**
     * One menu entry: its view and its open position and size in pixels.
     */
    public static class Item {
        /**
         * Position fields are plain public ints with no checks.
         */
        public View view;
        public int x;
        public int y;
        public int width;
        public int height;
    }
}
