/*
 * Stand-in for a part of the Baidu location SDK, which can't be had here: written for this
 * project as the owner of the first-commit loop PollingController$2, with only the members it uses.
 */
package com.baidu.location;

import android.os.Handler;

/**
 * Polls for locations: while polling is on and the connection is up, it has the request
 * dispatcher send one request every LocationConfig.pollInterval ms. The loop itself is
 * PollingController$2 (javac's name for this class's second anonymous class, kept as a class of
 * its own), which reads and writes the fields below.
 */
public class PollingController {

    /**
     * Whether polling is wanted; the loop ends at its next run once this is false.
     */
    boolean pollingEnabled;
    /**
     * Whether a run of the loop is posted and not yet run.
     */
    boolean pollScheduled;
    /**
     * The handler whose thread runs the loop.
     */
    final Handler handler;

    private final Runnable pollTask = new PollingController$2(this);

    public PollingController(Handler handler) {
        this.handler = handler;
    }

    /**
     * Starts polling, with a first request at once; also restarts a loop that stopped while the
     * connection was down.
     */
    public void start() {
        pollingEnabled = true;
        if (!pollScheduled) {
            pollScheduled = true;
            handler.post(pollTask);
        }
    }

    /**
     * Stops polling; a run already posted is taken back.
     */
    public void stop() {
        pollingEnabled = false;
        handler.removeCallbacks(pollTask);
        pollScheduled = false;
    }
}
