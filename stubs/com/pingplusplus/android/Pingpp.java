// Stand-in for the Ping++ payment SDK (com.pingplusplus.android.Pingpp): no payment channel; every
// payment comes back to the caller's onActivityResult unpaid ("cancel"). Only a test may set
// another answer through setResultForTest.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.VisibleForTesting;

public class Pingpp {
    public static final int REQUEST_CODE_PAYMENT = 0x7ff5;

    static String sResult = "cancel";

    @VisibleForTesting
    public static void setResultForTest(String result) {
        sResult = result != null ? result : "cancel";
    }

    public static void createPayment(Activity activity, String charge) {
        Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra(PaymentActivity.EXTRA_CHARGE, charge);
        activity.startActivityForResult(intent, REQUEST_CODE_PAYMENT);
    }
}
