package com.selmetia.selmetia.utils.animator;

import android.animation.ObjectAnimator;

/**
 * ObjectAnimator helpers that work the same on every API level.
 */
public class ObjectAnimatorCompat {

    /**
     * Animates an int colour property between ARGB values, each channel separately (see
     * ArgbEvaluator).
     */
    public static ObjectAnimator ofArgb(Object target, String propertyName, int... values) {
        ObjectAnimator animator = ObjectAnimator.ofInt(target, propertyName, values);
        animator.setEvaluator(ArgbEvaluator.getInstance());
        return animator;
    }
}
