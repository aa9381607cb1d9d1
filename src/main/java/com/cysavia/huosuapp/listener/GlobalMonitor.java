package com.cysavia.huosuapp.listener;

/**
 * App-wide state shared between views.
 */
public class GlobalMonitor {
    /**
     * Which list the last download click came from; each game item view writes its own number
     * before starting the download flow (2 sale list, 4 classify common, 5 classify BT,
     * 6 classify H5). 0 until a click sets it.
     */
    public static int DOWNLOAD_TYPE = 0;
}
