/*
 * Receives a command code and its parameters; CasProcessor forwards these to its listener.
 */
package com.huawei.cloudappsdk.service;

public interface CasInteractiveStateCallback {
    public void onCmdReceive(int cmd, String params);
}
