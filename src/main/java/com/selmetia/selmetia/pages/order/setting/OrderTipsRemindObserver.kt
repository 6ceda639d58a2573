/*
 * Handles the two responses of the overdue-reminder save on OrderTipsRemindActivity. For TYPE_LOAD
 * the result is the overdue count. With the switch on, a positive count shows a dialog built with
 * this observer and 0 saves at once; with the switch off, a confirmation dialog appears whose
 * positive button saves. Any other id is treated as the finished save.
 */
package com.selmetia.selmetia.pages.order.setting

import com.selmetia.selmetia.api.observer.APIObserver
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.pages.series.center.SeriesManageActivity92

import org.dranetix.openid.ToastHelper

class OrderTipsRemindObserver(val activity: OrderTipsRemindActivity,
                              private val classId: Byte) : APIObserver<Any>() {
    override fun onSuccess(data: Any?) {
        when (classId) {
            TYPE_LOAD -> {
                data as Int
                if (activity.mSwNotice?.isChecked == true) {
                    if (data > 0) {
                        CommonDialog.show(activity.supportFragmentManager, SeriesManageActivity92(this, data, TYPE_PAYMENT))
                    } else {
                        activity.saveNoticeDay(true);
                    }
                } else {
                    CommonDialog.show(activity.supportFragmentManager, OnlinePayRemindParcel(this))
                }
            }
            else -> {
                ToastHelper.show("保存成功")
                // The value saveNoticeDay sent is rebuilt from the current switch and mDay, so the
                // next opening of the screen starts from it.
                Session.sSession.userInfo.overdue_notice_days = if (activity.mSwNotice?.isChecked == true) activity.mDay else 0
                activity.finish()
            }
        }
    }

    companion object {
        const val TYPE_LOAD: Byte = 0
        const val TYPE_MODIFY: Byte = 1
        /**
         * TYPE_PAYMENT is passed to SeriesManageActivity92. This observer's when never matches it.
         */
        const val TYPE_PAYMENT: Byte = 7
    }

}
