/*
 * Gives the common text input screen its title, hint and starting text, and writes the committed
 * value back into the dialog's field.
 */
package com.selmetia.selmetia

import com.selmetia.selmetia.pages.module.common.CommonTextInputActivity
import com.selmetia.selmetia.pages.user.info.dialog.UserInfoEditProfileWechatDialog

/**
 * 编辑微信号：输入页以对话框当前的微信号开始，提交后写回对话框并刷新显示；上传在对话框提交时进行。
 */
class SimpleTextInputParcel(private val dialog: UserInfoEditProfileWechatDialog) :
    CommonTextInputActivity.ITextInputData() {

    override fun getTitle() = "微信号"

    override fun getEditorHintText() = "请输入微信号"

    override fun getEditorDefaultContentText(): String? = dialog.mWechat

    /**
     * Any string is stored as it is, empty included, because no check runs before true is
     * returned.
     */
    override fun onCommit(value: String): Boolean {
        dialog.mWechat = value
        // The field is set first so that loadInfo sees the new value.
        dialog.loadInfo()
        return true
    }
}
