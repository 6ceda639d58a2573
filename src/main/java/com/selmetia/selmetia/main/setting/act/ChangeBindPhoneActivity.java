/*
 * Second step of changing the bound phone number, opened after ChangePhoneActivity accepts the old
 * number's check. The user types the new 11-character number, requests a code, and then submits
 * number and code together. getCode sends the code request and locks its button for a 120 second
 * countdown, while makeSure sends the change. A successful change logs the session out, because
 * the account's phone number has changed.
 */
package com.selmetia.selmetia.main.setting.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.api.p.user.Modify;
import com.selmetia.selmetia.api.selmetia.Sms;
import com.selmetia.selmetia.base.PBActivity;
import com.selmetia.selmetia.common.MyApplication;
import com.selmetia.selmetia.util.ToastUtil;
import com.selmetia.selmetia.utils.AlertUtil;

public class ChangeBindPhoneActivity extends PBActivity {

    @BindView(R.id.edt_new_phone)
    EditText mEdtNewPhone;
    @BindView(R.id.btn_make_sure)
    Button mBtnMakeSure;
    @BindView(R.id.edt_code)
    EditText mEdtCode;
    @BindView(R.id.tv_get_code)
    TextView mTvGetCode;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ChangeBindPhoneActivity.class));
    }

    @Override
    public String obtainTitle() {
        return "修改绑定手机号";
    }

    @Override
    public int obtainLayout() {
        return R.layout.setting_change_bind_phone_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * One handler serves both views and picks the action by view id.
     */
    @OnClick({R.id.tv_get_code, R.id.btn_make_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                getCode();
                break;
            case R.id.btn_make_sure:
                makeSure();
                break;
        }
    }

    private void makeSure() {

        // Only lengths are checked here: a 4-character code and an 11-character number; anything
        // else stays on this screen and shows a prompt.
        String code = mEdtCode.getText().toString();
        String phone = mEdtNewPhone.getText().toString();
        if (code.length() == 4 && phone.length() == 11) {
            API.ask(Modify.class).phone(phone, code).enqueue(new ActivityCallBack<String>() {
                @Override
                public void onSuccess(boolean fetch, String data) throws Exception {
                    ToastUtil.show("账号修改成功,请重新登录");

                    // The session is ended straight after the toast, since the message tells the
                    // user to log in again with the new number.
                    MyApplication.getApp().logout();
                }

                @Override
                public void onFailure(String msg) {
                    AlertUtil.negative(ChangeBindPhoneActivity.this, msg);
                }
            });

        } else {
            AlertUtil.negative(this,"请完整输入信息");
        }
    }

    // 获取验证码方法
    public void getCode() {
        // The number is read from the same field that makeSure later sends, so editing it after
        // requesting a code sends a different number than the one that received the code.
        String phone = mEdtNewPhone.getText()
                .toString();

        // The length check comes before the timer, so a wrong-length entry does not lock the
        // button.
        if (phone.length() != 11) {
            AlertUtil.negative(this,"请正确输入新手机号");
        } else {
            // The button is disabled before the countdown starts so that repeated taps cannot
            // start more timers or requests.
            mTvGetCode.setEnabled(false);

            // 120000 ms total with 1000 ms ticks; integer division shows whole seconds, so 119400
            // ms left displays as "119秒后重发".
            new CountDownTimer(1000 * 120, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The timer can outlive the screen's views; if the bound view is null the
                    // timer cancels itself rather than touching it.
                    if (mTvGetCode == null) {
                        cancel();
                    } else {
                        mTvGetCode.setText(millisUntilFinished / 1000 + "秒后重发");
                    }
                }

                @Override
                public void onFinish() {
                    // The button is enabled again only when the countdown ends, not when the
                    // request fails.
                    if (mTvGetCode != null) {
                        mTvGetCode.setText("获取验证码");
                        mTvGetCode.setEnabled(true);
                    }
                }
            }.start();

            // The request runs alongside the countdown; a failure shows the server message, but
            // the button stays locked until the timer finishes.
            API.ask(Sms.class).changePhone(phone).enqueue(new ActivityCallBack<String>() {
                @Override
                public void onSuccess(boolean fetch, String data) throws Exception {
                    AlertUtil.positive(ChangeBindPhoneActivity.this,"验证码已发送至新手机");
                }

                @Override
                public void onFailure(String msg) {
                    AlertUtil.negative(ChangeBindPhoneActivity.this, msg);
                }
            });
        }
    }
}
