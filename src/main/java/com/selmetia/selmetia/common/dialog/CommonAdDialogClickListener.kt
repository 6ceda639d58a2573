/*
 * Forwards clicks from the ad image and the close label to CommonAdDialog.onViewClicked, which
 * tells them apart by view ID, so both type branches act the same.
 */
package com.selmetia.selmetia.common.dialog

import android.view.View

class CommonAdDialogClickListener(
    private val fragment: CommonAdDialog,
    private val type: Byte,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0.toByte() -> fragment.onViewClicked(v)
            else -> fragment.onViewClicked(v)
        }
    }
}
