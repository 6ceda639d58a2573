/*
 * Lets the user enter or change the Alipay account and real name used for withdrawals. Setup
 * fetches a tip text from the server and fills both fields from the cached user details. Submit
 * checks both fields and posts them as a JSON body. On success it sets RESULT_OK, which reaches a
 * caller that used the requestCode form of start, and closes.
 */
package com.selmetia.selmetia.ui.activity.wallet;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.Tips;
import com.selmetia.selmetia.common.BaseActivity;
import com.selmetia.selmetia.common.MyApplication;
import com.selmetia.selmetia.entity.Result;
import com.selmetia.selmetia.entity.UserDetails;
import com.selmetia.selmetia.util.ToastUtil;
import com.selmetia.selmetia.util.network.NetworkCallBack;
import com.selmetia.selmetia.util.network.NetworkUtil;
import com.selmetia.selmetia.util.network.OkHttpUtil;
import okhttp3.RequestBody;

import java.util.HashMap;
import java.util.Map;

public class WalletAlipayActivity extends BaseActivity {

    private UserDetails mUserDetails;

    private EditText etAlipay;
    private EditText etTrueName;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, WalletAlipayActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Use this form when the caller needs the RESULT_OK set after a successful save.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, WalletAlipayActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet_alipay;
    }

    @Override
    protected void initWidget() {
        final TextView tv_payment_tip = (TextView) findById(R.id.tv_payment_tip);
        API.ask(Tips.class).account().enqueue(new API.CallBack<Tips.Account>() {
            @Override
            public boolean isOverdue() {
                // Answers the callback's overdue check with this activity's destroyed state.
                return WalletAlipayActivity.this.isDestroyed();
            }

            @Override
            public void onSuccess(boolean modify, Tips.Account account) throws Exception {
                // The tip is replaced only when the server sets show to 1; otherwise the layout's
                // text stays.
                if (account.aliPay.show == 1) {
                    tv_payment_tip.setText(account.aliPay.text);
                }
            }
        });

        mUserDetails = MyApplication.getUserDetails();
        // With no cached details, no click handlers are set, so the submit path and the null
        // edit-text fields are never reached.
        if (mUserDetails != null) {
            setOnClick(R.id.ib_close);
            setOnClick(R.id.tv_submit);

            etAlipay = (EditText) findById(R.id.et_alipay);
            etTrueName = (EditText) findById(R.id.et_true_name);

            etAlipay.setText(mUserDetails.alipayAccount);
            etTrueName.setText(mUserDetails.alipayName);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_close:
                finish();
                break;
            case R.id.tv_submit:
                if (checkParams()) {
                    requestSetWithdrawAccount();
                }
                break;
        }
    }

    private boolean checkParams() {
        if (TextUtils.isEmpty(etAlipay.getText())
                || TextUtils.isEmpty(etTrueName.getText())) {
            ToastUtil.show("请填写完成信息");
            return false;
        } else {
            return true;
        }
    }

    /**
     * 请求添加提现账号
     */
    private void requestSetWithdrawAccount() {
        Map<String, Object> args = new HashMap<>();
        // withdraw_type 1 goes with the Alipay fields; Gson turns the map into a JSON body rather
        // than form fields.
        args.put("withdraw_type", 1);
        args.put("alipay_account", etAlipay.getText().toString());
        args.put("alipay_name", etTrueName.getText().toString());
        RequestBody requestBody = RequestBody.create(OkHttpUtil.JSON, new Gson().toJson(args));
        NetworkUtil.post("https://api.app.example/api/p/user/modify", requestBody, new NetworkCallBack<Result<Object>>() {
            @Override
            public void onSuccess(Result<Object> result) {
                // On a failed result nothing is shown and the screen stays open; a successful save
                // does not update the cached user details here.
                if (result.isSuccess()) {
                    ToastUtil.show("提交成功");
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }
}
