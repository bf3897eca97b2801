/*
 * Wraps java.util.Timer for repeating and one-shot tasks and keeps at most one Timer per instance.
 * stop cancels that Timer and discards it, because a cancelled Timer cannot schedule again, and
 * getTimer builds a fresh one on demand.
 */
package com.calmeto.ebdataloggerlib.core.socket;

import java.util.Timer;
import java.util.TimerTask;

public class YHTimer {

    private Timer timer = null;

    public void start(long delay, long period, TimerTask task) {
        stop();
        getTimer().schedule(task, delay, period);
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public static void runAfter(long delay, TimerTask task) {
        new Timer().schedule(task, delay);
    }

    /**
     * Adds a one-shot task to the current Timer without cancelling earlier tasks; scheduling
     * errors are dropped.
     */
    public void starAfter(long delay, TimerTask task) {
        try {
            getTimer().schedule(task, delay);
        } catch (Exception ex) {
        }
    }

    /**
     * The task runs after the delay on a new thread, even if the sleep is interrupted.
     */
    public static void afterOnNewThread(final long delay, final YHTimerTask task) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(delay);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                task.run();
            }
        }).start();
    }

    private Timer getTimer() {
        if (timer == null) {
            timer = new Timer();
        }
        return timer;
    }

    interface YHTimerTask {
        void run();
    }
}
