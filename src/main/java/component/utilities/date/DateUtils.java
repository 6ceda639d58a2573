/*
 * Adds or strips one leading zero for two-digit time fields, on top of the platform DateUtils.
 */
package component.utilities.date;

import component.utilities.log.LogUtils;

public abstract class DateUtils extends android.text.format.DateUtils {

    public static String fillZero(int number) {
        return (number < 10 ? "0" : "") + number;
    }

    public static int trimZero(String t) {
        int result = 0;

        try {
            // Strips only one zero, so "007" gives 7 through parseInt; unparseable input is logged
            // and returns 0.
            result = Integer.parseInt(t.startsWith("0") ? t.substring(1) : t);
        } catch (NumberFormatException e) {
            LogUtils.exception(e);

        }

        return result;
    }
}
