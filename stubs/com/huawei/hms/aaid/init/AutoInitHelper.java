// Stand-in for the Huawei push auto-init switch (com.huawei.hms.aaid.init.AutoInitHelper).
package com.huawei.hms.aaid.init;

import android.content.Context;

public class AutoInitHelper {
    public static void setAutoInitEnabled(Context context, boolean enabled) {
    }
}
