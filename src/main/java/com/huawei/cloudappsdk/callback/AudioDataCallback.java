/*
 * Interface for receiving cloud session audio as raw bytes.
 */
package com.huawei.cloudappsdk.callback;

/**
 * Receives the audio packets of the cloud session, one call per packet.
 */
public interface AudioDataCallback {
    void onAudioData(byte[] audioData);
}
