package component.utilities.text;

import androidx.annotation.NonNull;
import androidx.core.math.MathUtils;
import androidx.core.view.NestedScrollingParentHelper;

import java.util.regex.Pattern;

@SuppressWarnings("MagicNumber")
public abstract class StringEditor {

    /**
     * Empty text returns empty whatever length is.
     */
    public static String getOmissionText(final int length, @NonNull final String text, final String empty) {
        if (text.isEmpty()) {
            return empty;
        }
        // When the value exceeds length, only the characters that fit in length (counted as
        // getCount counts them, two for a CJK character) are kept and "..." is appended.
        final NestedScrollingParentHelper count = MathUtils.getCount(length, text);
        if (count.mNestedScrollAxesTouch > length) {
            return text.substring(0, count.mNestedScrollAxesNonTouch + 1).concat("...");
        }
        return text;
    }

    /**
     * Matches an underscore plus the next word character, e.g. "_n" in "user_name", capturing "n".
     */
    private static final Pattern LINE_HUMP_PATTERN = Pattern.compile("_(\\w)");

    /**
     * Matches each single uppercase ASCII letter.
     */
    private static final Pattern HUMP_LINE_PATTERN = Pattern.compile("[A-Z]");

}
