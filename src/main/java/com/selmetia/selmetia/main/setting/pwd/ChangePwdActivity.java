/*
 * Screen for changing the account password: the user enters the old password, a new one and its
 * confirmation, and pressing save runs the checks in order, stopping with an alert at the first
 * one that fails. Once every check passes, the keyboard is hidden and both passwords go through
 * StringUtil.MD5 before the Modify API call is made. On success the transformed new password is
 * stored on the application object and the screen closes; on failure the returned message is shown
 * in an alert.
 */
package com.selmetia.selmetia.main.setting.pwd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.api.p.user.Modify;
import com.selmetia.selmetia.base.PBActivity;
import com.selmetia.selmetia.common.MyApplication;
import com.selmetia.selmetia.util.EditTextUtil;
import com.selmetia.selmetia.util.StringUtil;
import com.selmetia.selmetia.util.ToastUtil;
import com.selmetia.selmetia.utils.AlertUtil;

public class ChangePwdActivity extends PBActivity {

    //========================================参数========================================//

    private static final String PAGE_TITLE = "更改密码";

    /**
     * The three input fields are filled by ButterKnife.bind in onCreate, so they are null until
     * then.
     */
    @BindView(R.id.edit_old_pwd)
    EditText mEditOldPwd;
    @BindView(R.id.edit_new_pwd)
    EditText mEditNewPwd;
    @BindView(R.id.edit_new_pwd_confirm)
    EditText mEditNewPwdConfirm;

    //========================================布局========================================//

    @Override
    public String obtainTitle() {
        return PAGE_TITLE;
    }

    @Override
    public int obtainLayout() {
        return R.layout.setting_change_pwd_activity;
    }

    //========================================启动方法========================================//

    public static void show(Activity activity) {
        Intent intent = new Intent(activity, ChangePwdActivity.class);
        activity.startActivity(intent);
    }

    //========================================生命周期========================================//

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding fills the input fields that the save handler reads; it has to run before any
        // click can reach onViewClicked.
        ButterKnife.bind(this);
    }

    //========================================事件处理========================================//

    @OnClick(R.id.btn_save)
    public void onViewClicked() {
        String oldPwd = mEditOldPwd.getText().toString();
        if (TextUtils.isEmpty(oldPwd)) {
            AlertUtil.negative(this, "请输入旧密码");
            return;
        }

        final String newPwd = mEditNewPwd.getText().toString();
        if (TextUtils.isEmpty(newPwd)) {
            AlertUtil.negative(this, "请输入新密码");
            return;
        }
        // Both bounds are inclusive: a 5-character password is rejected, while 6 through 20
        // characters are accepted. The confirmation is only checked for being non-empty and equal,
        // so its length follows from this check.
        if (newPwd.length() < 6 || newPwd.length() > 20) {
            AlertUtil.negative(this, "请输入6~20长度的新密码");
            return;
        }

        String reNewPwd = mEditNewPwdConfirm.getText().toString();
        if (TextUtils.isEmpty(reNewPwd)) {
            AlertUtil.negative(this, "请确认新密码");
            return;
        }

        if (!TextUtils.equals(newPwd, reNewPwd)) {
            AlertUtil.negative(this, "两次密码不一致");
            return;
        }

        //关闭键盘
        EditTextUtil.hideSoftKeyboard(this);

        //请求修改密码
        oldPwd = StringUtil.MD5(oldPwd);
        // The value is final so the callback can capture it, and the same transformed value that
        // is sent is the one saved on success.
        final String finalNewPwd = StringUtil.MD5(newPwd);
        API.ask(Modify.class).password(oldPwd, finalNewPwd).enqueue(new ActivityCallBack<Object>() {
            // Saving runs first, then the toast, then finish closes the screen and returns to the
            // previous one.
            @Override
            public void onSuccess(boolean isSuccess, Object o) throws Exception {
                //保存到用户项
                MyApplication.getApp().saveUserNewPwd(finalNewPwd);

                ToastUtil.show("修改成功");
                finish();
            }

            @Override
            public void onFailure(String msg) {
                // Inside the callback, this refers to the callback object, so the activity is
                // named explicitly as the alert's context.
                AlertUtil.negative(ChangePwdActivity.this, msg);
            }
        });
    }
}
