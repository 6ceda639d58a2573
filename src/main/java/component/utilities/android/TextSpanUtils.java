package component.utilities.android;

/**
 * Text span settings.
 */
public final class TextSpanUtils {

    private TextSpanUtils() {
    }

    /** Colours for the characters from start (inclusive) to end (exclusive). */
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
