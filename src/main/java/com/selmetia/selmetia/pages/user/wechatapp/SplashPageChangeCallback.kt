/*
 * On every page switch of the ViewPager2, refreshes the tab-related views and resizes the pager to
 * fit the newly selected page.
 */
package com.selmetia.selmetia.pages.user.wechatapp

import androidx.viewpager2.widget.ViewPager2

class SplashPageChangeCallback(private val activity: WechatAppSplashSettingActivity) :
    ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        activity.refreshTabRelated(position)
        activity.updateViewPagerHeight(position)
    }
}
