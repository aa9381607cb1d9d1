/*
 * Interface through which a floating button reports each move as a MagnetEvent.
 */
package com.huawei.cloudappsdk.widget.magnet;

/**
 * Told where the floating button is each time it moves.
 */
public interface MagnetViewListener {
    void onMagnetEvent(MagnetEvent event);
}
