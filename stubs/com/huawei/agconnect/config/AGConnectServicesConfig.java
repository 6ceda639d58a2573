// Stand-in for the Huawei app config reader (com.huawei.agconnect.config.AGConnectServicesConfig):
// no vendor config file, so every value is absent.
package com.huawei.agconnect.config;

import android.content.Context;

public class AGConnectServicesConfig {
    public static AGConnectServicesConfig fromContext(Context context) {
        return new AGConnectServicesConfig();
    }

    public String getString(String path) {
        return null;
    }
}
