package com.selmetia.selmetia.pages.work

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.blankj.utilcode.util.KeyboardUtils
import org.dranetix.openid.a

class WorkManageActivityLambda5(
    val activity: WorkManageActivity,
) : TextView.OnEditorActionListener {

    override fun onEditorAction(textView: TextView?, actionId: Int, keyEvent: KeyEvent?): Boolean {
        // Search action or enter key
        if (actionId == EditorInfo.IME_ACTION_SEARCH || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            // Enter sends both a key-down and a key-up event; only the up event goes on, so one
            // press searches once, while the down event is still consumed.
            if (keyEvent != null && keyEvent.getAction() != KeyEvent.ACTION_UP) {
                return true
            }
            val keyword = activity.binding.etWorkManagerSearch.getText().toString()
            if (keyword.length == 0) {
                a.show("请输入搜索内容")
                return true
            }
            KeyboardUtils.hideSoftInput(activity)
            activity.binding.etWorkManagerSearch.clearFocus()
            activity.submitKeyword(keyword)
            return true
        }
        return false
    }
}
