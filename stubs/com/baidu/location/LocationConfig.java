/*
 * Stand-in for a part of the Baidu location SDK, which can't be had here: the poll interval that
 * PollingController's loop waits between two location requests, in milliseconds.
 */
package com.baidu.location;

class LocationConfig {

    static long pollInterval = 3000;
}
