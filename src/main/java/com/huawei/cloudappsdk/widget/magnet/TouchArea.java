/*
 * Holds the floating button's screen rectangle and an in-use flag; reset returns both to their
 * starting state.
 */
package com.huawei.cloudappsdk.widget.magnet;

import android.graphics.Rect;

/**
 * The screen area taken by the floating button, and whether it is in use.
 */
public class TouchArea {
    /**
     * Owned copy: setRect copies the given bounds, so later changes to the caller's Rect do not
     * reach this one.
     */
    private final Rect rect = new Rect();
    private boolean active;

    public void setRect(Rect rect) {
        this.rect.set(rect);
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Clears the area and marks it unused.
     */
    public void reset() {
        rect.setEmpty();
        active = false;
    }
}
