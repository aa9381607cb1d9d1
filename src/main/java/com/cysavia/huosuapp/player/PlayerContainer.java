/*
 * A plain FrameLayout that adds no behaviour of its own; its type is what marks it as a frame a
 * player can attach to.
 */
package com.cysavia.huosuapp.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame a player sits in within a list row or a screen. Players move between such containers
 * (JZVideoPlayer.attachToContainer), and a JZVideoPlayerStandard in one treats a tap on its
 * video as a tap on the container.
 */
public class PlayerContainer extends FrameLayout {

    public PlayerContainer(Context context) {
        super(context);
    }

    /**
     * This two-argument constructor is the one Android calls when the container is inflated from a
     * layout file.
     */
    public PlayerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
