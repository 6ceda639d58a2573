/*
 * Holds the message and the confirm action for a CommonDialog. Each constructor sets onConfirm
 * once, and onPositive runs it.
 */
package com.selmetia.selmetia.pages.order.edit.fragment

import com.selmetia.selmetia.app.workbench.series.SeriesEditorActivity
import com.selmetia.selmetia.app.workbench.series.`SeriesEditorActivity$Parcel`
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.pages.order.edit.OrderRemarkActivity.RemarkInfo

class OrderRemarkSubscribeInviteDialog : CommonDialog.Parcel {
    private val onConfirm: () -> Unit

    /**
     * This form sets explicit button labels and opens the series editor on its survey.
     */
    constructor(
        fragment: OrderRemarkSubscribeFragment,
        info: RemarkInfo
    ) : super("当前订单所属套系尚未设置问卷，请前往设置问卷", "前往设置", "取消") {
        onConfirm = {
            SeriesEditorActivity.intent(
                fragment.requireContext(),
                `SeriesEditorActivity$Parcel`(info.seriesId, false)
            ) { intent -> fragment.startActivity(intent.putExtra("SHOW_SURVEY", true)) }
        }
    }

    /**
     * This form passes only the message; on confirm it resets the invite with needDelete true.
     */
    constructor(
        fragment: OrderRemarkSubscribeFragment,
        info: RemarkInfo,
        needReset: Boolean
    ) : super("当前问卷模板发生变化，重新填写将清空已有内容，是否确认？") {
        onConfirm = { fragment.resetInvite(info, true) }
    }

    override fun onPositive() {
        onConfirm.invoke()
    }
}
