package com.selmetia.selmetia.pages.message.kll

import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Dragging the chat list puts the keyboard away, so the messages get the whole screen.
 */
class FastScrollerListener internal constructor(private val activity: KllActivity) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(activity.mEdtText.windowToken, 0)
        }
    }
}
