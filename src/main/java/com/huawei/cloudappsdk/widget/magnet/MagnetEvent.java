/*
 * Immutable wrapper passing the button's current bounds to MagnetViewListener.
 */
package com.huawei.cloudappsdk.widget.magnet;

import android.graphics.Rect;

/**
 * Position and size of the floating button, in the coordinates of the view it floats in.
 */
public class MagnetEvent {
    private final Rect mRect;

    public MagnetEvent(Rect rect) {
        // Stores the given Rect itself, so getmRect returns that same instance.
        this.mRect = rect;
    }

    public Rect getmRect() {
        return mRect;
    }
}
