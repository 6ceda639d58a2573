/*
 * Takes the refreshed user info after a homepage video change, stores it on the activity, and
 * recounts the tab titles. It then closes the progress dialog opened when the video was committed.
 * On failure it closes that dialog after the base handling.
 */
package com.selmetia.selmetia.pages.user.info

import com.selmetia.selmetia.api.bean.UserInfo
import com.selmetia.selmetia.api.observer.APIObserver
import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import org.dranetix.openid.a

class HomepageVideoSaveObserver(
    val activity: UserInfoCoverActivity,
    val progressDialog: CommonProgressDialog
) : APIObserver<Any>() {

    override fun onSuccess(data: Any) {
        val info = data as UserInfo
        activity.userInfo = info
        activity.setIndicatorTitle(
            coverSize = activity.coverFragment.covers.size,
            coverHorizontalSize = activity.coverHorizontalFragment.covers.size,
            videoSize = info.tb_user_homepage_appends.homepage_video_url.isNotBlank()
        )
        a.show("修改成功")
        progressDialog.dismiss()
    }

    override fun onFailure(error: String) {
        super.onFailure(error)
        progressDialog.dismiss()
    }
}
