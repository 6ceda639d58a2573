/*
 * Supplies the text and actions for a CommonDialog confirm prompt; cid 1 picks one set of message
 * and button labels, and any other cid picks another.
 */
package com.selmetia.selmetia.pages.user.info

import androidx.fragment.app.`FragmentManager$1`

import com.selmetia.selmetia.common.dialog.CommonDialog

class UserInfoActivity1Inner(private val host: `FragmentManager$1`, private val cid: Byte) :
    CommonDialog.Parcel((if (cid.toInt() == 1) "退出将无法保存修改哦" else "是否放弃当前的编辑内容？"),
        if (cid.toInt() == 1) "继续编辑" else "继续填写", if (cid.toInt() == 1) "退出" else "放弃"
    ) {
    override fun onNegative() {
        // Both branches finish the same UserInfoActivity, so cid only changes the dialog text.
        when (cid) {
            0.toByte() -> {
                (host.`this$0` as UserInfoActivity).finish()
            }
            else -> {
                (host.`this$0` as UserInfoActivity).finish()
            }
        }

    }
}
