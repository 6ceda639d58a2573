/*
 * Suppresses repeated clicks on each view: check returns true when the same view was accepted less
 * than 3001 ms earlier, and false otherwise, recording the new time. sClickHolders reaches holders
 * only through weak references, while sRecentHolders keeps holders from the last 3000 ms strongly
 * reachable so they survive the window.
 */
package component.utilities.misc;

import android.view.View;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

@SuppressWarnings("MagicNumber")
public abstract class MuteUtil {

    /**
     * Holds WeakReference entries to MuteUtil$Holder objects, one per view seen; cleared entries
     * are dropped as the scan passes them.
     */
    public static final ArrayList sClickHolders = new ArrayList();

    /**
     * Keeps holders recorded within the last 3000 ms strongly reachable.
     */
    private static final ArrayList sRecentHolders = new ArrayList();

    public static boolean check(@NonNull final View source) {
        final ArrayList list = sClickHolders;
        final Iterator iterator = list.iterator();
        final long currentTimeMillis = System.currentTimeMillis();
        final Iterator recent = sRecentHolders.iterator();
        // Pruning runs only when check is called, so a holder can outlive its window until the
        // next call.
        while (recent.hasNext()) {
            if (currentTimeMillis - ((MuteUtil$Holder) recent.next()).time > 3000L) {
                recent.remove();
            }
        }
        while (iterator.hasNext()) {
            final MuteUtil$Holder holder = (MuteUtil$Holder) ((WeakReference) iterator.next()).get();
            if (holder == null) {
                iterator.remove();
            } else if (holder.source == source) {
                // Worked example: a view accepted at 1000 ms and clicked at 3500 ms gives 2500, so
                // the click is muted; a click at 4001 ms gives 3001, which renews the time and
                // returns false.
                if (currentTimeMillis - holder.time > 3000L) {
                    holder.time = currentTimeMillis;
                    sRecentHolders.add(holder);
                    return false;
                }
                return true;
            }
        }
        // Reached on a view's first click, or after its earlier holder was collected.
        final MuteUtil$Holder added = new MuteUtil$Holder(source, currentTimeMillis);
        sRecentHolders.add(added);
        list.add(new WeakReference(added));
        return false;
    }

}
