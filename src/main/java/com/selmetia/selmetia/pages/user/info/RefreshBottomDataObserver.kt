/*
 * Handles user info responses for the cover screens, with classId picking the step. Id 0 is the
 * first load of UserInfoCoverActivity: it fills userInfo, the template tip and both cover
 * fragments. Id 1 follows a homepage video save. Id 2 rebuilds the selectable list of
 * UserInfoCoverSelectActivity. Failures and the success paths of ids 0 and 2 dismiss the progress
 * dialog; id 1 passes the dialog on.
 */
package com.selmetia.selmetia.pages.user.info

import androidx.lifecycle.lifecycleScope
import com.selmetia.selmetia.api.bean.UserInfo
import com.selmetia.selmetia.api.observer.APIObserver
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.base.bean.BeanUrl
import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.pages.user.info.adapter.UserInfoCoverSelectAdapter
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.user.info.ApiUserInfo
import com.selmetia.selmetia.tools.network.api.user.info.dto.UserInfoDto
import com.selmetia.selmetia.tools.network.upload.bean.BeanImage
import component.network.data.ApiResponse
import component.utilities.reflect.ObjectUtils
import java.util.Objects
import kotlinx.coroutines.launch
import com.selmetia.selmetia.pages.user.info.adapter.`UserInfoCoverSelectAdapter$Item`

class RefreshBottomDataObserver private constructor(
    private val classId: Int,
    private val progressDialog: CommonProgressDialog,
    private val activity: SelmeTiaActivity
) : APIObserver<Any>() {

    constructor(
        activity: UserInfoCoverActivity,
        progressDialog: CommonProgressDialog,
        classId: Int
    ) : this(classId, progressDialog, activity)

    constructor(
        progressDialog: CommonProgressDialog,
        activity: UserInfoCoverSelectActivity
    ) : this(2, progressDialog, activity)

    override fun onFailure(error: String) {
        when (this.classId) {
            // Ids 0 and 1 run the base failure handling before dismissing; id 2 only dismisses.
            0, 1 -> {
                super.onFailure(error)
                progressDialog.dismiss()
            }

            else -> {
                progressDialog.dismiss()
            }
        }
    }

    override fun onSuccess(data: Any) {
        when (this.classId) {
            2 -> {
                val info = data as UserInfo
                progressDialog.dismiss()
                val activity = activity as UserInfoCoverSelectActivity
                // covers!! throws if the info has no covers, and requireNonNull throws on a null
                // entry.
                val list = info.covers!!.map {
                    `UserInfoCoverSelectAdapter$Item`(Objects.requireNonNull(it))
                }
                // A fresh ArrayList replaces the activity's list, so later taps toggle items in
                // this copy.
                activity.list = ArrayList(list)
                activity.userInfoCoverSelectAdapter.submitList(activity.list)
            }

            0 -> {
                val info = data as UserInfo
                val activity = activity as UserInfoCoverActivity
                // Stored before the coroutine starts, because updateTemplateInfo and
                // getTemplateInfo read activity.userInfo.
                activity.userInfo = info
                activity.lifecycleScope.launch {
                    // Template loading finishes, with its own progress dialog, before horizontal
                    // images are requested. Its failures return quietly and do not stop this flow.
                    activity.updateTemplateInfo()

                    val response = RequestTool.create(ApiUserInfo::class.java).getHorizontalImages()
                    // Without the horizontal list, neither fragment is filled and the titles keep
                    // their previous values.
                    if (response !is ApiResponse.Ok) {
                        progressDialog.dismiss()
                        return@launch
                    }
                    val horizontalData = response.data as List<UserInfoDto.Cover>

                    // 封面和横版轮播图
                    val covers = BeanImage.fromImageMeta((ObjectUtils.copy(info) as UserInfo).covers)
                    // Horizontal URLs are wrapped as BeanUrl so they go through the same BeanImage
                    // conversion as the covers.
                    val horizontalCovers = ArrayList(BeanImage.fromImageMeta(horizontalData.map {
                        BeanUrl(it.url)
                    }))
                    activity.setIndicatorTitle(
                        coverSize = covers.size,
                        coverHorizontalSize = horizontalCovers.size,
                        videoSize = info.tb_user_homepage_appends.homepage_video_url.isNotBlank()
                    )
                    activity.coverFragment.submitCovers(covers)
                    activity.coverHorizontalFragment.submitCovers(horizontalCovers)
                    progressDialog.dismiss()
                }
            }

            else -> {
                // The session info is refreshed again, and HomepageVideoSaveObserver takes over
                // the still-open dialog.
                Session.sSession.updateUserInfo(
                    HomepageVideoSaveObserver(activity as UserInfoCoverActivity, progressDialog)
                )
            }
        }
    }
}
