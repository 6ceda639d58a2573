/*
 * Forwards a clicked text to the holder's onTextClick, choosing the holder's type from the byte
 * id.
 */
package com.selmetia.selmetia.pages.message.kll

import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter

class TextHolderClickCallback(private val holder: CommonRecyclerAdapter.Holder<*>, private val classId: Byte) {

    fun onClick(text: String) {
        when (classId.toInt()) {
            // Any id other than 0 is treated as outgoing, so a holder of another type throws on
            // the cast.
            0 -> (holder as KllActivity.TextInHolder).onTextClick(text)
            else -> (holder as KllActivity.TextOutHolder).onTextClick(text)
        }
    }
}
