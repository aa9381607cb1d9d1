package com.baidu.location;

class PollingController$2 implements Runnable {
    final PollingController outer;
    
    PollingController$2(final PollingController outer) {
        this.outer = outer;
    }
    
    // Dispatches one request and re-posts itself while polling is enabled and the connection is usable.
    @Override
    public void run() {
        // Cleared first so that an early return leaves no poll marked as pending; it is set again
        // only after a new post succeeds below.
        outer.pollScheduled = false;
        if (!outer.pollingEnabled) {
            return;
        }
        // While disconnected the loop stops rather than re-posting, so polling must be restarted
        // from outside.
        if (!ConnectionProvider.getInstance().isConnected()) {
            return;
        }
        RequestDispatcher.getInstance().dispatchRequest();
        outer.handler.postDelayed(this, LocationConfig.pollInterval);
        outer.pollScheduled = true;
    }
}
