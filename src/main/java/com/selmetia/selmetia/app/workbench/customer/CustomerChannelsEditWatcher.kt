package com.selmetia.selmetia.app.workbench.customer

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import androidx.core.math.MathUtils
import com.selmetia.selmetia.pages.customer.CustomerLevelEditActivity
import com.selmetia.selmetia.pages.work.category.WorkCategoryManageEditActivity
import com.selmetia.selmetia.view.PBEditText

/**
 * Name watchers. classId 2: the member level name, redrawn on the card preview. classId 6: the
 * category name, cut to 6 counted characters (ASCII 1, others 2) like the channel name.
 */
class CustomerChannelsEditWatcher(private val owner: Any, private val classId: Byte) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        when (classId) {
            2.toByte() -> (owner as CustomerLevelEditActivity).setCardStyle()
            else -> {
                val editText = (owner as WorkCategoryManageEditActivity).binding.tvCount as PBEditText
                limit(editText, s, 6)
            }
        }
    }

    private fun limit(editText: EditText, s: Editable, max: Int) {
        // The replace edits s and would fire this watcher again, so it is detached meanwhile.
        editText.removeTextChangedListener(this)
        val count = MathUtils.getCount(max, s.toString())
        if (count.mNestedScrollAxesTouch > max) {
            s.replace(count.mNestedScrollAxesNonTouch + 1, s.length, "")
        }
        editText.addTextChangedListener(this)
    }
}
