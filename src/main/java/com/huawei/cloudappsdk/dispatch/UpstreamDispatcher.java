/*
 * Pulls received packets from native code through JNIWrapper.recvData and hands each one, as a
 * fresh array, to the listener registered for its type byte. The listener map is static, so every
 * instance shares it. start3 gives types 2 and 11 a dedicated thread each, and starts one polling
 * thread that cycles over all other registered types with a 10 ms pause per round. All loops run
 * until stop sets the shared stopped flag. stop then waits for the polling thread to report exit.
 */
package com.huawei.cloudappsdk.dispatch;

import com.huawei.cloudappsdk.callback.AudioDataCallback;
import com.huawei.cloudappsdk.standin.JNIWrapper;
import com.huawei.cloudappsdk.util2.Logger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@SuppressWarnings("unused")
public class UpstreamDispatcher {

    /**
     * Keyed by packet type; the concurrent map lets the polling thread iterate while other threads
     * add or remove listeners.
     */
    private static final Map<Byte, AudioDataListener> callbacks = new ConcurrentHashMap<Byte, AudioDataListener>();
    /**
     * Volatile so the worker threads see the write from stop; exited is written only by the
     * polling thread.
     */
    private volatile boolean stopped = false;
    private volatile boolean exited = false;

    public void start3() {

        // Types 2 and 11 are looked up once here. One registered later gets no thread, since the
        // polling loop skips those keys.
        AudioDataListener cCallback = callbacks.get((byte) 2);
        if (cCallback != null) {
            new Thread(new ReceiveTask((byte) 2, cCallback)).start();
        }

        AudioDataListener sCallback = callbacks.get((byte) 11);
        if (sCallback != null) {
            new Thread(new ReceiveTask((byte) 11, sCallback)).start();
        }

        new Thread(new Runnable() {
            // 1 MiB scratch buffer, reused on every read of this thread.
            byte[] pktData = new byte[1024 * 1024];

            @Override
            public void run() {
                while (!stopped) {
                    for (Map.Entry<Byte, AudioDataListener> entry : callbacks.entrySet()) {
                        if (entry.getKey().equals((byte) 2)
                                || entry.getKey().equals((byte) 11)) {
                            continue;
                        }

                        // A result of zero or less means nothing arrived for this type, and the
                        // loop moves on to the next one.
                        int nRead = JNIWrapper.recvData(entry.getKey(), pktData, pktData.length);
                        if (nRead <= 0) {
                            continue;
                        }

                        // Copies only the received bytes, say 300 of the 1 MiB, so the listener
                        // owns an array that the next read cannot overwrite.
                        byte[] buf = new byte[nRead];
                        System.arraycopy(pktData, 0, buf, 0, nRead);
                        entry.getValue().onPacket(buf);
                    }

                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        Logger.info("CasRecvPktDispatcher", "sleep interrupted, it's OK");
                    }
                }

                exited = true;
            }
        }).start();
    }

    class ReceiveTask implements Runnable {

        AudioDataListener callback;
        Byte type;

        ReceiveTask(Byte type, AudioDataListener callback) {
            this.callback = callback;
            this.type = type;
        }

        @Override
        public void run() {
            byte[] pktData = new byte[1024 * 1024];
            while (!stopped) {
                int nRead = JNIWrapper.recvData(this.type, pktData, pktData.length);
                if (nRead <= 0) {
                    continue;
                }

                byte[] buf = new byte[nRead];
                System.arraycopy(pktData, 0, buf, 0, nRead);
                callback.onPacket(buf);
            }
        }

    }

    /**
     * The polling thread drops the type on its next round; a dedicated thread for 2 or 11 keeps
     * its listener until stop.
     */
    public void removeCallback(Byte type) {
        Logger.error("CasRecvPktDispatcher", "callback removed " + type);
        callbacks.remove(type);
    }

    public void addCallback(Byte type, AudioDataListener callback) {
        Logger.error("CasRecvPktDispatcher", "callback added " + type);
        callbacks.put(type, callback);
    }

    /**
     * Registers an audio callback: each packet of this type is passed to its onAudioData.
     */
    public void register(Byte type, final AudioDataCallback callback) {
        addCallback(type, new AudioDataListener() {
            @Override
            public void onPacket(byte[] pkt) {
                callback.onAudioData(pkt);
            }
        });
    }

    public void stop() {
        // Call only after start3: exited is set solely by the polling thread, so otherwise this
        // loop never ends.
        this.stopped = true;
        while (!exited) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Logger.info("CasRecvPktDispatcher", "sleep interrupted");
            }
        }
    }
}
