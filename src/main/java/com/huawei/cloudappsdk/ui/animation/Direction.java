/*
 * The two states passed to ItemAnimator.endAnimation.
 */
package com.huawei.cloudappsdk.ui.animation;

/**
 * Which way an item animation runs.
 */
public enum Direction {
    OPENING,
    CLOSING
}
