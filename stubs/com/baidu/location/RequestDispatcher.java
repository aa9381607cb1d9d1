/*
 * Stand-in for a part of the Baidu location SDK, which can't be had here: written for this
 * project from its one caller (PollingController's loop). The real dispatcher asks the location
 * server for a fix; there is no such server here, so a request goes nowhere.
 */
package com.baidu.location;

class RequestDispatcher {

    private static final RequestDispatcher INSTANCE = new RequestDispatcher();

    static RequestDispatcher getInstance() {
        return INSTANCE;
    }

    void dispatchRequest() {
    }
}
