// Stand-in for the Huawei push token source (com.huawei.hms.aaid.HmsInstanceId): the vendor
// service is absent, so no token is handed out.
package com.huawei.hms.aaid;

import android.content.Context;

public class HmsInstanceId {
    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId();
    }

    public String getToken(String appId, String scope) {
        return "";
    }
}
