/*
 * Runs one background thread that takes queued messages in first-in, first-out order and passes
 * each to the subclass's handleMessage on that thread. enqueue may be called from any thread,
 * because the queue is guarded by the handler's own monitor. The running flag is set by start and
 * cleared by quit to end the loop. When the queue is empty the loop sleeps 10 ms and polls again.
 * start must come before quit, because quit interrupts the thread that start creates.
 */
package com.huawei.cloudappsdk.manager;

import com.huawei.cloudappsdk.util2.Logger;

import java.util.LinkedList;

public abstract class CasMsgHandler {
    private Thread messageThread;
    private LinkedList<CasMessage> messageQueue = new LinkedList<>();
    private boolean running = false;
    private static String TAG = "CasMsgHandler";

    /**
     * Description:
     * 关闭消息处理线程
     */
    public void quit() {
        Logger.info(TAG, "quit");
        running = false;
        messageThread.interrupt();
    }

    /**
     * Description:
     * 处理消息
     */
    public abstract void handleMessage(CasMessage msg);

    /**
     * Description:
     * 启动消息处理线程
     */
    public void start() {
        Logger.info(TAG, "start");
        running = true;
        // Messages enqueued before start are discarded here.
        synchronized(this) {
            messageQueue.clear();
        }

        messageThread = new MessageLoop();
        messageThread.start();
    }

    /**
     * Description:
     * 添加消息
     */
    public void enqueue(CasMessage message) {
        synchronized(this) {
            messageQueue.addLast(message);
        }
    }

    private class MessageLoop extends Thread {
        @Override
        public void run() {
            while(running) {
                boolean empty = true;
                try {
                    synchronized (CasMsgHandler.this) {
                        empty = messageQueue.isEmpty();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (empty) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    continue;
                }

                CasMessage msg = null;
                try {
                    synchronized (CasMsgHandler.this) {
                        msg = messageQueue.getFirst();
                        messageQueue.remove(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (null != msg) {
                    handleMessage(msg);
                }
            }
        }
    }

    /**
     * Plain holder whose what, arg1 and obj fields mean whatever the subclass's handleMessage
     * gives them.
     */
    public static class CasMessage
    {
        public Object obj;
        public int what;
        public int arg1;
    }
}
