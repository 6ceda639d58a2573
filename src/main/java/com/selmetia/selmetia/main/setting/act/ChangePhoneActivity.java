/*
 * First step of changing the bound phone number: shows the current number masked, sends a code to
 * it, and checks the typed password and code with the server. The "下一步" menu item calls next(),
 * which hashes the password and sends it with the code. On success it opens
 * ChangeBindPhoneActivity and finishes itself, so the flow moves forward only once this check
 * passes. A tip group opens a help dialog, and getCode locks its button for 120 seconds after each
 * request.
 */
package com.selmetia.selmetia.main.setting.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.api.p.User;
import com.selmetia.selmetia.api.selmetia.Sms;
import com.selmetia.selmetia.base.PBActivity;
import com.selmetia.selmetia.common.MyApplication;
import com.selmetia.selmetia.util.StringUtil;
import com.selmetia.selmetia.utils.AlertUtil;
import com.selmetia.selmetia.utils.dialog.TipsDialog;

public class ChangePhoneActivity extends PBActivity {

    @BindView(R.id.tv_account)
    TextView mTvAccount;
    @BindView(R.id.tv_get_code)
    TextView mTvGetCode;
    @BindView(R.id.edt_password)
    EditText mEdtPassword;
    @BindView(R.id.edt_code)
    EditText mEdtCode;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ChangePhoneActivity.class));
    }

    @Override
    public String obtainTitle() {
        return "验证手机号";
    }

    @Override
    public int obtainLayout() {
        return R.layout.setting_change_phone_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only an 11-character number is masked: "12345678901" becomes "123****8901" via
        // substring(0, 3) and substring(7, 11); null or any other length shows the unbound text.
        String phone = MyApplication.getUserDetails().phone;
        if (phone != null && phone.length() == 11) {
            mTvAccount.setText(phone.substring(0, 3) + "****" + phone.substring(7, 11));
        } else {
            mTvAccount.setText("未绑定账号");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Item id 0 is what onOptionsItemSelected matches to call next().
        menu.addText(0, "下一步");
    }

    @Override
    public boolean onOptionsItemSelected(int id) {
        switch (id) {
            case 0:
                // Returning true marks the item as handled; other ids fall through to the base
                // class.
                next();
                return true;
        }
        return super.onOptionsItemSelected(id);
    }

    private void next() {
        String code = mEdtCode.getText().toString();
        // The request carries the MD5 hash from StringUtil, not the typed password text.
        String pwd = StringUtil.MD5(mEdtPassword.getText()
                .toString());
        // Emptiness is checked on the raw field, and the code must be exactly 4 characters.
        if (TextUtils.isEmpty(mEdtPassword.getText()) || code.length() != 4) {
            AlertUtil.negative(this, "输入信息不完整,请重试");
        } else {
            API.ask(User.class).checkUserPhone(pwd, code).enqueue(new ActivityCallBack<String>() {
                @Override
                public void onSuccess(boolean fetch, String data) throws Exception {
                    ChangeBindPhoneActivity.start(ChangePhoneActivity.this);
                    // This activity finishes after starting the next one, so going back from the
                    // new-number screen skips this step.
                    ChangePhoneActivity.this.finish();
                }

                @Override
                public void onFailure(String msg) {
                    AlertUtil.negative(ChangePhoneActivity.this, msg);
                }
            });

        }
    }

    @OnClick({R.id.tv_get_code, R.id.group_show_tip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                getCode();
                break;
            case R.id.group_show_tip:
                showTip();
                break;
        }
    }

    private void showTip() {
        // The dialog content is inflated from its own layout with no parent, so it is not attached
        // to this screen's views.
        TipsDialog.show(this, getLayoutInflater().inflate(R.layout.dialog_tips_change_phone, null));
    }

    // 获取验证码方法
    public void getCode() {
        // No number is read here: the request takes no argument, so the code goes to the account's
        // current phone; the button is locked for the 120 second countdown.
        mTvGetCode.setEnabled(false);
        new CountDownTimer(1000 * 120, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // If the view reference is null the timer cancels itself, since it may still be
                // running after the screen's views are gone.
                if (mTvGetCode == null) {
                    cancel();
                } else {
                    mTvGetCode.setText(millisUntilFinished / 1000 + "秒后重发");
                }
            }

            @Override
            public void onFinish() {
                if (mTvGetCode != null) {
                    mTvGetCode.setText("获取验证码");
                    mTvGetCode.setEnabled(true);
                }
            }
        }.start();
        // The empty callback shows nothing on success or failure, unlike the other screen, so the
        // only feedback is the countdown.
        API.ask(Sms.class).checkUserPhone().enqueue(new API.EmptyCallBack());
    }
}
