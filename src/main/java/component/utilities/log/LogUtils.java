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

}
