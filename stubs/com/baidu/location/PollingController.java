/*
 * Stand-in for a part of the Baidu location SDK, which can't be had here: the polling loop (the
 * pollTask's run) is the first commit's; the fields, start and stop around it are written for this
 * project, with only the members the loop uses.
 */
package com.baidu.location;

import android.os.Handler;

/**
 * Polls for locations: while polling is on and the connection is up, it has the request
 * dispatcher send one request every LocationConfig.pollInterval ms.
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

    private final Runnable pollTask = new Runnable() {
        // Dispatches one request and re-posts itself while polling is enabled and the connection is usable.
        @Override
        public void run() {
            // Cleared first so that an early return leaves no poll marked as pending; it is set again
            // only after a new post succeeds below.
            pollScheduled = false;
            if (!pollingEnabled) {
                return;
            }
            // While disconnected the loop stops rather than re-posting, so polling must be restarted
            // from outside.
            if (!ConnectionProvider.getInstance().isConnected()) {
                return;
            }
            RequestDispatcher.getInstance().dispatchRequest();
            handler.postDelayed(this, LocationConfig.pollInterval);
            pollScheduled = true;
        }
    };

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
