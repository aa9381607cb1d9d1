/*
 * Process-wide holder for the chosen picture quality, created lazily on first getInstance and
 * shared by all callers.
 */
package com.huawei.cloudappsdk.manager;

/**
 * Holds the picture quality chosen in the quality popup: 1080, 720, 540 or 480 (the stream
 * height), or 0 for auto.
 */
public class QualityManager {
    private static QualityManager instance;
    /**
     * Starts at 720 until setQuality is called; setQuality stores any int without checking it.
     */
    private int quality = 720;

    private QualityManager() {
    }

    public static synchronized QualityManager getInstance() {
        if (instance == null) {
            instance = new QualityManager();
        }
        return instance;
    }

    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }
}
