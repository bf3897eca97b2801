/*
 * Runs command tasks one at a time. One-shot priority tasks go first. Looped tasks follow in
 * round-robin order when looping is allowed and the socket is connected. Otherwise a heartbeat
 * timer is armed. Starting a task sets isBusy, and no later task is picked until didFinshedTask
 * clears it, so every task must report its completion. Each pick happens on a new thread.
 */
package com.calmeto.ebdataloggerlib.core.socket;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

public class YHCMDQueue {

    public YHCMDQueueDelegate deleagte;

    /**
     * Tasks in firstQueue are removed when taken, while loopQueue tasks stay and are visited
     * again.
     */
    private List<YHCmdTask> firstQueue = new ArrayList<>();
    private List<YHCmdTask> loopQueue = new ArrayList<>();
    /**
     * This starts true so that looping and heartbeats work before the first completion report.
     */
    private boolean isSocketConnecte = true;

    private YHTimer hearTimer;
    /**
     * These are seconds of idleness before a heartbeat is queued, so 10 means a 10000 ms delay.
     */
    public int heartbeatCycle = 10;

    private volatile boolean isBusy;
    private boolean allowLoop;
    private int currentIndex;

    public synchronized void addFristTask(YHCmdTask task) {
        firstQueue.add(task);
        runNext();
    }

    public synchronized void addLoopTask(YHCmdTask task) {
        loopQueue.add(task);
        runNext();
    }

    private void runNext() {
        // This early exit takes no lock; the new thread checks isBusy again under the lock.
        if (isBusy) {
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
              // One thread at a time checks and takes the queue, so no task runs twice or is lost.
              synchronized (YHCMDQueue.this) {
                if (isBusy) {
                    return;
                }
                if (firstQueue.size() > 0) {
                    // Starting any task cancels a pending heartbeat, so a heartbeat follows only
                    // an idle period.
                    if (hearTimer != null) {
                        hearTimer.stop();
                        hearTimer = null;
                    }

                    isBusy = true;

                    YHCmdTask task = firstQueue.get(0);
                    firstQueue.remove(0);

                    // run is called while the lock is held, so add calls from other threads wait
                    // until it returns. A null task is skipped and the next pick is scheduled.
                    if(task != null)
                        task.run();
                    else {
                        isBusy = false;
                        runNext();
                    }
                }
                else if (allowLoop && loopQueue.size() > 0 && isSocketConnecte) { // Loop

                    if (hearTimer != null) {
                        hearTimer.stop();
                        hearTimer = null;
                    }

                    // This wraps the index: with 3 loop tasks it runs 0, 1, 2 and then resets to
                    // 0.
                    if(currentIndex < 0 || currentIndex >= loopQueue.size())
                        currentIndex = 0;

                    isBusy = true;
                    YHCmdTask task = loopQueue.get(currentIndex);
                    task.run();

                    currentIndex++;
                }
                else { // HeartBeat

                    // While disconnected nothing is scheduled, so only a new priority task can
                    // start the queue again.
                    if (isSocketConnecte) {

                        if (hearTimer != null) {
                            hearTimer.stop();
                            hearTimer = null;
                        }

                        hearTimer = new YHTimer();
                        hearTimer.starAfter(heartbeatCycle * 1000, new TimerTask() {

                            @Override
                            public void run() {
                                if (deleagte != null) {
                                    YHCmdTask task = deleagte.heartbeatTask();
                                    addFristTask(task);
                                }
                            }
                        });
                    }
                }
              }
            }
        }).start();
    }

    public void didFinshedTask(boolean isSocketConnecte) {
        this.isSocketConnecte = isSocketConnecte;
        isBusy = false;
        try {
            // This pauses the reporting thread for 100 ms before the next pick starts.
            Thread.sleep(100);
        } catch (Exception e) {
            e.printStackTrace();
        }
        runNext();
    }

    public boolean getAllwoLoop() {
        return allowLoop;
    }

    public void setAllowLoop(boolean allowLoop) {
        this.allowLoop = allowLoop;
        if (allowLoop) {
            runNext();
        }
    }

    interface YHCMDQueueDelegate {
        YHCmdTask heartbeatTask();
    }

    interface YHCmdTask {
        void run();
    }
}
