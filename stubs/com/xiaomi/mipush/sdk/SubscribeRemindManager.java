// Stand-in for the Xiaomi push SDK's channel subscription (com.xiaomi.mipush.sdk.SubscribeRemindManager).
package com.xiaomi.mipush.sdk;

import android.os.Bundle;

public class SubscribeRemindManager {
    public interface Callback {
        void onResult(int code, Bundle bundle);
    }
}
