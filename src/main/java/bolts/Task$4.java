package bolts;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Callable;

import component.utilities.android.viewer.Viewer;

/**
 * Stands where the task library keeps its own Task$4 (running a callable into a completion
 * source), and keeps that role. Built with a viewer (kind 21) it is the end action of a viewer's
 * hide animation: the viewer detaches and then runs the hide listener.
 */
public final class Task$4 implements Runnable {
    final CancellationToken val$ct;
    final TaskCompletionSource val$tcs;
    final Callable val$callable;
    public final Viewer viewer;
    public final Runnable hideListener;
    public final byte kind;
    public final boolean flag;

    Task$4(CancellationToken ct, TaskCompletionSource tcs, Callable callable) {
        this.val$ct = ct;
        this.val$tcs = tcs;
        this.val$callable = callable;
        this.viewer = null;
        this.hideListener = null;
        this.kind = 0;
        this.flag = false;
    }

    public Task$4(Viewer viewer, Runnable hideListener, byte kind, boolean flag) {
        this.val$ct = null;
        this.val$tcs = null;
        this.val$callable = null;
        this.viewer = viewer;
        this.hideListener = hideListener;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        if (viewer != null) {
            viewer.detach(hideListener);
            return;
        }
        if (val$ct != null && val$ct.isCancellationRequested()) {
            val$tcs.setCancelled();
            return;
        }
        try {
            val$tcs.setResult(val$callable.call());
        } catch (CancellationException e) {
            val$tcs.setCancelled();
        } catch (Exception e) {
            val$tcs.setError(e);
        }
    }
}
