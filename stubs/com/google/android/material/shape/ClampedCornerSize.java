// Stand-in for the Material Components corner size of later releases than the served one
// (com.google.android.material.shape.ClampedCornerSize): a fixed size that never exceeds half of
// the shorter side of the bounds.
package com.google.android.material.shape;

import android.graphics.RectF;

import androidx.annotation.NonNull;

public final class ClampedCornerSize implements CornerSize {
    private final float target;

    public ClampedCornerSize(float target) {
        this.target = target;
    }

    @Override
    public float getCornerSize(@NonNull RectF bounds) {
        return Math.min(target, Math.min(bounds.width() / 2f, bounds.height() / 2f));
    }
}
