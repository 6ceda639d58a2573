/*
 * Lets the user change the phone number bound to the account. bindView looks up the views into
 * public fields, and clicks on get-code and commit go to PosterTemplateClickListener. A countdown
 * kept in mCountDownTimer is cancelled either by stopCountDown, which also restores the get-code
 * button, or by onDestroy. PhoneChangeObserver handles the change response: a number already in
 * use opens PhoneUsedActivity with the occupying account, and otherwise the stored account is
 * removed and the app logs out.
 */
package com.selmetia.selmetia.app.setting.act;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.server.Account;
import com.selmetia.selmetia.app.poster.PosterTemplateClickListener;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.base.application.PBApplication;
import com.selmetia.selmetia.base.application.Session;
import com.selmetia.selmetia.base.application.store.AccountStore;
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper;
import com.selmetia.selmetia.view.PBTextView;

import component.utilities.android.DataIntent;

import org.dranetix.openid.a;

/**
 * 变更绑定手机号
 */
public class ChangeBindPhoneActivity extends SelmeTiaActivity {

    public EditText mEdtPhone;
    public EditText mEdtCode;
    public PBTextView mTvGetCode;
    private View mTvCommit;
    public CountDownTimer mCountDownTimer;
    public String mGetCodePhone;

    @Override
    public void bindView() {
        this.mEdtPhone = (EditText) this.findViewById(R.id.edt_phone);
        this.mEdtCode = (EditText) this.findViewById(R.id.edt_code);
        this.mTvGetCode = this.findViewById(R.id.tv_get_code);
        this.mTvCommit = this.findViewById(R.id.tv_commit);
        // The clicks are handled by the merged listener's branch for this screen.
        this.mTvGetCode.setOnClickListener(new PosterTemplateClickListener(this, (byte) 8));
        this.mTvCommit.setOnClickListener(new PosterTemplateClickListener(this, (byte) 8));
    }

    @Override
    public String getActivityTitle() {
        return "修改绑定手机号";
    }

    @Override
    public int getLayoutRes() {
        return R.layout.setting_change_bind_phone;
    }

    @Override
    public void onDestroy() {
        // Cancelling here stops the timer from firing after the activity is gone; only the timer
        // is cleared and the views are left as they are.
        if (null != this.mCountDownTimer) {
            this.mCountDownTimer.cancel();
            this.mCountDownTimer = null;
        }
        super.onDestroy();
    }

    public void stopCountDown() {
        // Does nothing when no countdown is running, so a second call is a no-op.
        if (null != this.mCountDownTimer) {
            this.mCountDownTimer.cancel();
            this.mCountDownTimer = null;
            this.mTvGetCode.setEnabled(true);
            // The button's enabled state, border, text colour and label are reset so a code can be
            // requested again.
            this.mTvGetCode.setBorderColor(this.getColor(R.color.colorPrimary));
            this.mTvGetCode.setTextColor(this.getColor(R.color.colorPrimary));
            this.mTvGetCode.setText("获取验证码");
        }
    }

    public class PhoneChangeObserver
            extends
                SelmeTiaActivity.ActivityObserver<Account.PhoneChangeResult> {

        public PhoneChangeObserver(ChangeBindPhoneActivity target) {
            super(target, (byte) 0);
        }

        @Override
        public void onFailure(final String msg) {
            a.show(msg);
        }

        @Override
        public void onSuccess(final Account.PhoneChangeResult result) {
            // is_used true means another account holds the number. Its user_info is posted to
            // PhoneUsedActivity, and this account stays logged in.
            if (result.is_used) {
                ChangeBindPhoneActivity.this.startActivity(DataIntent.post(ChangeBindPhoneActivity.this, PhoneUsedActivity.class, result.user_info));
            } else {
                a.show("账号修改成功,请重新登录");
                // The user id is read from Session before logout is called, and the stored entry
                // is removed with that id and the main-team flag.
                AccountStore.getInstance().remove(Session.sSession.getUserInfo().id, BuiltinTeamHelper.isMain());
                PBApplication.sApplication.logout();
            }
        }
    }

}
