package kotlin.text;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import androidx.appcompat.view.menu.BaseMenuWrapper;

import com.blankj.utilcode.util.Utils;

import component.ui.app.activity.BaseActivity;

import java.io.File;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.UUID;

/**
 * The theme of a screen (BaseActivity.defaultAppTheme): its bar style and whether it is dark; the
 * base theme is light and leaves the bars alone. Also the app's cache-file, size and number
 * helpers.
 * This class stands in the place of the Kotlin library's char functions, so it extends their
 * implementation and keeps every one of them (isWhitespace, digitToInt, titlecase, ...).
 */
public class CharsKt extends CharsKt__CharKt {

    public CharsKt() {
    }

    /** The style of the status and navigation bars, or null to keep them. */
    public BaseMenuWrapper getStatusBarStyle(BaseActivity activity) {
        return null;
    }

    public boolean isDarkTheme() {
        return false;
    }

    /** The number without trailing zeros: 12.50 gives "12.5", 3.0 gives "3". */
    public static String formatWithoutTrailingZero(double value) {
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    /** A new file name stem, unique on this device. */
    public static String createUniqueName() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** A file in the app's cache folder with that name and extension. */
    public static File cacheFile(String name, String extension) {
        return new File(Utils.getApp().getCacheDir(), name + "." + extension);
    }

    /** A new image file in the app's cache folder. */
    public static File cacheImage() {
        return cacheFile(createUniqueName(), "jpg");
    }

    /** Sets the date fields of the calendar; month counts from 0 as in Calendar. */
    public static void setYearMonthDay(Calendar calendar, int year, int month, int day) {
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
    }

    /** The size in bytes of the content at the uri, or 0 when it is unknown. */
    public static long getFileSizeFromUri(Context context, Uri uri) {
        if ("file".equals(uri.getScheme()) && uri.getPath() != null) {
            return new File(uri.getPath()).length();
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.SIZE}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getLong(0);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return 0L;
    }
}
