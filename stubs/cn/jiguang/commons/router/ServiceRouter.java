// Stand-in for the JCore SDK's service router (cn.jiguang.commons.router.ServiceRouter): there is
// no push core behind it; each event goes to the registered callbacks and answers null.
package cn.jiguang.commons.router;

import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ServiceRouter {
    private static final List<ActionCallback> CALLBACKS = new CopyOnWriteArrayList<>();

    public static void registerCallback(ActionCallback callback) {
        if (callback != null) CALLBACKS.add(callback);
    }

    public static Object route(Context context, int id, String action, Bundle args, Object... params) {
        for (ActionCallback callback : CALLBACKS) callback.onAction(context, id, action, args);
        return null;
    }
}
