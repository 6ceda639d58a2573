// Stand-in for the Alipay SDK's web payment screen (com.alipay.sdk.app.H5PayActivity): no payment
// page; it closes at once. a(...) is its window-insets handler, which pads the given view by the
// system bars.
package com.alipay.sdk.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

public class H5PayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    public static WindowInsetsCompat a(View target, View v, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        target.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        return insets;
    }
}
