/*
 * Handles clicks in the privacy dialog, choosing an action by the id each view was given. Id 0
 * goes back, 1 and 2 pick public or private, and any other id opens the public-settings screen.
 * Picking a type updates the checkmarks, sends the type to the parcel callback, then closes.
 */
package com.selmetia.selmetia.pages.work.edit.dialog

import android.content.Context
import android.content.Intent
import android.view.View
import com.selmetia.selmetia.pages.work.common.WorkPublicSettingActivity

class WorkPrivacySettingDialogClickListener(
    private val dialog: WorkPrivacySettingDialog,
    private val classId: Byte
) : View.OnClickListener {
    
    override fun onClick(v: View?) {
        when (classId) {
            // The back press goes through the activity's dispatcher rather than closing only this
            // dialog.
            0.toByte() -> dialog.requireActivity().onBackPressedDispatcher.onBackPressed()
            
            1.toByte() -> {
                dialog.binding.ivPublicChecked.visibility = View.VISIBLE
                dialog.binding.ivPrivacyChecked.visibility = View.GONE
                dialog.parcel.onCommitted(WorkPrivacySettingDialog.TYPE.PUBLIC)
                dialog.dismiss()
            }
            
            2.toByte() -> {
                dialog.binding.ivPublicChecked.visibility = View.GONE
                dialog.binding.ivPrivacyChecked.visibility = View.VISIBLE
                dialog.parcel.onCommitted(WorkPrivacySettingDialog.TYPE.PRIVACY)
                dialog.dismiss()
            }
            else -> {
                val context: Context = dialog.requireActivity()
                context.startActivity(Intent(context, WorkPublicSettingActivity::class.java))
            }
        }
    }
    
}
