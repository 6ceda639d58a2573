/*
 * Routes clicks in the privacy editor to the fragment by kind. Kind 0 opens the category editor,
 * and every other value passes the clicked view to onViewClicked.
 */
package com.selmetia.selmetia.app.workbench.work.edit

import android.view.View

class PrivacyClickListener(
    private val fragment: WorkEditorPrivacyFragment,
    private val kind: Byte,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0.toByte() -> fragment.onCategoryEditClick()
            // Kinds 1 to 18 and the else branch behave the same, because onViewClicked never
            // receives kind. The clicked view is what tells those clicks apart.
            1.toByte() -> fragment.onViewClicked(view)
            2.toByte() -> fragment.onViewClicked(view)
            3.toByte() -> fragment.onViewClicked(view)
            4.toByte() -> fragment.onViewClicked(view)
            5.toByte() -> fragment.onViewClicked(view)
            6.toByte() -> fragment.onViewClicked(view)
            7.toByte() -> fragment.onViewClicked(view)
            8.toByte() -> fragment.onViewClicked(view)
            9.toByte() -> fragment.onViewClicked(view)
            10.toByte() -> fragment.onViewClicked(view)
            11.toByte() -> fragment.onViewClicked(view)
            12.toByte() -> fragment.onViewClicked(view)
            13.toByte() -> fragment.onViewClicked(view)
            14.toByte() -> fragment.onViewClicked(view)
            15.toByte() -> fragment.onViewClicked(view)
            16.toByte() -> fragment.onViewClicked(view)
            17.toByte() -> fragment.onViewClicked(view)
            18.toByte() -> fragment.onViewClicked(view)
            else -> fragment.onViewClicked(view)
        }
    }
}
