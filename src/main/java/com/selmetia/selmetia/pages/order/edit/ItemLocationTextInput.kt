/*
 * Supplies the text input for the shoot address, prefilled from the activity. Any committed text,
 * empty included, is stored without validation and flagged as a required change, and the info then
 * reloads.
 */
package com.selmetia.selmetia.pages.order.edit

import com.selmetia.selmetia.pages.module.common.CommonTextInputActivity

class ItemLocationTextInput(private val activity: OrderEditActivity) :
    CommonTextInputActivity.ITextInputData() {

    override fun getTitle(): String = "编辑拍摄地址"

    override fun getEditorDefaultContentText(): String? = activity.executeAddress

    override fun onCommit(content: String): Boolean {
        activity.modifyOrderParams.executeAddress = content
        activity.updateEditStatus(OrderEditActivity.EditStatus.RequiredModified)
        activity.loadInfo()
        return true
    }
}
