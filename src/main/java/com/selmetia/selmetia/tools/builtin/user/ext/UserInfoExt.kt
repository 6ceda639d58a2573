/*
 * Turns raw UserInfo codes and strings into typed values: current and former VIP tier, VIP status,
 * official-account bind state, homepage URL, and WeChat mini program state. vipStatus relies on
 * both tier lookups and on vip_end_date.
 */
package com.selmetia.selmetia.tools.builtin.user.ext

import android.text.TextUtils
import com.selmetia.selmetia.api.bean.UserInfo
import component.utilities.date.DateUtils2
import java.util.Date

val UserInfo.isVip2: Boolean
    get() = is_v == 1

/**
 * A tier is returned only when is_v is 1. For vip_type 1, the tier depends on senior_vip_type: 3
 * or 15 gives HighClass68, 4 or 16 gives HighClass480. vip_type 2 and 3 map directly, and any
 * other code gives None.
 */
fun UserInfo.vipLevel(): VipLevel {
    if (!isVip2) return VipLevel.None
    return if (vip_type == 1) {
        when (senior_vip_type) {
            3, 15 -> VipLevel.HighClass68
            4, 16 -> VipLevel.HighClass480
            else -> VipLevel.None
        }
    } else if (vip_type == 2) {
        VipLevel.Custom998
    } else if (vip_type == 3) {
        VipLevel.Team1999
    } else VipLevel.None
}

/**
 * Reads old_vip_type alone, whatever the value of is_v, so an expired member still resolves to a
 * tier.
 */
fun UserInfo.vipLevelOnce(): VipLevel {
    return when (old_vip_type) {
        24 -> VipLevel.Custom998
        31 -> VipLevel.Team1999
        15 -> VipLevel.HighClass68
        16 -> VipLevel.HighClass480
        else -> VipLevel.None
    }
}

fun UserInfo.vipStatus(): VipStatus {
    // The status is Never only when both the current and the former tier are none.
    if (vipLevel().vipType.isNone && vipLevelOnce().vipType.isNone) return VipStatus.Never

    val now = Date().time
    val end = DateUtils2.parse(vip_end_date).time
    // If the distance to the end date is 10 days, the result is Available. At 3 days, the result
    // is NearExpiration while is_v is 1, and Expired otherwise.
    return if (DateUtils2.distance(now, end, DateUtils2.Unit.DAY) >= 8) {
        VipStatus.Available
    } else {
        if (isVip2) VipStatus.NearExpiration else VipStatus.Expired
    }
}

fun UserInfo.wechatOfficialAccountBindStatus(): WechatOfficialAccountBindStatus {
    // Only 0 and 1 have their own states. Every other value, including negatives, counts as Bound.
    return when (gzh_bind_state) {
        0 -> WechatOfficialAccountBindStatus.UnBind
        1 -> WechatOfficialAccountBindStatus.UnConfirm
        else -> WechatOfficialAccountBindStatus.Bound
    }
}

fun UserInfo.homepageDomain(): String? {
    return if (TextUtils.isEmpty(public_domain)) {
        if (isVip2) {
            String.format("https://home_40%s18.photo-site.example/", uuid)
        } else null
    } else if (public_domain.startsWith("http")) {
        public_domain
    } else "https://$public_domain"
}

fun UserInfo.wechatAppAuthorizationType(): WechatAppAuthorizationType {
    return if (tb_user_homepage_appends.wx_principal_name.contains("个人")) WechatAppAuthorizationType.Individual
    else WechatAppAuthorizationType.Company
}

fun UserInfo.wechatAppStatus(): WechatAppStatus {
    val s = this
    // A released version takes priority over an authorizer appid. If both are set, the result is
    // RegisteredAndReleased.
    return if (!s.tb_user_homepage_appends.wxapp_version.isNullOrBlank()) {
        WechatAppStatus.RegisteredAndReleased
    } else if (!s.tb_user_homepage_appends.wx_authorizer_appid.isNullOrBlank()) {
        WechatAppStatus.RegisterButUnreleased
    } else WechatAppStatus.Unregistered
}

fun UserInfo.wechatAppUsingType(): WechatAppUsingType {
    // Only 0 means General. Any other value is Personal.
    return if (wxapp_qrcode_show_type == 0) {
        WechatAppUsingType.General
    } else WechatAppUsingType.Personal
}

