package com.necer.painter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

/**
 * The calendar's month background: plain white.
 */
public final class WhiteBackground$1 extends ColorDrawable {

    public WhiteBackground$1() {
        super(Color.WHITE);
    }
}
