package com.selmetia.selmetia.pages.series.center

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import com.blankj.utilcode.util.KeyboardUtils

class SeriesManageActivityEditorActionListener(
    private val activity: SeriesManageActivity
) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // The search action only hides the keyboard, and other actions are reported unhandled.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) { // 搜索键
            KeyboardUtils.hideSoftInput(activity)
            return true
        }
        return false
    }
}
