/*
 * Native Opus decoding from "cloudapp": createOpusDecoder returns a long handle that opusDecode
 * and destroyOpusDecoder take first.
 */
package com.huawei.cloudappsdk.jniwrapper;

public class OpusJNIWrapper {
    static {
        System.loadLibrary("cloudapp");
    }

    public static native long createOpusDecoder();

    public static native int opusDecode(long decodehandle, byte[] opusByte, int opusLen, short[] outputBuffer, int playSize);

    public static native int destroyOpusDecoder(long decodehandle);
}
