/*
 * Handles every clickable control of the jiapian payment screen with one listener class, where the
 * classId given at construction picks the action. Id 0 opens the bottom list that chooses between
 * this order and new orders. Ids 1 and 2 set selectedType in the activity's model, and id 3 runs
 * the change path after its order checks. Ids 4 to 6 open the image selector, and any other id
 * opens the account settings web page. Choices only write model values or start screens; no view
 * is changed here.
 */
package com.selmetia.selmetia.pages.order.setting

import android.view.View

import com.selmetia.selmetia.app.common.WebViewActivity
import com.selmetia.selmetia.app.poster.work.ImageSelectorLaunchParcel
import com.selmetia.selmetia.app.setting.act.ConfirmDialogParcel
import com.selmetia.selmetia.common.dialog.CommonBottomListDialog
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.pages.module.common.CommonImageSelectorActivity
import com.selmetia.selmetia.pages.order.setting.OrderSettingSelectJiapianActivity.Model

import component.utilities.android.DataIntent

import io.socket.parseqs.ParseQS

/**
 * classId is fixed for each instance. WalletObserver builds one with 7, which falls to the else
 * branch.
 */
internal class SelectJiapianClickListener(
    private val activity: OrderSettingSelectJiapianActivity,
    private val classId: Byte,
) : View.OnClickListener {

    override fun onClick(v: View) {

        when (classId) {
            0.toByte() -> {

                activity.apply {
                    CommonBottomListDialog()
                        .also {
                            // The tapped row position becomes the SettingType index in
                            // SettingTypeListParcel.onClick. That parcel treats position 1 as the
                            // new-orders row, so the labels must stay in this order.
                            DataIntent.post(
                                it,
                                SettingTypeListParcel(
                                    activity = this,
                                    data = arrayOf("针对本订单", "针对新订单")
                                )
                            )
                        }
                        .show(supportFragmentManager, "")
                }
            }

            1.toByte() -> {

                // Only the model value changes here; the radio buttons are not touched by this
                // listener.
                activity.model.selectedType.value = Model.SelectedType.ONLINE
            }

            2.toByte() -> {

                activity.model.selectedType.value = Model.SelectedType.OFFLINE
            }

            3.toByte() -> {

                activity.apply {
                    // New-order settings skip the checks below, all of which read
                    // parcel.orderInfo.
                    if (model.settingType.value == Model.SettingType.NEW_ORDER) {
                        changeJiapianPayType()
                    } else {
                        // For an order whose state is above 3005, a confirm dialog is shown and
                        // changeJiapianPayType is not called. For example, state 3006 stops here
                        // and 3005 goes on.
                        if (parcel.orderInfo!!.state > 3005) {
                            CommonDialog()
                                .also {
                                    DataIntent.post(
                                        it,
                                        ConfirmDialogParcel(
                                            "当前订单已完成选片，请重新选片后再进行修改。",
                                            "知道了",
                                            null,
                                            9
                                        )
                                    )
                                }
                                .show(supportFragmentManager, "")
                        } else {
                            // Switching to ONLINE when hasLockJiapian is 1 shows the
                            // OnlinePayRemindParcel dialog instead of changing directly. Any other
                            // combination changes at once.
                            if (parcel.orderInfo!!.hasLockJiapian == 1 && model.selectedType.value == Model.SelectedType.ONLINE) {
                                CommonDialog()
                                    .also { DataIntent.post(it, OnlinePayRemindParcel(activity)) }
                                    .show(supportFragmentManager, "")
                            } else {
                                changeJiapianPayType()
                            }
                        }
                    }
                }
            }

            // Ids 4, 5 and 6 each start CommonImageSelectorActivity with the same
            // ImageSelectorLaunchParcel argument 6, so they act alike.
            4.toByte() -> {

                activity.apply {
                    startActivity(
                        DataIntent.post(
                            this,
                            CommonImageSelectorActivity::class.java,
                            ImageSelectorLaunchParcel(activity, 6)
                        )
                    )
                }
            }

            5.toByte() -> {

                activity.apply {
                    startActivity(
                        DataIntent.post(
                            this,
                            CommonImageSelectorActivity::class.java,
                            ImageSelectorLaunchParcel(activity, 6)
                        )
                    )
                }
            }

            6.toByte() -> {

                activity.apply {
                    startActivity(
                        DataIntent.post(
                            this,
                            CommonImageSelectorActivity::class.java,
                            ImageSelectorLaunchParcel(activity, 6)
                        )
                    )
                }
            }

            else -> {

                // Every remaining id, including the 7 used by WalletObserver, opens the account
                // settings page in WebViewActivity. The URL is built by ParseQS.url.
                activity.apply {
                    WebViewActivity.start(
                        this,
                        ParseQS.url("/vip/v2/sft/setting?account_info=1")
                    )
                }
            }
        }

    }
}
