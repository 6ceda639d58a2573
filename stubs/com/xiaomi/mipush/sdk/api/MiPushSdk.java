// Stand-in for the Xiaomi push SDK's capability check (com.xiaomi.mipush.sdk.api.MiPushSdk).
package com.xiaomi.mipush.sdk.api;

import android.content.Context;

public class MiPushSdk {
    private static final MiPushSdk INSTANCE = new MiPushSdk();

    public static MiPushSdk getInstance() {
        return INSTANCE;
    }

    public boolean isSupport(Context context) {
        return false;
    }

    public boolean isPushSupport(int feature) {
        return false;
    }
}
