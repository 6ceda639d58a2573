/*
 * Parcel handed to the video preview screen. It exposes the user's current homepage video and
 * saves the chosen one. Each getter reads activity.userInfo at call time, so values follow the
 * latest refresh. Committing opens a progress dialog and posts the new settings.
 * RefreshBottomDataObserver id 1 then refreshes the session user info, and
 * HomepageVideoSaveObserver finally dismisses the dialog.
 */
package com.selmetia.selmetia.pages.user.info

import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.server.User
import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.pages.module.common.business.HomepageVideoParcel
import io.reactivex.android.schedulers.AndroidSchedulers

class HomepageVideoSelector(
    val activity: UserInfoCoverActivity
) : HomepageVideoParcel() {

    override val currentIsPfop: Int
        get() = activity.userInfo.tb_user_homepage_appends.is_pfop

    override val currentPlayVideoUrl: String
        get() = activity.userInfo.tb_user_homepage_appends.homepage_video_play_url

    /**
     * Fixed at 0, whatever the stored settings are.
     */
    override val currentShowIndex: Int
        get() = 0

    override val currentVideoType: Int
        get() = activity.userInfo.tb_user_homepage_appends.homepage_video_type

    override val currentVideoUrl: String
        get() = activity.userInfo.tb_user_homepage_appends.homepage_video_url

    override val videoCoverUrl: String
        get() = activity.userInfo.tb_user_homepage_appends.homepage_video_cover_url

    override fun onCommitted(
        videoType: Int,
        videoUrl: String,
        videoCover: String,
        showIndex: Int,
        pfop: Int
    ) {
        val supportFragmentManager = activity.supportFragmentManager
        val progressDialog = CommonProgressDialog()
        progressDialog.defFragmentManager = supportFragmentManager
        progressDialog.defCancelable = false
        progressDialog.setProgressVisible(true)
        progressDialog.setFullDialog(false)
        progressDialog.show()
        // Only videoUrl, videoType and videoCover are sent; showIndex and pfop are not. Results
        // are observed on the main thread because the observers touch views and dialogs.
        API.ask(User::class.java).saveHomepageSettings(videoUrl, videoType, videoCover)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(RefreshBottomDataObserver(activity, progressDialog, 1))
    }
}
