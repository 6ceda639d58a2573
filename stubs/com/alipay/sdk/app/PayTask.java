// Stand-in for the Alipay SDK's payment call (com.alipay.sdk.app.PayTask): no payment channel;
// every payment answers "cancelled by the user" (resultStatus 6001). Only a test may set another
// answer through setResultForTest.
package com.alipay.sdk.app;

import android.app.Activity;

import androidx.annotation.VisibleForTesting;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static String sResultStatus = "6001";

    @VisibleForTesting
    public static void setResultForTest(String resultStatus) {
        sResultStatus = resultStatus != null ? resultStatus : "6001";
    }

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", sResultStatus);
        result.put("result", "");
        result.put("memo", "6001".equals(sResultStatus) ? "用户取消" : "");
        return result;
    }

    public String getVersion() {
        return "";
    }
}
