package com.selmetia.selmetia.tools.base;

import java.util.Queue;

public final class OrderCompleter {

    public boolean completed;

    // Hands the next queued runnable a fresh completer, or releases the queue and handler once it is empty
    public void complete() {
        // A second call does nothing, so one completer advances the queue at most once.
        if ( completed )
            return;

        completed = true;

        // A null queue does nothing; a non-empty queue advances by one; an empty queue is
        // released.
        if ( OrderRunner.sRunnableQueue == null || !OrderRunner.sRunnableQueue.isEmpty() ) {
            final Queue<OrderRunner.Runnable> queue = OrderRunner.sRunnableQueue;
            if ( queue != null ) {
                final OrderRunner.Runnable runnable = queue.poll();
                // Each runnable gets its own completer and starts from the handler, not inside the
                // caller's call stack.
                OrderRunner.sHandler.post(() -> runnable.run(new OrderCompleter()));
            }
        }
        else {
            OrderRunner.sRunnableQueue = null;
            OrderRunner.sHandler = null;
        }
    }
}
