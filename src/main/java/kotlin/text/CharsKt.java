package kotlin.text;

import android.content.Context;
import android.net.Uri;

import androidx.appcompat.view.menu.BaseMenuWrapper;
import androidx.exifinterface.media.ExifInterface;

import com.selmetia.selmetia.tools.image.ImageFileTool;

import component.ui.app.activity.BaseActivity;

import java.io.File;
import java.util.Calendar;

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
        return FileNamesKt.formatWithoutTrailingZero(value);
    }

    /** As for double, from the float's shortest text, so 12.3f gives "12.3". */
    public static String formatWithoutTrailingZero(float value) {
        return FileNamesKt.formatWithoutTrailingZero(value);
    }

    /** A new file name stem, unique on this device. */
    public static String createUniqueName() {
        return FileNamesKt.createUniqueName();
    }

    /** A file in the app's cache folder with that name and extension. */
    public static File cacheFile(String name, String extension) {
        return FileNamesKt.cacheFile(name, extension);
    }

    /** A new image file in the app's cache folder. */
    public static File cacheImage() {
        return FileNamesKt.cacheImage();
    }

    /** Sets the date fields of the calendar; month counts from 0 as in Calendar. */
    public static void setYearMonthDay(Calendar calendar, int year, int month, int day) {
        FileNamesKt.setYearMonthDay(calendar, year, month, day);
    }

    /** The size in bytes of the content at the uri, or 0 when it is unknown. */
    public static long getFileSizeFromUri(Context context, Uri uri) {
        return FileNamesKt.getFileSizeFromUri(context, uri);
    }

    /** Copies the content at the uri into a new cache file, or gives null when it can't be read. */
    public static File copyUriToCache(Context context, Uri uri) {
        return FileNamesKt.copyUriToCache(context, uri);
    }

    /** The EXIF of the image at the uri, or null when it can't be read. */
    public static ExifInterface readExifFromUri(Context context, Uri uri) {
        return FileNamesKt.readExifFromUri(context, uri);
    }

    /** The pixel size of the image at the uri, decoding only its bounds; 0x0 when unreadable. */
    public static ImageFileTool.Size getSizeByFactory(Context context, Uri uri) {
        return FileNamesKt.getSizeByFactory(context, uri);
    }
}
