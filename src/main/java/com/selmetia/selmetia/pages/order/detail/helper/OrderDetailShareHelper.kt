/*
 * Drives the share flows of the order detail screen. shareSelectedMethod builds a listener bound
 * to the current detail and passes it, with selectPwd, to a method-choice dialog. Each listener
 * callback opens the next step: a confirm dialog leading to shareOnPc, a download-permission
 * dialog, a QR-code share dialog, or the commit-permission settings activity. shareOnPc builds a
 * short code from the order id and pcCode and shows the photo-share dialog with it.
 */
package com.selmetia.selmetia.pages.order.detail.helper

import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.pages.order.detail.OrderDetailActivity
import com.selmetia.selmetia.pages.order.detail.dialog.OrderQRCodeShareDialog
import com.selmetia.selmetia.pages.order.detail.dialog.OrderSelectPhotoShareDialog
import com.selmetia.selmetia.pages.order.detail.dialog.OrderShareSelectMethodDialog
import com.selmetia.selmetia.pages.order.dialog.DownloadPermissionDialog
import com.selmetia.selmetia.pages.order.setting.CommitPermissionParcel
import com.selmetia.selmetia.pages.order.setting.OrderSettingSelectCommitActivity
import com.selmetia.selmetia.tools.network.api.order.dto.OrderDto
import component.utilities.android.DataIntent

class OrderDetailShareHelper(activity: OrderDetailActivity) : AbsOrderDetailHelper(activity) {

    /**
     * Example: id 1234567 and pcCode 88 give "4567" + "88" = "456788".
     */
    fun shareOnPc(detail: OrderDto.OrderDetail) {
        // Last four digits of the order id followed by the PC code
        val orderId = detail.id.toString().let {
            it.substring(it.length - 4, it.length) + detail.pcCode
        }
        activity.let {
            val fragment = OrderSelectPhotoShareDialog()
            DataIntent.post(fragment, OrderSelectPhotoShareDialog.Parcel(orderId))
            fragment.show(it.supportFragmentManager, "")
        }
    }

    fun shareSelectedMethod() {
        activity.let {
            // Nothing is shown until the detail has loaded, and the listener and all its callbacks
            // capture this same detail, not a later refresh.
            val detail = it.detailInfo ?: return
            val listener = object : OrderDetailShareHelperListener(it, detail) {
                override fun copyUrl() {
                    val confirmDialog = CommonDialog()
                    // Copying the URL first asks for confirmation, and PcShareConfirmParcel calls
                    // shareOnPc from its positive button.
                    DataIntent.post(confirmDialog, PcShareConfirmParcel(this@OrderDetailShareHelper, detail))
                    confirmDialog.show(activity.supportFragmentManager, "")
                }

                override fun setPermission() {
                    val permissionDialog = DownloadPermissionDialog()
                    // A missing downloadType is shown as 1, and the value the user picks goes to
                    // PermissionItemClickListener, which saves it to the server.
                    DataIntent.post(permissionDialog, DownloadPermissionDialog.Parcel(detail.downloadType ?: 1, PermissionItemClickListener(this@OrderDetailShareHelper, detail)))
                    permissionDialog.show(activity.supportFragmentManager, "")
                }

                override fun shareToMiniProgram() {
                    // The mini-program code of the order, as the detail's share dialog shows it.
                    val fragment = OrderQRCodeShareDialog()
                    DataIntent.post(fragment, OrderQRCodeShareDialog.Parcel(detail, 3))
                    fragment.show(activity.supportFragmentManager, "")
                }

                override fun setCommitPermission() {
                    // A missing selectAuth preselects 0, and id and state must both be non-null or
                    // this throws.
                    activity.startActivity(
                        DataIntent.post(
                            activity,
                            OrderSettingSelectCommitActivity::class.java,
                            CommitPermissionParcel(
                                selectedType = detail.selectAuth ?: 0,
                                orderInfo = OrderSettingSelectCommitActivity.OrderInfo(
                                    id = detail.id!!,
                                    state = detail.state!!
                                )
                            )
                        )
                    )
                }
            }
            val fragment = OrderShareSelectMethodDialog()
            DataIntent.post(fragment, OrderShareSelectMethodDialog.Parcel(detail.selectPwd, listener))
            fragment.show(it.supportFragmentManager, "")
        }
    }
}
