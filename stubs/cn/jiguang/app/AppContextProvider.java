// Stand-in for the JCore SDK's application context holder (cn.jiguang.app.AppContextProvider):
// the application found through the platform's current-application hook.
package cn.jiguang.app;

import android.app.Application;
import android.content.Context;

public class AppContextProvider {
    private static Context sContext;

    public static void setContext(Context context) {
        sContext = context != null ? context.getApplicationContext() : null;
    }

    public static Context getContext() {
        if (sContext == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                if (app instanceof Application) sContext = (Application) app;
            } catch (ReflectiveOperationException ignored) {
            }
        }
        return sContext;
    }
}
