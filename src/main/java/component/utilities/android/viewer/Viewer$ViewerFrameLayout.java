/*
 * Full-screen container that hosts one Viewer's content. It sends the back key to that Viewer's
 * cancel path, pads its bottom for the navigation bar and display cutout, and hides the Viewer
 * whenever the container leaves the window.
 */
package component.utilities.android.viewer;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public final class Viewer$ViewerFrameLayout extends FrameLayout {
    public final Viewer viewer;

    public Viewer$ViewerFrameLayout(Viewer viewer, Context context) {
        super(context);
        this.viewer = viewer;
        // Both focus flags and the focus request let this container receive key events in
        // dispatchKeyEvent without a prior touch.
        setFocusableInTouchMode(true);
        setFocusable(true);
        requestFocus();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the release of the back key cancels; the press and all other keys fall through to
        // normal dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            viewer.onCancel();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Root insets can be null before the tree has insets, and the padding is then left as is;
        // otherwise only the bottom padding is replaced.
        final WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(this);
        if (insets != null) {
            final Insets stableInsets = insets.getInsets(
                    WindowInsetsCompat.Type.navigationBars() | WindowInsetsCompat.Type.displayCutout()
            );
            setPadding(
                    getPaddingLeft(), getPaddingTop(), getPaddingRight(), stableInsets.bottom
            );
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // If detach already removed this container, hide returns at once because the viewer's
        // detach flag is already set.
        super.onDetachedFromWindow();
        viewer.hide(null);
    }
}
