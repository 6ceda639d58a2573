/*
 * Saves a new cover list for the home page through modifyUserInfo, passing a non-cancelable
 * progress dialog on the fragment's child manager to createApi. On success the session user info
 * is refreshed, handing the same dialog to OrderDetailObserver with code 13; on failure the dialog
 * is dismissed.
 */
package com.selmetia.selmetia.pages.main.fragment.home

import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.base.js.OrderDetailObserver
import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.pages.work.category.dialog.createApi
import com.selmetia.selmetia.tools.network.api.user.info.ApiUserInfo
import com.selmetia.selmetia.tools.network.api.user.info.dto.UserInfoDto

import component.network.data.ApiResponse

//首页
suspend fun HomeFragment.onCoverChanged(coverList: List<UserInfoDto.Cover>) {
    if (!isAdded) return

    val manager = childFragmentManager
    val waitDialog = CommonProgressDialog()
    waitDialog.defFragmentManager = manager
    waitDialog.defCancelable = false

    val response = waitDialog.createApi<ApiUserInfo>(true, false)
        .modifyUserInfo(
            ApiUserInfo.ModifyUserInfoParam(
                covers = coverList
            )
        )

    if (response is ApiResponse.Ok<*>) {
        response.data
        // The request suspends, so the fragment may have been removed meanwhile; then the dialog
        // is dismissed and no refresh starts.
        if (!isAdded) {
            waitDialog.dismiss()
            return
        }

        Session.sSession.updateUserInfo(OrderDetailObserver(this, waitDialog, 13.toByte(), false))
        return
    }

    if (isAdded) waitDialog.dismiss()
}
