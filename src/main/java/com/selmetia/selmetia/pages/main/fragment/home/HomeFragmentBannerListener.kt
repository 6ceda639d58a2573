/*
 * Opens a photo viewer dialog when a banner item is clicked, posting the clicked position and user
 * info as a HomeFragmentCoverSelection before showing it in the home fragment's child manager.
 */
package com.selmetia.selmetia.pages.main.fragment.home

import com.selmetia.selmetia.api.bean.UserInfo
import com.selmetia.selmetia.pages.main.fragment.home.dialog.MainHomePhotoViewDialog
import com.youth.banner.listener.OnBannerListener

import component.utilities.android.DataIntent

class HomeFragmentBannerListener : OnBannerListener<Any?> {

    val fragment: HomeFragment
    val info: UserInfo

    /**
     * Both constructors set the same two fields; only the argument order differs.
     */
    constructor(info: UserInfo, fragment: HomeFragment) {
        this.info = info
        this.fragment = fragment
    }

    constructor(fragment: HomeFragment, info: UserInfo) {
        this.fragment = fragment
        this.info = info
    }

    override fun OnBannerClick(data: Any?, position: Int) {
        val manager = fragment.childFragmentManager
        val selection = HomeFragmentCoverSelection(position, info)
        val dialog = MainHomePhotoViewDialog()
        DataIntent.post(dialog, selection)
        dialog.show(manager, "")
    }
}
