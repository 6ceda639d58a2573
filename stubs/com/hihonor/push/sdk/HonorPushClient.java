// Stand-in for the Honor push SDK's client (com.hihonor.push.sdk.HonorPushClient): the vendor push
// service is absent, so push is reported unsupported and no token is handed out.
package com.hihonor.push.sdk;

import android.content.Context;

public class HonorPushClient {
    public static final HonorPushClient a = new HonorPushClient();

    public static HonorPushClient getInstance() {
        return a;
    }

    public void init(Context context, boolean autoInit) {
    }

    public boolean checkSupportHonorPush(Context context) {
        return false;
    }

    public boolean isPushSupport(int serviceType) {
        return false;
    }

    public void getPushToken(HonorPushCallback<String> callback) {
        if (callback != null) callback.onFailure(-1, "push service unavailable");
    }
}
