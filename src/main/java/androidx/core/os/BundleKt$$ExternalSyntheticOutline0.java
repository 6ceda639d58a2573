package androidx.core.os;

/**
 * Shared string joins: each m returns its pieces joined into one string. A value given before the
 * texts goes between the first and the second text (m(5, "还有", "个") is "还有5个"), or after the
 * only text (m(2, "image") is "image2").
 */
public final class BundleKt$$ExternalSyntheticOutline0 {

    private BundleKt$$ExternalSyntheticOutline0() {
    }

    public static String m(String text, int value) {
        return text + value;
    }

    public static String m(int value, String text) {
        return text + value;
    }

    public static String m(Object value, String before, String after) {
        return before + value + after;
    }

    public static String m$1(String first, String second) {
        return first + second;
    }
}
