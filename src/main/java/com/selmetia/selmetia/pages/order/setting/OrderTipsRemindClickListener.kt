/*
 * Opens the numeric input dialog for the day count on OrderTipsSelectRemindActivity, prefilled
 * with mDay, and hands the typed text to OrderTipsRemindInputListener. The activity is cast to
 * that type whatever classId holds.
 */
package com.selmetia.selmetia.pages.order.setting

import android.text.InputType
import android.view.View

import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.common.dialog.CommonInputDialog

class OrderTipsRemindClickListener (private val activity: SelmeTiaActivity, private val classId: Byte) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        activity as OrderTipsSelectRemindActivity
        val builder = CommonInputDialog.Builder()
        builder.title = "设置期限"
        builder.inputType = InputType.TYPE_CLASS_NUMBER.toByte()
        builder.content = "${activity.mDay}"
        builder.positiveListener = OrderTipsRemindInputListener(activity, 2)
        CommonInputDialog.show(activity.supportFragmentManager, builder)
    }

}
