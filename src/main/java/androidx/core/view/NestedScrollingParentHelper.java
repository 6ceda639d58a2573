package androidx.core.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The library's helper for nested scrolling parents, with its two axis fields open: the app also
 * uses it as a pair of ints (MathUtils.getCount: the counted length and the last index within the
 * limit).
 */
public class NestedScrollingParentHelper {

    public int mNestedScrollAxesTouch;

    public int mNestedScrollAxesNonTouch;

    public NestedScrollingParentHelper(@Nullable ViewGroup viewGroup) {
    }

    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes) {
        onNestedScrollAccepted(child, target, axes, ViewCompat.TYPE_TOUCH);
    }

    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes, int type) {
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            mNestedScrollAxesNonTouch = axes;
        } else {
            mNestedScrollAxesTouch = axes;
        }
    }

    public int getNestedScrollAxes() {
        return mNestedScrollAxesTouch | mNestedScrollAxesNonTouch;
    }

    public void onStopNestedScroll(@NonNull View target) {
        onStopNestedScroll(target, ViewCompat.TYPE_TOUCH);
    }

    public void onStopNestedScroll(@NonNull View target, int type) {
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            mNestedScrollAxesNonTouch = ViewCompat.SCROLL_AXIS_NONE;
        } else {
            mNestedScrollAxesTouch = ViewCompat.SCROLL_AXIS_NONE;
        }
    }
}
