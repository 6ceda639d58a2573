/*
 * Runs one of two home page jobs picked by classId: 0 opens the WeChat editor, and any other value
 * fills the drawer menu header from the session user. The header gets avatar, VIP badge, name and
 * phone, then a VIP type line and a date line whose text and color follow the user's VIP status.
 * It writes fragment.binding directly, so it must run after the fragment's view exists.
 */
package com.selmetia.selmetia.pages.main.fragment.home

import android.graphics.Color
import android.text.Html
import android.text.format.DateFormat

import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.tools.builtin.user.ext.VipStatus
import com.selmetia.selmetia.tools.builtin.user.ext.vipLevel
import com.selmetia.selmetia.tools.builtin.user.ext.vipLevelOnce
import com.selmetia.selmetia.tools.builtin.user.ext.vipStatus

import component.utilities.date.DateUtils2
import component.utilities.ext.loadAvatar

class HomeFragmentRunnable(
    private val fragment: HomeFragment,
    private val classId: Byte
) : Runnable {

    override fun run() {
        when (classId) {
            0.toByte() -> fragment.onWechatEdit()

            // 主页面侧滑菜单
            else -> {
                // apply makes the session user the receiver, so avatar_url, phone, vip_end_date
                // and vip_left_day below are read from it.
                Session.sSession.userInfo.apply {
                    fragment.binding.ivMenuAvatar.let {
                        it.loadAvatar(avatar_url, name())
                        it.setVip(isVip)
                    }

                    fragment.binding.tvMenuName.text = name()
                    fragment.binding.tvMenuPhone.text = phone

                    // vipLevel names the current plan for the active cases, while vipLevelOnce
                    // names the plan used in the expired line.
                    val vipType = vipLevel().vipType
                    val vipTypeOnce = vipLevelOnce().vipType
                    // Never and Expired show an open or renew label in the accent color, while
                    // Available and NearExpiration show white text with an end date or a day
                    // count.
                    when (vipStatus()) {
                        VipStatus.Never -> {
                            fragment.binding.tvMenuVipType.text = "未开通VIP"
                            fragment.binding.tvMenuVipEndDate.text = "开通"
                            fragment.binding.tvMenuVipEndDate
                                .setTextColor(0xFFCFBB90.toInt())
                        }

                        VipStatus.Expired -> {
                            fragment.binding.tvMenuVipType.text =
                                "${vipTypeOnce.description}已到期"
                            fragment.binding.tvMenuVipEndDate.text = "续费"
                            fragment.binding.tvMenuVipEndDate
                                .setTextColor(0xFFCFBB90.toInt())
                        }

                        VipStatus.Available -> {
                            fragment.binding.tvMenuVipType.text = "${vipType.description}VIP"
                            // vip_end_date is parsed by DateUtils2 and shown in yyyy-MM-dd form
                            // followed by the expiry suffix.
                            val endDate =
                                DateFormat.format("yyyy-MM-dd", DateUtils2.parse(vip_end_date))
                            fragment.binding.tvMenuVipEndDate.text =
                                "${endDate} 到期"
                            fragment.binding.tvMenuVipEndDate
                                .setTextColor(Color.WHITE)
                        }

                        VipStatus.NearExpiration -> {
                            val vipLeftDay = vip_left_day
                            fragment.binding.tvMenuVipType.text = "${vipType.description}VIP"
                            fragment.binding.tvMenuVipEndDate.text =
                                Html.fromHtml("<font color='#f47175'>${vipLeftDay}</font> 天后到期")

                            fragment.binding.tvMenuVipEndDate
                                .setTextColor(Color.WHITE)
                        }
                    }
                }
            }
        }
    }
}
