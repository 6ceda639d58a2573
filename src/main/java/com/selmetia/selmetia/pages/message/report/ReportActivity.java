/*
 * Shows the report screen, with a radio group of reasons and a submit button under a fixed Chinese
 * title. Its Handler runs on the main thread. onDestroy clears all of its pending callbacks and
 * messages before the base class tears down, so nothing posted to it runs after the screen is
 * gone.
 */
package com.selmetia.selmetia.pages.message.report;

import android.os.Handler;
import android.os.Looper;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.common.dialog.CommonVipDialog$$ExternalSyntheticLambda2;

public class ReportActivity extends SelmeTiaActivity {

    public final Handler mHandler;

    /**
     * Null until bindView runs.
     */
    public RadioGroup mRgReason;

    public ReportActivity() {
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.activity_report;
    }

    @Override
    public final String getActivityTitle() {
        return "举报";
    }

    @Override
    public final void bindView() {
        mRgReason = findViewById(R.id.rg_reason);
        final var btnSubmit = (TextView) findViewById(R.id.btn_submit);
        // Submit clicks go to a listener object that holds this activity and the tag 20.
        btnSubmit.setOnClickListener(new CommonVipDialog$$ExternalSyntheticLambda2(this, (byte) 20));
    }
}
