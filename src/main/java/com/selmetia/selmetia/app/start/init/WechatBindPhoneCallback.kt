package com.selmetia.selmetia.app.start.init

import com.selmetia.selmetia.api.server.Account

/**
 * 微信授权获取绑定手机号成功后的回调
 *
 * @param phone 绑定手机参数
 * @param fragment 微信登录授权获取绑定手机号的fragment
 * @param avatar 头像
 * @param name 昵称
 * @param unionid 微信唯一id
 */
class WechatBindPhoneCallback(
    val phone: Account.WechatBindPhone,
    val fragment: LoginByWechatBindPhoneFragment,
    val avatar: String,
    val name: String,
    val unionid: String
)
