/*
 * Handles the reply to the WeChat bind-phone check and reports itself discarded once its fragment
 * is dismissed. On failure it calls MD5.clear, builds a Fi.with chain that holds an error label
 * and the message, and passes the message to a.show. On success it opens a confirm or a create
 * dialog in the fragment's child fragment manager and posts the dialog's data through DataIntent.
 */
package com.selmetia.selmetia.app.start.init

import android.text.TextUtils
import com.selmetia.selmetia.api.Fi
import com.selmetia.selmetia.api.observer.APIObserver
import com.selmetia.selmetia.api.server.Account
import com.selmetia.selmetia.pages.user.login.dialog.LoginByWechatBindPhoneConfirmDialog
import com.selmetia.selmetia.pages.user.login.dialog.LoginByWechatBindPhoneCreateDialog
import com.qiniu.android.utils.MD5
import component.utilities.android.DataIntent
import org.dranetix.openid.a

/**
 * 微信授权获取绑定手机号的APIObserver
 *
 * @param fragment 微信登录授权获取绑定手机号的fragment
 * @param wxIconUrl 微信头像
 * @param wxName 微信名称
 * @param unionid 微信的用户唯一id
 */
class WechatBindPhoneObserver(
    private val fragment: LoginByWechatBindPhoneFragment,
    private val wxIconUrl: String,
    private val wxName: String,
    private val unionid: String
) : APIObserver<Any>() {

    override fun discarded(): Boolean {
        return fragment.isDismiss
    }

    override fun onFailure(msg: String) {
        MD5.clear()

        Fi.with("微信授权登录失败")
            .data("error", "获取绑定手机验证码失败")
            .data("msg", msg)
            .commit()

        a.show(msg)
    }

    override fun onSuccess(data: Any?) {
        val bindPhone = data as Account.WechatBindPhone
        // TextUtils.isEmpty is true for both null and "", so an avatar_url of "" yields wxIconUrl;
        // user_name falls back to wxName the same way.
        val avatar = if (TextUtils.isEmpty(bindPhone.avatar_url)) wxIconUrl else bindPhone.avatar_url
        val name = if (TextUtils.isEmpty(bindPhone.user_name)) wxName else bindPhone.user_name
        val isRegister = bindPhone.isRegister
        val manager = fragment.childFragmentManager
        // A registered account gets the confirm dialog with a LoginByWechatBindPhoneSuccessParcel.
        // Otherwise the create dialog receives a WechatBindPhoneCallback built from the same five
        // values.
        if (isRegister) {
            val dialog = LoginByWechatBindPhoneConfirmDialog()
            DataIntent.post(dialog, LoginByWechatBindPhoneSuccessParcel(bindPhone, fragment, avatar, name, unionid))
            dialog.show(manager, "")
        } else {
            // 如果微信未注册，那么让用户填写一些信息
            val dialog = LoginByWechatBindPhoneCreateDialog()
            DataIntent.post(dialog, WechatBindPhoneCallback(bindPhone, fragment, avatar, name,
                unionid))
            dialog.show(manager, "")
        }
    }
}
