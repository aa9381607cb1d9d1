/*
 * Stand-in for the Opus decoder of the cloud phone client library libcloudapp, which can't be had
 * here: when the library loads, calls go on to the first-commit
 * com.huawei.cloudappsdk.jniwrapper.OpusJNIWrapper; without it there is no decoder and every
 * decode fails (-1), so nothing is played.
 */
package com.huawei.cloudappsdk.standin;

public class OpusJNIWrapper {

    public static long createOpusDecoder() {
        return JNIWrapper.LOADED ? com.huawei.cloudappsdk.jniwrapper.OpusJNIWrapper.createOpusDecoder() : 0;
    }

    public static int opusDecode(long decodehandle, byte[] opusByte, int opusLen, short[] outputBuffer, int playSize) {
        return JNIWrapper.LOADED
                ? com.huawei.cloudappsdk.jniwrapper.OpusJNIWrapper.opusDecode(decodehandle, opusByte, opusLen, outputBuffer, playSize)
                : -1;
    }

    public static int destroyOpusDecoder(long decodehandle) {
        return JNIWrapper.LOADED ? com.huawei.cloudappsdk.jniwrapper.OpusJNIWrapper.destroyOpusDecoder(decodehandle) : 0;
    }
}
