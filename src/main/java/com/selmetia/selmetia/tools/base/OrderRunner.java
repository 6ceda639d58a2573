package com.selmetia.selmetia.tools.base;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Runs steps one after another: each step gets an OrderCompleter and the next step starts only
 * after it calls complete(). The queue and the handler exist only while steps are pending.
 */
public final class OrderRunner {

    public static Handler sHandler;

    public static Queue<Runnable> sRunnableQueue;

    private OrderRunner() {
    }

    public interface Runnable {
        void run(OrderCompleter completer);
    }

    /**
     * Queues the step. With no queue yet, one is made and the step starts from the main thread at
     * once; otherwise it waits for the current step to complete.
     */
    public static void append(Runnable runnable) {
        if (sRunnableQueue == null || sHandler == null) {
            sRunnableQueue = new LinkedList<>();
            sHandler = new Handler(Looper.getMainLooper());
            sHandler.post(() -> runnable.run(new OrderCompleter()));
        } else {
            sRunnableQueue.add(runnable);
        }
    }
}
