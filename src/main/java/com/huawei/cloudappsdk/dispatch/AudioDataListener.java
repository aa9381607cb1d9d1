/*
 * Callback that receives one packet as a byte array per call.
 */
package com.huawei.cloudappsdk.dispatch;

public interface AudioDataListener {
	
	public void onPacket(byte[] pkt);
}
