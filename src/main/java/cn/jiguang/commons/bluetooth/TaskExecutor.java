/*
 * Singleton around one single-thread scheduled executor, so submitted and delayed tasks run one at
 * a time on the same background thread.
 */
package cn.jiguang.commons.bluetooth;

import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Task executor: one scheduled background thread.
 */
public class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    /** False when the executor refuses the task. */
    public boolean submit(Runnable runnable, CollectType collectType) {
        try {
            this.executor.execute(runnable);
            return true;
        } catch (RejectedExecutionException e) {
            // A refusal comes back as false, so a caller such as CollectTask can log it and carry
            // on.
            return false;
        }
    }

    public void schedule(Runnable runnable, long delay, TimeUnit unit) {
        // Unlike submit, this does not catch a rejection, so it reaches the caller, and the
        // returned ScheduledFuture is not kept.
        this.executor.schedule(runnable, delay, unit);
    }
}
