/*
 * Button listener for CommonBottomDialog: type 0 runs the builder's onPositive and then dismisses,
 * while any other type only dismisses.
 */
package com.selmetia.selmetia.common.dialog

import android.view.View

class CommonBottomDialogClickListener(
    private val builder: CommonBottomDialogBuilder,
    private val fragment: CommonBottomDialog,
    private val type: Byte,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0.toByte() -> {
                // A null onPositive is skipped, so the positive button still closes the dialog.
                if (builder!!.onPositive != null) {
                    builder!!.onPositive!!.run()
                }
                fragment.dismiss()
            }

            else -> fragment.dismiss()
        }
    }
}
