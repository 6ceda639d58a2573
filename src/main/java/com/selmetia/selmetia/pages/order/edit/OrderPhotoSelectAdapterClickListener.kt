/*
 * Routes a click on an indexed item either to a photo preview dialog or to a view pager page,
 * depending on kind. owner is cast to a different type per kind, so a mismatched pairing throws
 * ClassCastException.
 */
package com.selmetia.selmetia.pages.order.edit

import android.view.View
import com.selmetia.selmetia.pages.order.edit.dialog.OrderPhotoPreviewDialog
import component.ui.app.fragment.BaseDialogFragment
import component.utilities.android.DataIntent

class OrderPhotoSelectAdapterClickListener(
    private val owner: Any,
    private val position: Int,
    private val kind: Byte,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (kind == 0.toByte()) {
            val adapter = owner as OrderPhotoSelectAdapter
            val fragmentManager = adapter.activity.supportFragmentManager
            val parcel = OrderPhotoPreviewDialog
                .Parcel(position,
                    ArrayList(adapter.items))
            val fragment: BaseDialogFragment = OrderPhotoPreviewDialog()
            DataIntent.post(fragment, parcel)
            fragment.show(fragmentManager,
                "")
        }
        else {
            (owner as OrderRemarkActivity).binding.viewpager.setCurrentItem(position, false)
        }
    }
}
