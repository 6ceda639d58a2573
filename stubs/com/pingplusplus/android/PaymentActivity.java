// Stand-in for the Ping++ payment screen (com.pingplusplus.android.PaymentActivity): answers at
// once with the payment result (unpaid unless a test set otherwise).
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentActivity extends Activity {
    public static final String EXTRA_CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        result.putExtra("pay_result", Pingpp.sResult);
        result.putExtra("error_msg", "");
        result.putExtra("extra_msg", "");
        setResult(Activity.RESULT_OK, result);
        finish();
    }
}
