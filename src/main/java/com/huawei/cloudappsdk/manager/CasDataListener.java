/*
 * Receives either a numbered command with string parameters or raw custom bytes.
 */
package com.huawei.cloudappsdk.manager;

public interface CasDataListener {
    public void onCmdRecv(int cmd, String params);

    public void onCustomDataRecv(byte[] data);
}
