/*
 * Recolors the placeholder tokens after each edit by passing the changed text to
 * SelectTipHelper.applyColor; null text is ignored.
 */
package com.selmetia.selmetia.pages.order.setting.selecttip

import android.text.Editable
import android.text.TextWatcher

class ColoringTextWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        s ?: return
        SelectTipHelper.applyColor(s)
    }
}
