/*
 * Reads and writes a view's layout-param width and height, and calls requestLayout after each
 * write so the new size takes effect. @Keep keeps these accessors reachable by name under code
 * shrinking.
 */
package com.selmetia.selmetia.ui.animation;

import android.support.annotation.Keep;
import android.view.View;

public class AnimWrapper {

    private View mTarget;

    public AnimWrapper(View target) {
        mTarget = target;
    }

    @Keep
    public int getWidth() {
        // Returns the raw layout value, so MATCH_PARENT or WRAP_CONTENT come back as negative
        // constants, not as measured pixels.
        return mTarget.getLayoutParams().width;
    }

    @Keep
    public void setWidth(int width) {
        mTarget.getLayoutParams().width = width;
        mTarget.requestLayout();
    }

    @Keep
    public int getHeight() {
        return mTarget.getLayoutParams().height;
    }

    @Keep
    public void setHeight(int height) {
        mTarget.getLayoutParams().height = height;
        mTarget.requestLayout();
    }
}
