/*
 * Maps kind to a common dialog's title, message and two button labels, then handles the positive
 * button. Kinds 1 and 2 pass a null negative label, so only one button is offered.
 */
package com.selmetia.selmetia.pages.message.visitor.dialog

import com.selmetia.selmetia.common.dialog.CommonDialog
import io.socket.parser.IOParser

class BlackListParcel(private val dialog: VisitorTrackDialog, private val kind: Byte) : CommonDialog.Parcel(
        when (kind.toInt()) {
            1 -> "已拉黑"
            2 -> "设置成功"
            else -> "无法启用拉黑功能"
        },
        when (kind.toInt()) {
            1 -> "您可以在「访客-访客设置-黑名单」将对方移出黑名单"
            2 -> "您可以在「访客-访客设置-免打扰名单」将对方移出"
            else -> "使用拉黑功能，需开启「访客信息授权」，是否开启？"
        },
        when (kind.toInt()) {
            1, 2 -> "知道了"
            else -> "去开启"
        },
        when (kind.toInt()) {
            1, 2 -> null
            else -> "取消"
        }
) {
    override fun onPositive() {
        when (kind.toInt()) {
            // Only kind 0 calls IOParser.Encoder.start with the activity; every other kind just
            // dismisses the visitor dialog.
            0 -> IOParser.Encoder.start(dialog.requireActivity())
            else -> dialog.dismiss()
        }
    }
}
