/*
 * Keeps the home tab labels and switch-mode icon in step with the pager: each selected page
 * restyles the tabs, then rechecks the mode.
 */
package com.selmetia.selmetia.pages.main.fragment.home

import androidx.viewpager2.widget.ViewPager2

//首页
class HomeFragmentPageChangeCallback(
    private val fragment: HomeFragment
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        fragment.setTabStyle(position)
        fragment.checkModeEnable(position)
    }
}
