/*
 * Confirmation dialog parcel with a given title whose positive button runs the supplied action.
 */
package com.selmetia.selmetia.pages.order.edit

import com.selmetia.selmetia.common.dialog.CommonDialog

class OrderEditScheduleConfirm(
    private val runnable: Runnable, title: String?
) : CommonDialog.Parcel(title) {

    override fun onPositive() {
        runnable.run()
    }
}
