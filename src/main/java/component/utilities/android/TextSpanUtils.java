package component.utilities.android;

/**
 * Coloured ranges of a text (read by BundleCompat.parseFontColor).
 */
public final class TextSpanUtils {

    private TextSpanUtils() {
    }

    /** A range [start, end) of the text with its text and background colours. */
    public static final class FontColorConfig {
        public final int textColor;
        public final int backgroundColor;
        public final int start;
        public final int end;

        public FontColorConfig(int textColor, int backgroundColor, int start, int end) {
            this.textColor = textColor;
            this.backgroundColor = backgroundColor;
            this.start = start;
            this.end = end;
        }
    }
}
