/*
 * Handles back presses for three activities, chosen by kind, and each branch casts the argument to
 * OnBackPressedCallback. The order create and remark screens post an action into a new
 * CommonDialog through DataIntent and show it instead of leaving. The photo select screen
 * collapses an expanded album first and leaves only on a press made while it is collapsed.
 */
package com.selmetia.selmetia.pages.order.edit

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentManager

import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.tools.builtin.DelPrecheckToolCallback

import component.ui.app.fragment.BaseDialogFragment
import component.utilities.android.DataIntent

// kind selects the activity whose back press is handled: 0 order create, 1 photo select, else remark
class OrderCreateBackPressedHandler(
    private val activity: SelmeTiaActivity,
    private val kind: Byte
) : (Any?) -> Unit {

    /**
     * If the activity does not match its kind, the cast throws ClassCastException.
     */
    override fun invoke(arg: Any?) = when (kind) {
        0.toByte() -> (activity as OrderCreateActivity).let {
            arg as OnBackPressedCallback
            val fragmentManager: FragmentManager = it.supportFragmentManager
            val action = OrderCreateSaveDialog(it, 1.toByte())
            val fragment: BaseDialogFragment = CommonDialog()
            DataIntent.post(fragment, action)
            fragment.show(fragmentManager, "")
            // The branch ends with Unit so that its value matches the function's Unit return type.
            Unit
        }
        1.toByte() -> (activity as OrderPhotoSelectActivity).let {
            val callback = arg as OnBackPressedCallback
            if (it.isAlbumExpanded) {
                // The press is used up here, because flipping a true value always sets it to false
                // and collapses the album.
                it.isAlbumExpanded = !it.isAlbumExpanded
            } else {
                // The callback is disabled before the press is dispatched again, so the dispatcher
                // skips it and falls through to the default back behaviour instead of calling this
                // handler again.
                callback.isEnabled = false
                it.onBackPressedDispatcher.onBackPressed()
            }
        }
        else -> (activity as OrderRemarkActivity).let {
            arg as OnBackPressedCallback
            val fragmentManager: FragmentManager = it.supportFragmentManager
            val action = DelPrecheckToolCallback(it)
            val fragment: BaseDialogFragment = CommonDialog()
            DataIntent.post(fragment, action)
            fragment.show(fragmentManager, "")
            Unit
        }
    }
}
