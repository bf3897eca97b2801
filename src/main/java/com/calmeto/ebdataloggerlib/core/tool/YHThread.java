/*
 * Gives each instance its own looper thread. runOnThread wraps a task in a Message and posts it to
 * a Handler on that thread, so tasks run one at a time in posting order. After a successful quit
 * both references are null, and runOnThread then runs tasks directly on the caller's thread.
 */
package com.calmeto.ebdataloggerlib.core.tool;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

public class YHThread {
    private Handler handler;
    private HandlerThread handlerThread;

    // 开启新线程
    public YHThread(String threadName) {
        handlerThread = new HandlerThread(threadName);
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                Object runable = msg.obj;
                // Only obj is checked; the what value is ignored, and payloads that are not
                // YHThreadRunable are dropped.
                if (runable instanceof YHThreadRunable) {
                    ((YHThreadRunable) runable).run();
                }
            };
        };
    }

    public void runOnThread(YHThreadRunable runable) {
        if (runable == null) {
            return;
        }
        if (handler != null && handlerThread != null) {
            android.os.Message msg = new android.os.Message();
            msg.what = 1;
            msg.obj = runable;
            handler.sendMessage(msg);
        } else {
            runable.run();
        }
    }

    public static void runOnThread(YHThread handler, YHThreadRunable runable) {
        if (handler == null || runable == null) {
            return;
        }
        handler.runOnThread(runable);
    }

    /**
     * The references are cleared only when HandlerThread.quit reports success; quitting discards
     * messages still waiting in the queue.
     */
    public boolean quit() {
        boolean isSuccess = handlerThread.quit();
        if (isSuccess) {
            handlerThread = null;
            handler = null;
        }
        return isSuccess;
    }

    public interface YHThreadRunable {
        void run();
    }
}
