package io.socket.utf8;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.selmetia.selmetia.pages.module.setting.notice.SettingNoticeActivity;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The app's preference, device and text helpers.
 * Preferences: save/get prefix the key with PRE (the logged-in user's id), so each account keeps
 * its own values; saveWithoutPre/getWithoutPre use the bare key. Note the argument orders:
 * save(value, key), get(key, default), saveWithoutPre(value, key), getWithoutPre(default, key).
 * This class stands in the place of the socket client's UTF-8 coder, so it also keeps encode and
 * decode with their Options, which the socket client's packet parser calls.
 */
public final class UTF8 {

    /** The key prefix of the current account, set at login to the user id. */
    public static String PRE = "";

    private static final String PREFERENCES = "selmetia";

    /** The app version sent in the user agent. */
    private static final String VERSION_NAME = "4.3.7";

    private UTF8() {
    }

    private static SharedPreferences preferences() {
        return Utils.getApp().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor editor() {
        return preferences().edit();
    }

    public static void save(Object value, String key) {
        saveWithoutPre(value, PRE + key);
    }

    public static <T> T get(String key, T defaultValue) {
        return getWithoutPre(defaultValue, PRE + key);
    }

    /**
     * Stores a flag of one screen: the key is kept apart for each owner class, so two screens
     * may use the same name (for example "guide") for different flags.
     */
    public static void save(Object owner, String key, Object value) {
        save(value, owner.getClass().getName() + ":" + key);
    }

    /**
     * Reads a flag stored by save(owner, key, value) for the same owner class.
     */
    public static <T> T get(Object owner, String key, T defaultValue) {
        return get(owner.getClass().getName() + ":" + key, defaultValue);
    }

    /**
     * Stores a String, Boolean, Integer, Long or Float under its type; anything else is stored as
     * its string. A null value removes the key.
     */
    public static void saveWithoutPre(Object value, String key) {
        SharedPreferences.Editor editor = editor();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    /**
     * Reads the value stored under key with the type of defaultValue; a missing key or a
     * value of another type gives defaultValue.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getWithoutPre(T defaultValue, String key) {
        SharedPreferences preferences = preferences();
        if (!preferences.contains(key)) {
            return defaultValue;
        }
        try {
            Object value;
            if (defaultValue instanceof Boolean) {
                value = preferences.getBoolean(key, (Boolean) defaultValue);
            } else if (defaultValue instanceof Integer) {
                value = preferences.getInt(key, (Integer) defaultValue);
            } else if (defaultValue instanceof Long) {
                value = preferences.getLong(key, (Long) defaultValue);
            } else if (defaultValue instanceof Float) {
                value = preferences.getFloat(key, (Float) defaultValue);
            } else {
                value = preferences.getString(key, defaultValue == null ? null : defaultValue.toString());
            }
            return (T) value;
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    /** The text, or "" for null. */
    public static String fill(String text) {
        return text == null ? "" : text;
    }

    /** Shows the text, or the default text when it is empty. */
    public static void setTextOrDefault(TextView view, CharSequence text, CharSequence defaultText) {
        view.setText(TextUtils.isEmpty(text) ? defaultText : text);
    }

    /** Shows the text, or hides the view when the text is empty. */
    public static void setTextOrGone(TextView view, CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }

    /** The Android ID, used as the device's id. */
    @SuppressLint("HardwareIds")
    public static String getAndroidID() {
        String id = Settings.Secure.getString(Utils.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The user agent sent with every request: app version, system version and device model. */
    public static String getUserAgent() {
        return "Selmetia/" + VERSION_NAME + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }

    /** Restarts the app from its launcher activity, clearing the task. */
    public static void restartApp(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
        activity.finish();
    }

    /** Opens the app's notification settings screen (通知). */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SettingNoticeActivity.class));
    }

    /** Draws the view into a new bitmap of its current size. */
    public static Bitmap screenshots(View view) {
        int width = Math.max(view.getWidth(), 1);
        int height = Math.max(view.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The cursor shows only while the field has focus. */
    public static void setCursorVisibleHelper(EditText editText) {
        editText.setCursorVisible(editText.hasFocus());
        editText.setOnFocusChangeListener((v, hasFocus) -> editText.setCursorVisible(hasFocus));
    }

    public static String toSelmetiaFormatDateYMDStr(String time) {
        return format(time, "yyyy-MM-dd");
    }

    public static String toSelmetiaFormatDateYMDHmStr(String time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    public static String toSelmetiaFormatDateYMDWithDotStr(String time) {
        return format(time, "yyyy.MM.dd");
    }

    /**
     * Reads a server time (the ISO UTC form "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd HH:mm:ss",
     * "yyyy-MM-dd", or seconds/milliseconds since the epoch) and writes it with the pattern. Text
     * that is none of these comes back unchanged.
     */
    private static String format(String time, String pattern) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        Date date = null;
        if (TextUtils.isDigitsOnly(time)) {
            long value = Long.parseLong(time);
            date = new Date(time.length() <= 10 ? value * 1000L : value);
        } else {
            for (String in : new String[]{"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
                try {
                    SimpleDateFormat reader = new SimpleDateFormat(in, Locale.CHINA);
                    // The ISO form is UTC, as CalendarUtil and DateUtils2 read it.
                    if (in.endsWith("'Z'")) reader.setTimeZone(TimeZone.getTimeZone("GMT"));
                    ParsePosition position = new ParsePosition(0);
                    Date parsed = reader.parse(time, position);
                    if (parsed == null || position.getIndex() != time.length()) throw new ParseException(time, position.getIndex());
                    date = parsed;
                    break;
                } catch (ParseException ignored) {
                }
            }
        }
        return date == null ? time : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    // The socket client's UTF-8 coding of packet text: each char of a byte string holds one byte.

    /** Options of encode and decode; a strict coding refuses lone surrogates. */
    public static class Options {
        public boolean strict = true;
    }

    public static String encode(String string) throws UTF8Exception {
        return encode(string, new Options());
    }

    public static String encode(String string, Options opts) throws UTF8Exception {
        boolean strict = opts.strict;
        StringBuilder out = new StringBuilder();
        int i = 0;
        while (i < string.length()) {
            int codePoint = string.codePointAt(i);
            i += Character.charCount(codePoint);
            checkScalarValue(codePoint, strict);
            if (codePoint < 0x80) {
                out.append((char) codePoint);
            } else if (codePoint < 0x800) {
                out.append((char) (0xC0 | (codePoint >> 6)));
                out.append((char) (0x80 | (codePoint & 0x3F)));
            } else if (codePoint < 0x10000) {
                out.append((char) (0xE0 | (codePoint >> 12)));
                out.append((char) (0x80 | ((codePoint >> 6) & 0x3F)));
                out.append((char) (0x80 | (codePoint & 0x3F)));
            } else {
                out.append((char) (0xF0 | (codePoint >> 18)));
                out.append((char) (0x80 | ((codePoint >> 12) & 0x3F)));
                out.append((char) (0x80 | ((codePoint >> 6) & 0x3F)));
                out.append((char) (0x80 | (codePoint & 0x3F)));
            }
        }
        return out.toString();
    }

    public static String decode(String byteString) throws UTF8Exception {
        return decode(byteString, new Options());
    }

    public static String decode(String byteString, Options opts) throws UTF8Exception {
        boolean strict = opts.strict;
        StringBuilder out = new StringBuilder();
        int index = 0;
        int count = byteString.length();
        while (index < count) {
            int byte1 = byteString.charAt(index++) & 0xFF;
            int codePoint;
            int continuation;
            int min;
            if ((byte1 & 0x80) == 0) {
                out.append((char) byte1);
                continue;
            } else if ((byte1 & 0xE0) == 0xC0) {
                codePoint = byte1 & 0x1F;
                continuation = 1;
                min = 0x80;
            } else if ((byte1 & 0xF0) == 0xE0) {
                codePoint = byte1 & 0x0F;
                continuation = 2;
                min = 0x800;
            } else if ((byte1 & 0xF8) == 0xF0) {
                codePoint = byte1 & 0x07;
                continuation = 3;
                min = 0x10000;
            } else {
                throw new UTF8Exception("Invalid UTF-8 detected");
            }
            for (int k = 0; k < continuation; k++) {
                if (index >= count) {
                    throw new UTF8Exception("Invalid byte index");
                }
                int next = byteString.charAt(index++) & 0xFF;
                if ((next & 0xC0) != 0x80) {
                    throw new UTF8Exception("Invalid continuation byte");
                }
                codePoint = (codePoint << 6) | (next & 0x3F);
            }
            if (codePoint < min || codePoint > 0x10FFFF) {
                throw new UTF8Exception("Invalid continuation byte");
            }
            if (codePoint >= 0xD800 && codePoint <= 0xDFFF) {
                checkScalarValue(codePoint, strict);
                out.append((char) codePoint);
            } else {
                out.appendCodePoint(codePoint);
            }
        }
        return out.toString();
    }

    private static void checkScalarValue(int codePoint, boolean strict) throws UTF8Exception {
        if (codePoint >= 0xD800 && codePoint <= 0xDFFF && strict) {
            throw new UTF8Exception("Lone surrogate U+" + Integer.toHexString(codePoint).toUpperCase()
                    + " is not a scalar value");
        }
    }
}
