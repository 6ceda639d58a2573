/*
 * Lets a signed-in user confirm their login password before going on to rebind their phone number.
 * On start it shows the phone stored in Session.sSession.userInfo with its middle digits masked.
 * Tapping next hashes the typed password with IcoMoon.MD5 and sends it through the Account API's
 * checkUserPwd; a success opens ChangeBindPhoneActivity and closes this screen. Tapping the tips
 * view opens ResetPasswordDialog with the same stored phone. The lateinit views are assigned in
 * bindView, so they must be bound before initViewBeforeDataIntent or any click reads them.
 */
package com.selmetia.selmetia.app.setting.act

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.server.Account
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.pages.user.reset.dialog.ResetPasswordDialog
import com.selmetia.selmetia.view.PBEditText
import com.selmetia.selmetia.view.PBTextView
import component.ui.util.IcoMoon
import io.reactivex.android.schedulers.AndroidSchedulers
import org.dranetix.openid.a

class ChangePhoneActivity : SelmeTiaActivity() {
    lateinit var mTvAccount: TextView
    lateinit var mEdtPassword: PBEditText
    lateinit var mTvNext: PBTextView
    lateinit var mTvTips: PBTextView

    override fun getLayoutRes(): Int = R.layout.setting_change_phone

    override fun bindView() {
        mTvAccount = findViewById(R.id.tv_account)
        mEdtPassword = findViewById(R.id.edt_password)
        mTvNext = findViewById(R.id.tv_next)
        mTvTips = findViewById(R.id.tv_tips)
        // Both clickable views share one handler, which branches on the view id.
        mTvNext.setOnClickListener(::onViewClicked)
        mTvTips.setOnClickListener(::onViewClicked)
    }

    override fun initViewBeforeDataIntent() {
        val phone = Session.sSession.userInfo.phone
        // Only numbers longer than six characters are masked, so the first three and last three
        // characters never overlap. For example, 13812345678 becomes 138****678.
        if (phone == null || phone.isEmpty() || phone.length <= 6) {
            mTvAccount.text = "未绑定账号"
        } else {
            // Mask the middle digits of the bound phone number
            mTvAccount.text = StringBuilder(phone.substring(0, 3)).append("****")
                .append(phone.substring(phone.length - 3, phone.length))
        }
    }

    override fun getActivityTitle(): String {
        return "验证手机号"
    }

    fun onViewClicked(view: View) {
        val id = view.id
        if (id == R.id.tv_next) {
            // An empty password field shows a prompt and sends no request.
            if (mEdtPassword.text == null || mEdtPassword.text.toString().isEmpty()) {
                a.show("请输入登录密码")
            } else {
                // The request carries only the MD5 hash of the typed text. Results are observed on
                // the main thread because onSuccess starts an activity.
                API.ask<Account>(Account::class.java).checkUserPwd(IcoMoon.MD5(mEdtPassword.text.toString())).observeOn(AndroidSchedulers.mainThread()).subscribe(object : ActivityObserver<Any?>(this@ChangePhoneActivity){
                    override fun onFailure(s: String?) {
                        super.onFailure(s)
                    }

                    override fun onSuccess(o: Any?) {
                        startActivity(Intent(this@ChangePhoneActivity, ChangeBindPhoneActivity::class.java))
                        // Finishing after the start means going back from the rebinding screen
                        // skips this one.
                        finish()
                    }

                })
            }
        } else if (id == R.id.tv_tips) {
            run {
                val fragmentManager = supportFragmentManager
                val phone = Session.sSession.userInfo.phone
                val dialog = ResetPasswordDialog()
                val bundle = Bundle()
                // The stored phone may be null, and it is put into the bundle as it is.
                bundle.putString("PHONE", phone)
                dialog.arguments = bundle
                dialog.show(fragmentManager, "")
            }
        }
    }
}
