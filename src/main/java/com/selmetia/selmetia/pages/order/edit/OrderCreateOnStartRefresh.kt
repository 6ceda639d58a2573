/*
 * Shows a cancelable progress dialog while the customer phone map is refreshed, then dismisses it.
 * Being a suspend function, it must be called from a coroutine.
 */
package com.selmetia.selmetia.pages.order.edit

import com.selmetia.selmetia.common.dialog.CommonProgressDialog

/**
 * 订单新建页进入时自动触发的请求
 */
suspend fun refreshOnStart(activity: OrderCreateActivity) {
    val supportFragmentManager = activity.supportFragmentManager
    val progressDialog = CommonProgressDialog().apply {
        defFragmentManager = supportFragmentManager
        defCancelable = true
        show()
    }
    activity.customerPhoneUserMap.refreshData()
    progressDialog.dismiss()
}
