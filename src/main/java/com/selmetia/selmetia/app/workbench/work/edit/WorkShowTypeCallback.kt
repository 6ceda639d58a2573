/*
 * Stores the chosen layout type and its apply-to-all flag on the work, then labels the layout
 * field.
 */
package com.selmetia.selmetia.app.workbench.work.edit

import com.selmetia.selmetia.view.PBTextView

class WorkShowTypeCallback(private val fragment: WorkEditorPrivacyFragment) : (Int, Boolean) -> Unit {

    override fun invoke(showType: Int, forAll: Boolean) {
        fragment.mWork.apply {
            isForAll = forAll
            show_waterfall_flow = showType
        }
        (fragment.binding.tvLayout as PBTextView).setText(
            when (showType) {
                // Type 1 reads as collage, type 4 as waterfall, and any other value as single
                // image.
                1 -> "拼图"
                4 -> "瀑布流"
                else -> "单图"
            },
        )
    }
}
