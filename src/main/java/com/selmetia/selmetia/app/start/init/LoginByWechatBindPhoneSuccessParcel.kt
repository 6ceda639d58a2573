package com.selmetia.selmetia.app.start.init

import com.selmetia.selmetia.api.server.Account
import com.selmetia.selmetia.pages.user.login.dialog.LoginByWechatBindPhoneConfirmDialog

/**
 * 微信授权获取绑定手机号成功、且手机号已注册时给确认弹窗的参数；确认后用它完成绑定。
 *
 * @param phone 绑定手机参数
 * @param fragment 微信登录授权获取绑定手机号的fragment
 * @param bindAvatar 头像
 * @param bindName 昵称
 * @param unionid 微信唯一id
 */
internal class LoginByWechatBindPhoneSuccessParcel(
    val phone: Account.WechatBindPhone,
    val fragment: LoginByWechatBindPhoneFragment,
    val bindAvatar: String,
    val bindName: String,
    val unionid: String
) : LoginByWechatBindPhoneConfirmDialog.Parcel(bindAvatar, bindName)
