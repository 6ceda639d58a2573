/*
 * Runs one of three screen actions picked by a byte code, and casts the stored activity to the
 * type that action needs. Code 0 shows a confirmation dialog on the order edit screen. Code 1
 * resets the special date on the order create screen. Any other value clicks the special date
 * field. If the activity does not match the code, the cast throws a ClassCastException.
 */
package com.selmetia.selmetia.pages.order.edit

import android.view.View
import androidx.fragment.app.FragmentManager
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.pages.order.edit.dialog.OrderModifyConfirmDialog
import component.ui.app.fragment.BaseDialogFragment
import component.utilities.android.DataIntent

class OrderEditActionRunnable(
    activity: SelmeTiaActivity, op: Byte
) : Runnable {
    /**
     * Codes 0 and 1 have their own branches; every other byte value goes to the else branch.
     */
    private val op0 = op
    private val activity0 = activity

    override fun run() {
        when (op0) {
            0.toByte() -> {
                val activity = activity0 as OrderEditActivity
                val supportFragmentManager: FragmentManager = activity.supportFragmentManager
                // When checkAutoTakeFinish returns true, the prompt warns that the order will move
                // on automatically; otherwise it asks the user to confirm the change.
                val message = if (activity.checkAutoTakeFinish())
                    "选择过往日期后，订单将自动跳转为“完成拍摄”状态，是否确认？"
                else
                    "修改拍摄信息后请及时通知客户，是否确认修改？"
                val phone = activity.detailInfo.customerInfo?.phone
                // If the customer has no phone, an empty string is passed instead of null.
                val callback = OnSaveClickArgs(activity, message, phone ?: "")
                val fragment: BaseDialogFragment = OrderModifyConfirmDialog()
                // The arguments are posted to the dialog before show is called.
                DataIntent.post(fragment, callback)
                fragment.show(supportFragmentManager, "")
            }
            1.toByte() -> {
                val activity = activity0 as OrderCreateActivity
                // The form value, the edit flag and both views are cleared together, so the
                // special date returns to its unset state.
                activity.form.specialDate = null
                activity.isEditSpecialDate = false
                activity.binding.tvSpecialName.setVisibility(View.GONE)
                activity.binding.tvSpecialDate.setHint("+ 添加客户生日，纪念日")
                activity.binding.tvSpecialDate.setText("")
            }
            else -> {
                (activity0 as OrderCreateActivity).binding.tvSpecialDate.performClick()
            }
        }
    }
}
