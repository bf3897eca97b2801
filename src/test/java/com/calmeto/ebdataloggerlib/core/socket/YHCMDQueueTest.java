/*
 * Tests YHCMDQueue, which runs queued commands one at a time and starts the next only after
 * didFinshedTask is called. Each task answers on another thread, so the tests show that the queue
 * waits for that call rather than for the task's return. They also show that a null task is passed
 * over.
 */
package com.calmeto.ebdataloggerlib.core.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** The datalogger's command queue, which the EB Wi-Fi tool's reads go through. */
public class YHCMDQueueTest {

    @Test
    public void commandsQueuedTogetherRunOneAtATimeEachOnceInOrder() throws Exception {
        YHCMDQueue queue = new YHCMDQueue();
        int count = 30;
        List<Integer> ran = new CopyOnWriteArrayList<>();
        AtomicInteger running = new AtomicInteger();
        AtomicInteger mostAtOnce = new AtomicInteger();
        CountDownLatch allDone = new CountDownLatch(count);
        for (int i = 0; i < count; i++) {
            int number = i;
            // All 30 tasks are queued before any answer, so the queue itself has to hold them
            // back.
            queue.addFristTask(() -> {
                // running is raised at a task's start and lowered just before didFinshedTask; a
                // maximum of 1 means that no two tasks overlapped.
                mostAtOnce.accumulateAndGet(running.incrementAndGet(), Math::max);
                ran.add(number);
                // the answer comes on another thread, as a datalogger's does
                new Thread(() -> {
                    try {
                        Thread.sleep(5);
                    } catch (InterruptedException ignored) {
                    }
                    running.decrementAndGet();
                    allDone.countDown();
                    queue.didFinshedTask(true);
                }).start();
            });
        }
        assertTrue("the queue stalled after " + ran, allDone.await(30, TimeUnit.SECONDS));
        assertEquals(1, mostAtOnce.get());
        for (int i = 0; i < count; i++) {
            assertEquals(i, (int) ran.get(i));
        }
        assertEquals(count, ran.size());
    }

    @Test
    public void aMissingHeartbeatIsSkippedAndTheNextCommandRuns() throws Exception {
        YHCMDQueue queue = new YHCMDQueue();
        CountDownLatch ran = new CountDownLatch(1);
        // A null task is queued ahead of a real one; the latch is released only if the queue moves
        // past it.
        queue.addFristTask(null);
        queue.addFristTask(ran::countDown);
        assertTrue(ran.await(10, TimeUnit.SECONDS));
    }
}
