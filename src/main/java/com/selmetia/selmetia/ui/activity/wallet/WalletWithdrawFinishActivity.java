/*
 * Shows the screen after a withdrawal has been submitted. The user can close it with the finish
 * button or open the withdrawal records screen from it.
 */
package com.selmetia.selmetia.ui.activity.wallet;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.common.BaseActivity;

public class WalletWithdrawFinishActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, WalletWithdrawFinishActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet_withdrawal_finish;
    }

    @Override
    protected void initWidget() {
        setOnClick(R.id.tv_finish);
        setOnClick(R.id.tv_view_records);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_finish:
                finish();
                break;
            case R.id.tv_view_records:
                // Opens the records screen on top of this one without finishing it, so going back
                // returns here.
                WalletWithdrawRecordActivity.start(this);
                break;
        }
    }
}
