package com.selmetia.selmetia.tools.view;

/**
 * Holds the options of the clickable links in a tips text (see Trace.parse): each href key maps
 * to the link's color, its action and whether it is underlined.
 */
public final class ClickSpanTool {

    private ClickSpanTool() {
    }

    public static final class ClickOption {

        public final Runnable runnable;
        public final int color;
        public final boolean underline;

        public ClickOption(int color, Runnable runnable, boolean underline) {
            this.runnable = runnable;
            this.color = color;
            this.underline = underline;
        }

        /**
         * Shorthand: color 0 and underlined, with only the click action given.
         */
        public ClickOption(Runnable runnable) {
            this(0, runnable, true);
        }
    }
}
