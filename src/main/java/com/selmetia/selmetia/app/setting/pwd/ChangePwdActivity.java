/*
 * Lets a signed-in user change their password. bindView looks up the three password fields and the
 * help link, then wires the submit button. Its handler checks the inputs in order and stops at the
 * first failure with a toast. It then hides the keyboard and sends both passwords, passed through
 * IcoMoon.MD5, to the Account password call together with the session's device token. On success
 * the shared Session gets the new hashed password and the screen closes; the help link opens
 * ResetPasswordDialog with the user's phone.
 */
package com.selmetia.selmetia.app.setting.pwd;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.server.Account;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.base.application.Session;
import com.selmetia.selmetia.pages.user.reset.dialog.ResetPasswordDialog;

import component.ui.util.IcoMoon;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.socket.utf8.UTF8;

import org.dranetix.openid.ToastHelper;

public class ChangePwdActivity extends SelmeTiaActivity {
   
   public EditText mEditOldPwd;
   public EditText mEditNewPwd;
   public EditText mEditNewPwdConfirm;
   public TextView mTvPasswordHelp;
   
   @Override
   public int getLayoutRes() {
      return R.layout.setting_change_pwd;
   }
   
   @Override
   public String getActivityTitle() {
      return "修改密码";
   }
   
   @Override
   public void initViewBeforeDataIntent() {
      // Html.fromHtml renders the font tag, so only the second phrase gets the color. This line
      // dereferences mTvPasswordHelp, which is assigned only in bindView, so bindView must have
      // run before this.
      mTvPasswordHelp.setText(Html.fromHtml("忘记密码？<font color='#F47175'>点击找回</font>"));
   }
   
   @Override
   public void bindView() {
      mEditOldPwd = (EditText) findViewById(R.id.edit_old_pwd);
      mEditNewPwd = (EditText) findViewById(R.id.edit_new_pwd);
      mEditNewPwdConfirm = (EditText) findViewById(R.id.edit_new_pwd_confirm);
      mTvPasswordHelp = (TextView) findViewById(R.id.tv_password_help);
      
      findViewById(R.id.tv_commit).setOnClickListener(v -> { //提交
         final String oldPassword = mEditOldPwd.getText().toString();
         if (TextUtils.isEmpty(oldPassword)) {
            ToastHelper.show("请输入旧密码");
            return;
         }
         
         final String newPassword = mEditNewPwd.getText().toString();
         if (TextUtils.isEmpty(newPassword)) {
            ToastHelper.show("请输入新密码");
            return;
         }
         
         // Length is counted in Java chars: 5 is rejected, 6 and 20 pass, and 21 is rejected. Only
         // the new password has this bound; the old one only has to be non-empty.
         if (newPassword.length() < 6 || newPassword.length() > 20) {
            ToastHelper.show("请输入6~20长度的新密码");
            return;
         }
         
         final String newPasswordConfirm = mEditNewPwdConfirm.getText().toString();
         if (TextUtils.isEmpty(newPasswordConfirm)) {
            ToastHelper.show("请确认新密码");
            return;
         }
         
         if (!TextUtils.equals(newPassword, newPasswordConfirm)) {
            ToastHelper.show("两次密码不一致");
            return;
         }
         
         KeyboardUtils.hideSoftInput(this);
         
         // The request gets only the values IcoMoon.MD5 returns, not the typed text.
         final String oldPasswordMD5 = IcoMoon.MD5(oldPassword);
         final String newPasswordMD5 = IcoMoon.MD5(newPassword);
         API.ask(Account.class)
            .password(oldPasswordMD5, newPasswordMD5, Session.sSession.getDeviceToken())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ActivityObserver(this) {
               @Override
               public void onSuccess(Object result) {
                  // setAccount receives newPasswordMD5, not the typed text, so the stored
                  // credential is in the same form as the one sent.
                  Session session = Session.sSession;
                  final String phone = session.getPhone();
                  // fall back to the stored area code when the session has none
                  if (TextUtils.isEmpty(session.mAreaCode)) {
                     session.mAreaCode = (String) UTF8.getWithoutPre("", "SESSION_AREA_CODE");
                  }
                  session.setAccount(phone, newPasswordMD5, session.mAreaCode);
                  ToastHelper.show("修改成功");
                  // The screen closes only on success. On failure the server message is shown and
                  // the filled-in form stays open for another try.
                  finish();
               }
               
               @Override
               public void onFailure(String message) {
                  ToastHelper.show(message);
               }
            });
      });
      
      mTvPasswordHelp.setOnClickListener(v -> { //点击找回
         // The phone here comes from getUserInfo(), while the success path above uses getPhone().
         // It is passed to the dialog under the "PHONE" key.
         String phone = Session.sSession.getUserInfo().phone;
         ResetPasswordDialog dialog = new ResetPasswordDialog();
         Bundle arguments = new Bundle();
         arguments.putString("PHONE", phone);
         dialog.setArguments(arguments);
         dialog.show(getSupportFragmentManager(), "");
      });
   }
   
}
