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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's preference, device and text helpers.
 * Preferences: save/get prefix the key with PRE (the logged-in user's id), so each account keeps
 * its own values; saveWithoutPre/getWithoutPre use the bare key. Note the argument orders:
 * save(value, key), get(key, default), saveWithoutPre(value, key), getWithoutPre(default, key).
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

    /** Opens the system's notification settings of this app. */
    public static void start(Activity activity) {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(android.net.Uri.fromParts("package", activity.getPackageName(), null));
        }
        activity.startActivity(intent);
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
     * Reads a server time ("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", or seconds/milliseconds since the
     * epoch) and writes it with the pattern. Text that is none of these comes back unchanged.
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
            for (String in : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
                try {
                    date = new SimpleDateFormat(in, Locale.CHINA).parse(time);
                    break;
                } catch (ParseException ignored) {
                }
            }
        }
        return date == null ? time : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
