/*
 * Callback that receives raw byte payloads the running cloud app sends.
 */
package com.huawei.cloudappsdk.manager;

public interface CloudAppDataListener {
    void onRecvCloudAppData(byte[] data);
}
