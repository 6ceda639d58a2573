/*
 * Lets the user withdraw money: it shows the payout account from the logged-in user's details,
 * sends one withdraw request on tap, and on success opens the finish page and returns RESULT_OK to
 * the caller.
 */
package com.selmetia.selmetia.main.workbench.wallet;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.api.p.user.Trade;
import com.selmetia.selmetia.common.BaseActivity;
import com.selmetia.selmetia.common.MyApplication;
import com.selmetia.selmetia.entity.UserDetails;
import com.selmetia.selmetia.ui.activity.wallet.WalletWithdrawFinishActivity;
import com.selmetia.selmetia.util.ToastUtil;

/**
 * 提现：显示提现到的账户，确认后把可提现余额提到该账户，成功后到提现完成页并以RESULT_OK返回
 */
public class WalletWithdrawsActivity extends BaseActivity {

    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, WalletWithdrawsActivity.class), requestCode);
    }

    /**
     * True while a withdraw request is in flight, so repeated taps cannot send a second request.
     */
    private boolean mRequesting;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet_withdraws;
    }

    @Override
    protected void initWidget() {
        setOnClick(R.id.img_btn_back);
        setOnClick(R.id.tv_withdraw);
        UserDetails details = MyApplication.getUserDetails();
        TextView tvAccount = findViewById(R.id.tv_account);
        TextView tvAccountNum = findViewById(R.id.tv_account_num);
        // withdrawType 1 is an Alipay account, 3 a bank card, as on the payment methods screen.
        if (details != null && details.withdrawType != null) {
            // Any other withdrawType, or missing user details, leaves both labels as the layout
            // set them.
            switch (details.withdrawType) {
                case 1:
                    tvAccount.setText("支付宝账户");
                    tvAccountNum.setText(details.alipayAccount);
                    break;
                case 3:
                    tvAccount.setText("银行卡账户");
                    tvAccountNum.setText(details.bankCard);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_btn_back:
                finish();
                break;
            case R.id.tv_withdraw:
                // A tap made while a request is running is dropped.
                if (mRequesting) {
                    return;
                }
                mRequesting = true;
                API.ask(Trade.class).withdraw().enqueue(new API.CallBack<Object>() {
                    @Override
                    public void onSuccess(boolean fromCache, Object data) throws Exception {
                        WalletWithdrawFinishActivity.start(WalletWithdrawsActivity.this);
                        // The result is set before finish, so the caller that started this screen
                        // for a result sees RESULT_OK.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailure(String msg) {
                        ToastUtil.show(msg);
                    }

                    @Override
                    public void onComplete() {
                        // This runs after success or failure, so a failed withdraw can be tried
                        // again.
                        mRequesting = false;
                    }
                });
                break;
        }
    }
}
