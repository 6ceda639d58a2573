/*
 * Blends two packed ARGB ints for animations by splitting each into four 8-bit channels and
 * interpolating each channel on its own; one shared instance is handed out.
 */
package com.selmetia.selmetia.utils.animator;

import android.animation.TypeEvaluator;

public class ArgbEvaluator implements TypeEvaluator {
    private static final ArgbEvaluator sInstance = new ArgbEvaluator();

    /**
     * Return an instance of the ArgbEvaluator class.
     *
     * @return an instance of the ArgbEvaluator class.
     */
    public static ArgbEvaluator getInstance() {
        return sInstance;
    }

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        int startInt = (Integer) startValue;
        int startA = (startInt >> 24) & 0xff;
        int startR = (startInt >> 16) & 0xff;
        int startG = (startInt >> 8) & 0xff;
        int startB = startInt & 0xff;

        int endInt = (Integer) endValue;
        int endA = (endInt >> 24) & 0xff;
        int endR = (endInt >> 16) & 0xff;
        int endG = (endInt >> 8) & 0xff;
        int endB = endInt & 0xff;

        // Each channel becomes start + (end - start) * fraction, truncated and shifted back into
        // place; + binds tighter than <<, and << tighter than |. For example, red from 0 to 255 at
        // fraction 0.5 gives 127.
        return (int) ((endA - startA) * fraction) + startA << 24 |
                (int) ((endR - startR) * fraction) + startR << 16 |
                (int) ((endG - startG) * fraction) + startG << 8 |
                (int) ((endB - startB) * fraction) + startB;
    }
}
