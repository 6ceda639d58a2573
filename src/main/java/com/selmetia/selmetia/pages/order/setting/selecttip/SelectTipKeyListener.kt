/*
 * Intercepts backspace key-down on the EditText. When the caret has no selection and sits inside
 * or right after a placeholder token, it deletes the whole token and moves the caret to where the
 * token began. In every other case it returns false, so the EditText deletes normally.
 */
package com.selmetia.selmetia.pages.order.setting.selecttip

import android.view.KeyEvent
import android.view.View
import android.widget.EditText

/**
 * EditText 原子 Backspace：光标位于某个模板内部或尾部时按下退格，整个 token 作为一个整体删除
 */
class SelectTipKeyListener(private val text: EditText) : View.OnKeyListener {

    override fun onKey(view: View?, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode != KeyEvent.KEYCODE_DEL || event.action != KeyEvent.ACTION_DOWN) return false
        val editable = text.text ?: return false
        val cursor = text.selectionStart
        if (cursor != text.selectionEnd || cursor <= 0) return false

        val match = SelectTipHelper.TOKEN_REGEX.findAll(editable)
            .firstOrNull { cursor in (it.range.first + 1)..(it.range.last + 1) }
            ?: return false

        editable.delete(match.range.first, match.range.last + 1)
        text.setSelection(match.range.first)
        return true
    }
}
