/*
 * Bundles a task id, a game id and a download count, all set once by the constructor. The fields
 * are public and not final, so any holder of the event can still change them.
 */
package com.cysavia.huosuapp.bean;

/**
 * Event posted when the download state of a game changes. downcnt is null when the download count
 * did not change.
 */
public class DownStatusChangeEvent {

    /**
     * Download task id.
     */
    public int id;
    public String gameId;
    public String downcnt;

    public DownStatusChangeEvent(int id, String gameId, String downcnt) {
        this.id = id;
        this.gameId = gameId;
        this.downcnt = downcnt;
    }
}
