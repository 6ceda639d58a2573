/*
 * Swaps an icon between two drawable resources as watched text changes: the full drawable while
 * any text is present, the empty one once cleared.
 */
package com.selmetia.selmetia.pages.order.edit

import android.text.Editable

import androidx.appcompat.widget.AppCompatImageView

import com.selmetia.selmetia.common.abs.CommonAbsTextWatcher

class AddEditorIconColorWatcher(
    val iconView: AppCompatImageView,
    private val activity: OrderCreateActivity,
    private val full: Int,
    private val empty: Int
) : CommonAbsTextWatcher() {

    override fun afterTextChanged(s: Editable?) {
        // A null Editable leaves the icon unchanged.
        s ?: return
        val count = s.length
        if (count > 0) {
            iconView.setImageDrawable(activity.getDrawable(full))
        } else iconView.setImageDrawable(activity.getDrawable(empty))
    }
}
