package com.selmetia.selmetia.pages.series.center

import android.view.KeyEvent
import android.widget.TextView

import com.blankj.utilcode.util.KeyboardUtils

class SeriesManageActivityEditorActionListener(
    private val activity: SeriesManageActivity
) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // 3 is EditorInfo.IME_ACTION_SEARCH; it only hides the keyboard, and other actions are
        // reported unhandled.
        if (actionId == 3) { // 搜索键
            KeyboardUtils.hideSoftInput(activity)
            return true
        }
        return false
    }
}
