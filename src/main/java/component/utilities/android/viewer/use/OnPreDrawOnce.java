/*
 * Pre-draw listener that runs its runnable on the view's next pre-draw pass and then stays
 * removed.
 */
package component.utilities.android.viewer.use;

import android.view.View;
import android.view.ViewTreeObserver;

public final class OnPreDrawOnce implements ViewTreeObserver.OnPreDrawListener {
    public final View view;
    public final Runnable runnable;

    public OnPreDrawOnce(View view, Runnable runnable) {
        this.view = view;
        this.runnable = runnable;
    }

    @Override
    public boolean onPreDraw() {
        // Removing itself before running limits the runnable to one call; returning true lets the
        // current frame draw.
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        runnable.run();
        return true;
    }
}
