package bolts;

import java.util.concurrent.CancellationException;

/**
 * Stands where the task library keeps its own Task$14 (running a continuation at once into a
 * completion source), and keeps that role. The guide viewers read it as their owner: val$task
 * the running guide and val$continuation its current frame.
 */
public final class Task$14 implements Runnable {
    final CancellationToken val$ct;
    final TaskCompletionSource val$tcs;
    public final Object val$continuation;
    public final Object val$task;

    Task$14(CancellationToken ct, TaskCompletionSource tcs, Continuation continuation, Task task) {
        this.val$ct = ct;
        this.val$tcs = tcs;
        this.val$continuation = continuation;
        this.val$task = task;
    }

    /** A guide frame's owner: task is the guide playing it, continuation the frame. */
    public Task$14(Object task, Object continuation) {
        this.val$ct = null;
        this.val$tcs = null;
        this.val$continuation = continuation;
        this.val$task = task;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        if (val$ct != null && val$ct.isCancellationRequested()) {
            val$tcs.setCancelled();
            return;
        }
        try {
            val$tcs.setResult(((Continuation) val$continuation).then((Task) val$task));
        } catch (CancellationException e) {
            val$tcs.setCancelled();
        } catch (Exception e) {
            val$tcs.setError(e);
        }
    }
}
