package component.utilities.android;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen size and unit conversion, from the system display metrics.
 */
public final class DisplayUtils {

    /** Screen width in px. */
    public static int width = Resources.getSystem().getDisplayMetrics().widthPixels;

    /** Screen height in px. */
    public static int height = Resources.getSystem().getDisplayMetrics().heightPixels;

    private DisplayUtils() {
    }

    public static int dp2px(float dp) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return (int) (dp * metrics.density + 0.5f);
    }

    public static int dp2px(int dp) {
        return dp2px((float) dp);
    }

    public static int sp2px(float sp) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return (int) (sp * metrics.scaledDensity + 0.5f);
    }

    public static int sp2px(int sp) {
        return sp2px((float) sp);
    }
}
