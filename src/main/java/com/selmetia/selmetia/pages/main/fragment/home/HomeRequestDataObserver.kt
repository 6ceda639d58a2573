/*
 * Routes the home page's API responses to the fragment by the classId it was built with. Id 0
 * fills the profile header, cover banner and contact icons from a UserInfo. Ids 1 and 2 switch
 * work and series mode on whether their lists hold items, then refresh the mode icon. Id 3 reloads
 * the about tab, 4 requests the home data again, and any other id posts a runnable to the menu
 * avatar.
 */
package com.selmetia.selmetia.pages.main.fragment.home

import android.view.View
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.bean.UserInfo
import com.selmetia.selmetia.api.observer.APIObserver
import com.selmetia.selmetia.pages.main.fragment.home.fragment.HomeAboutFragment
import com.selmetia.selmetia.pages.user.info.UserInfoActivity9
import component.utilities.ext.loadAvatar

class HomeRequestDataObserver(
    private val fragment: HomeFragment,
    private val classId: Byte
) : APIObserver<Any>() {

    override fun discarded(): Boolean {
        // Ids 0, 1, 2, 4 and 5 also drop results once the fragment is detached; 3 and any other id
        // rely only on the base check. Id 5 reaches the else branch in onSuccess.
        return when (classId.toInt()) {
            0, 1, 2, 4, 5 -> !fragment.isAdded || super.discarded()
            else -> super.discarded()
        }
    }

    override fun onSuccess(response: Any) {
        when (classId.toInt()) {
            0 -> {
                val info = response as UserInfo
                fragment.photographerInfo = info
                fragment.binding.tvName.text = info.name()
                fragment.binding.tvSlogan.text = info.signature

                val nickname = info.user_name
                fragment.binding.ivAuthAvatarTop.loadAvatar(
                    info.avatar_url,
                    nickname
                )
                fragment.binding.ivAuthAvatarTop.setVip(info.is_v == 1)

                // A null or empty cover list shows the bundled default image, hides the banner and
                // makes the whole view clickable with action 24; otherwise the covers feed the
                // banner and taps go to the banner listener.
                if (info.covers.isNullOrEmpty()) {
                    //没有封面时显示默认封面
                    fragment.binding.ibBanner.setEmptyImage(R.drawable.bg_user_page_cover)
                    fragment.binding.ibBanner.ivEmpty.visibility = View.VISIBLE
                    fragment.binding.ibBanner.banner.visibility = View.GONE
                    fragment.binding.ibBanner.setOnClickListener(
                        HomeFragmentClickListener(
                            fragment,
                            24
                        )
                    )
                } else {
                    fragment.binding.ibBanner.setImages(
                        UserInfoActivity9(
                            fragment,
                            1
                        ), info.covers as MutableList<Any>
                    )
                    fragment.binding.ibBanner.setOnBannerListener(
                        HomeFragmentBannerListener(
                            fragment,
                            info
                        )
                    )
                }
                fragment.binding.ivPhone.setImageResource(
                    when (info.is_show_phone) {
                        // The phone icon is enabled only when is_show_phone is 1 and a contact
                        // number exists; is_show_phone 1 with an empty number still shows the
                        // disabled icon.
                        1 ->
                            if (info.contact_number.isNotEmpty()) {
                                R.drawable.icon_home_phone_enable
                            } else {
                                R.drawable.icon_home_phone_disable
                            }
                        else -> R.drawable.icon_home_phone_disable
                    }
                )
                fragment.binding.ivWechat.setImageResource(
                    when (info.admin_wx.isNotEmpty()) {
                        true -> R.drawable.icon_home_wechat_enable
                        else -> R.drawable.icon_home_wechat_disable
                    }
                )
                fragment.binding.ivLocal.setImageResource(
                    when (info.locate_address.isNotEmpty()) {
                        true -> R.drawable.icon_home_local_enable
                        else -> R.drawable.icon_home_local_disable
                    }
                )
            }
            1 -> {
                //有作品时启用作品模式
                val workCovers = response as List<*>
                // An empty list turns the mode off; setModeIcon runs after the flag changes so the
                // icon matches it.
                fragment.isWorkModeEnable = workCovers.isNotEmpty()
                fragment.setModeIcon()
            }
            2 -> {
                val seriesCovers = response as List<*>
                fragment.isSeriesModeEnable = seriesCovers.isNotEmpty()
                fragment.setModeIcon()

            }
            3 -> {
                //刷新关于页数据
                (fragment.fragments[2] as HomeAboutFragment).requestAndLoadData()
            }
            4 -> {
                //重新请求主页数据
                fragment.requestData()
            }
            else -> {
                // The cast only checks that the response is a UserInfo; its fields are not read
                // here.
                response as UserInfo
                fragment.binding.ivMenuAvatar.post(
                    HomeFragmentRunnable(fragment, 1)
                )
            }
        }
    }
}
