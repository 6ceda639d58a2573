/*
 * Immutable settings for a clickable text span: its color, the action run on a click and whether
 * it is underlined.
 */
package com.selmetia.selmetia.tools.view;

public final class ClickSpanTool$ClickOption {

    public final Runnable runnable;
    public final int color;
    public final boolean underline;

    public ClickSpanTool$ClickOption(int color, Runnable runnable, boolean underline) {
        this.runnable = runnable;
        this.color = color;
        this.underline = underline;
    }

    public ClickSpanTool$ClickOption(Runnable runnable) {
        // Defaults to color 0 with underline on.
        this(0, runnable, true);
    }
}
