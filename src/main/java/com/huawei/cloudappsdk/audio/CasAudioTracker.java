/*
 * Receives encoded audio packets through the AudioDataCallback hook, logs how many packets arrive
 * per second, and converts the bytes to 16-bit samples for peak and RMS bookkeeping. Each
 * non-empty packet then goes to a player looked up by a fixed stream id. On its first packet the
 * player creates an Opus decoder and an AudioTrack; for every packet it calls play, decodes the
 * bytes natively and writes the samples to the track. Players live in a static map shared by all
 * trackers, and a static mute flag is applied both to players already in the map and to each
 * player as it starts playing. release stops the player, frees its track and decoder and removes
 * it from the map, so a later packet builds a fresh player.
 */
package com.huawei.cloudappsdk.audio;

import android.media.AudioTrack;
import android.util.SparseArray;

import com.huawei.cloudappsdk.callback.AudioDataCallback;
import com.huawei.cloudappsdk.standin.OpusJNIWrapper;
import com.huawei.cloudappsdk.util2.PacketBuffer;
import com.huawei.cloudappsdk.util2.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

/**
 * 播放音频的音轨
 */
public class CasAudioTracker implements AudioDataCallback {
    /**
     * Shared by every tracker instance and keyed by stream id; players remove themselves in
     * releaseTrack, and each new tracker empties the map in its constructor.
     */
    private static SparseArray<CasAudioPlayer> players = new SparseArray<CasAudioPlayer>(32);
    /**
     * Volatile so that a value set by setMuted on one thread is seen by startPlayback on another.
     */
    private static volatile boolean muted;
    private int streamId;
    private long lastTimeMs;
    private int packetCount;
    private ArrayList<Short> peakHistory;
    /**
     * trackPeaks drops the oldest entry once the history holds more than this many peaks.
     */
    private int peakLimit;
    private int windowSize;

    public CasAudioTracker() {
        // Every packet goes to the single player keyed 1001.
        this.streamId = 1001;
        this.windowSize = 700;
        this.packetCount = 0;
        players.clear();

        // Start of the first one-second counting window used by onAudioData.
        this.lastTimeMs = (new Date(System.currentTimeMillis())).getTime();
    }

    /**
     * 设置启用或者禁用静音状态
     *
     * @param mute
     */
    public static void setMuted(boolean mute) {
        // Stored before the loop so that players created later also get the new state when
        // startPlayback runs.
        muted = mute;

        for (int i = 0; i < players.size(); ++i) {
            CasAudioPlayer player = players.valueAt(i);
            if (mute) {
                player.mute();
            } else {
                player.unmute();
            }
        }
    }

    /**
     * Reads two bytes per sample with the first byte as the high byte, so bytes 0x01, 0x02 become
     * 0x0102 = 258; inputData must hold at least 2 * len bytes.
     */
    private short[] toShortsBigEndian(byte[] inputData, int len) {
        short[] data = new short[len];
        for (int i = 0; i < data.length; i++) {
            final int offset = i * 2;
            data[i] = (short) (inputData[offset + 1] & 0xff | (inputData[offset] & 0xff) << 8);
        }

        return data;
    }

    /**
     * Splits data into whole windows of windowSize (700) samples and appends one peak per window;
     * with 1500 samples that is two windows, and the last 100 samples are ignored. peak keeps the
     * last value that raised a window's running max above zero, so a window with no positive
     * sample repeats the previous peak, which is 0 for the first. Nothing happens while
     * peakHistory is null.
     */
    private void trackPeaks(short[] data, int dataLen) {
        if (this.peakHistory != null) {
            int windows = dataLen / this.windowSize;
            int index = 0;

            short value;
            short peak = 0;

            int i;
            for (i = 0; i < windows; ++i) {
                short min = 1000;
                short max = 0;

                int j;
                for (j = index; j < index + this.windowSize; ++j) {
                    if (data[j] > max) {
                        max = data[j];
                        peak = max;
                    } else if (data[j] < min) {
                        min = data[j];
                    }
                }

                // Removing before adding keeps the list at no more than peakLimit + 1 entries.
                if (this.peakHistory.size() > this.peakLimit) {
                    this.peakHistory.remove(0);
                }

                value = peak;
                this.peakHistory.add(value);
                index += this.windowSize;
            }
        }

    }

    /**
     * Reads the first byte as the low byte: bytes 0x01, 0x02 become 0x0201 = 513.
     */
    private short[] toShortsLittleEndian(byte[] bytes, int len) {
        short[] out = new short[len];
        for (int i = 0; i < out.length; i++) {
            int index = i * 2;
            int first = bytes[index] & 0xff;
            int second = bytes[index + 1] & 0xff;
            out[i] = (short) (first | (second << 8));
        }
        return out;
    }

    private boolean isLittleEndian() {
        return false;
    }

    /**
     * 释放CasAudioPlayer对象
     */
    public void release() {
        int streamId = this.streamId;
        CasAudioPlayer audioPlayer = players.get(streamId, null);
        if (audioPlayer != null) {
            // Stops and releases the track and removes the player from the shared map; with no
            // player registered, the call does nothing.
            audioPlayer.release();
        }

    }

    @Override
    public void onAudioData(byte[] audioData) {
        Date date = new Date(System.currentTimeMillis());
        Logger.info("CASAudioTrackerCallback", "lastTime:" + this.lastTimeMs + "curTime:" + date.getTime());
        // Once more than 1000 ms have passed since the last report, the count is logged and reset
        // to 0; the packet that triggers the report is not counted.
        if (date.getTime() - this.lastTimeMs > 1000L) {
            Logger.info("CASAudioTrackerCallback", "AudioPktCountPerSeconds:" + this.packetCount);
            this.lastTimeMs = date.getTime();
            this.packetCount = 0;
        } else {
            ++this.packetCount;
        }

        short[] data;
        if (!this.isLittleEndian()) {
            // isLittleEndian returns false, so this branch always runs; audioData.length / 2 drops
            // a trailing odd byte.
            data = this.toShortsLittleEndian(audioData, audioData.length / 2);
        } else {
            data = this.toShortsBigEndian(audioData, audioData.length / 2);
        }

        this.trackPeaks(data, data.length);
        this.computeRms(data, data.length);
        // Empty packets stop here, after the sample bookkeeping has run on an empty array, so no
        // player is created for them.
        if (audioData.length <= 0) {
            return;
        }

        // Wraps the whole array from offset 0; decodeAndWrite later reads packet.size() bytes from
        // it.
        PacketBuffer packet = new PacketBuffer(audioData, 0, audioData.length);
        int streamId = this.streamId;
        Logger.info("CASAudioTrackerCallback", "receive audio data length : " + audioData.length);
        CasAudioTracker.CasAudioPlayer audioPlayer = players.get(streamId, null);
        // The first packet, or the first packet after release removed the player, creates and
        // registers a new player.
        if (audioPlayer == null) {
            Logger.info("CASAudioTrackerCallback", "new CasAudioPlayer:" + streamId);
            audioPlayer = new CasAudioTracker.CasAudioPlayer(streamId);
            players.put(streamId, audioPlayer);
        }

        Logger.info("CASAudioTrackerCallback", "reuse CasAudioPlayer: " + streamId);
        audioPlayer.handlePacket(packet);
    }

    /**
     * 计算RMS
     *
     * @param samples
     * @param length
     */
    protected void computeRms(short[] samples, int length) {
        // Each square is computed as an int; the largest, (-32768) squared = 1073741824, still
        // fits before it is added as a double.
        double result = 0.0D;

        for (int i = 0; i < length; ++i) {
            result += (double) (samples[i] * samples[i]);
        }

        // Skips the division when the packet was empty, which avoids dividing by zero.
        if (length > 0) {
            Math.sqrt(result / (double) length);
        }

    }

    /**
     * Owns one AudioTrack and one native Opus decoder handle; handlePacket builds and feeds them,
     * and release tears them down.
     */
    class CasAudioPlayer {
        private AudioTrack track = null;
        private int sessionId;
        /**
         * 0 means no decoder; releaseTrack destroys a non-zero handle and resets it to 0.
         */
        private long decoderHandle = 0L;
        private int mode = 1;
        private int bufferLenPerSecond = 0;
        private int bufferSizeInBytes = 0;
        /**
         * Volumes restored by unmute; mute sets both channels to 0.
         */
        private float leftVolume = 50.0F;
        private float rightVolume = 50.0F;

        public CasAudioPlayer(int sessionId) {
            this.sessionId = sessionId;
        }

        /**
         * Frees the track, destroys the decoder, then drops this player from the shared map so the
         * next packet creates a new one; returns at once if no track exists.
         */
        private void releaseTrack(PacketBuffer packet) {
            if (this.track == null) {
                return;
            }

            this.track.release();
            if (this.decoderHandle != 0L) {
                OpusJNIWrapper.destroyOpusDecoder(this.decoderHandle);
                this.decoderHandle = 0L;
            }

            CasAudioTracker.players.delete(this.sessionId);
            this.track = null;
        }

        private void createTrack(PacketBuffer packet) {
            // This guard makes creation happen only until a track exists, so later packets reuse
            // the same decoder and track.
            if (this.track != null) {
                Logger.info("CasAudioPlayer", "handleSet trackPlayer is already set");
                return;
            }

            this.decoderHandle = OpusJNIWrapper.createOpusDecoder();
            this.mode = 1;
            this.bufferSizeInBytes = 0;
            this.bufferLenPerSecond = 192000;
            Logger.info("CasAudioPlayer", "mBufferLenPerSecond is " + this.bufferLenPerSecond);
            int minBufferSize = AudioTrack.getMinBufferSize(48000, 12, 2);
            // Rounds 200 ms of bytes (192000 / 5 = 38400) up to a multiple of minBufferSize
            // strictly above it: with a minimum of 7680, 38400 / 7680 = 5, plus 1, times 7680
            // gives 46080.
            int bufferSizeOf200Ms = (this.bufferLenPerSecond / 5 / minBufferSize + 1) * minBufferSize;
            // bufferSizeInBytes was just set to 0, so the 200 ms size is always taken here.
            if (this.bufferSizeInBytes < bufferSizeOf200Ms) {
                this.bufferSizeInBytes = bufferSizeOf200Ms;
                Logger.info("CasAudioPlayer", "bufferSizeInBytes is less than bufferSizeOf200Ms so use " + bufferSizeOf200Ms);
            }

            try {
                // If this throws, track stays null, so startPlayback and decodeAndWrite skip the
                // packet and the next packet tries creation again.
                this.track = new AudioTrack(3, 48000, 12, 2, this.bufferSizeInBytes, this.mode);
            } catch (IllegalArgumentException e) {
                Logger.error("CasAudioPlayer", "failed to new audioTrackPlayer");
            }

        }

        private void startPlayback(PacketBuffer packet) {
            if (this.track == null) {
                return;
            }

            // Reapplied on every packet so the player follows the static flag even when it was
            // created after setMuted ran; play is also called on every packet.
            if (CasAudioTracker.muted) {
                this.mute();
            } else {
                this.unmute();
            }

            try {
                this.track.play();
            } catch (IllegalStateException e) {
                Logger.error("CasAudioPlayer", "audioTrackPlayer failed to play");
            }

        }

        private void stopPlayback(PacketBuffer packet) {
            if (this.track == null) {
                return;
            }

            try {
                // IllegalStateException is logged and swallowed so that release still goes on to
                // releaseTrack.
                this.track.stop();
            } catch (IllegalStateException e) {
                Logger.error("CasAudioPlayer", "audioTrackPlayer failed to stop");
            }

        }

        private void decodeAndWrite(PacketBuffer packet) {
            if (this.track == null) {
                return;
            }

            // Reads every byte left in the packet and passes them all to the native decoder in one
            // call.
            int userSize = packet.size();
            byte[] inputBuffer = packet.read(userSize);
            // The buffer holds bufferSizeInBytes shorts, and its capacity is passed in bytes as
            // outputBuffer.length * 2.
            short[] outputBuffer = new short[this.bufferSizeInBytes];
            int len = OpusJNIWrapper.opusDecode(this.decoderHandle, inputBuffer, userSize, outputBuffer, outputBuffer.length * 2);
            // A negative result is logged together with both buffers, and nothing is written to
            // the track.
            if (len < 0) {
                Logger.error("CasAudioPlayer", "OPUS decode failuserSize : " + userSize + "inputBuffer : " + Arrays.toString(inputBuffer) + "outputBuffer :" + Arrays.toString(outputBuffer));
            } else {
                // len is passed as the number of shorts to write from the start of outputBuffer.
                this.track.write(outputBuffer, 0, len, 1);
            }
        }

        public void mute() {
            Logger.info("CasAudioPlayer", "Mute trackPlayer is " + this.track);
            if (this.track != null) {
                this.track.setStereoVolume(0.0F, 0.0F);
            }
        }

        /**
         * Runs in a fixed order for each packet: ensure a track exists, start it and apply the
         * mute state, then decode and write; each later step returns early if no track could be
         * created.
         */
        public void handlePacket(PacketBuffer packet) {
            this.createTrack(packet);
            this.startPlayback(packet);
            this.decodeAndWrite(packet);
        }

        public void unmute() {
            Logger.info("CasAudioPlayer", "UnMute trackPlayer is " + this.track);
            if (this.track != null) {
                this.track.setStereoVolume(this.leftVolume, this.rightVolume);
            }
        }

        public void release() {
            // Stops before releasing; both methods ignore their packet argument, so null is
            // accepted.
            this.stopPlayback(null);
            this.releaseTrack(null);
        }
    }
}
