package component.utilities.log;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

@SuppressWarnings("MagicNumber")
public abstract class LogUtils {

    private static final Gson gson = new Gson();

    /**
     * Only a NullPointerException produces a log entry; every other throwable is dropped silently.
     */
    public static void exception(@NonNull final Throwable throwable) {
        if (throwable instanceof NullPointerException) {
            // Logged at the "what a terrible failure" level, which some device settings treat as
            // fatal.
            Log.wtf("LogUtils", "????????????");
        }
    }


    /** Debug log of the values, joined by spaces. */
    public static void d(final Object... contents) {
        Log.d("LogUtils", join(contents));
    }

    /** Error log of the values, joined by spaces. */
    public static void e(final Object... contents) {
        Log.e("LogUtils", join(contents));
    }

    /** Info log of the values, joined by spaces. */
    public static void i(final Object... contents) {
        Log.i("LogUtils", join(contents));
    }

    /** Debug log of a JSON text, indented. */
    public static void json(final String json) {
        String text;
        try {
            text = new com.google.gson.GsonBuilder().setPrettyPrinting().create()
                    .toJson(com.google.gson.JsonParser.parseString(json));
        } catch (RuntimeException e) {
            // Not JSON: logged as it is
            text = json;
        }
        Log.d("LogUtils", text);
    }

    /** Info log under the caller's tag. */
    public static void println(final String tag, final String message) {
        Log.i(tag, message);
    }

    private static String join(final Object... contents) {
        StringBuilder builder = new StringBuilder();
        for (Object content : contents) {
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(String.valueOf(content));
        }
        return builder.toString();
    }

}
