// Stand-in for the JCore SDK's router callback (cn.jiguang.commons.router.ActionCallback).
package cn.jiguang.commons.router;

import android.content.Context;
import android.os.Bundle;

public interface ActionCallback {
    void onAction(Context context, int id, String action, Bundle args);
}
