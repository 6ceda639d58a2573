/*
 * 套系编辑中修改数量的弹窗: prompts for a whole-number quantity. The parcel's current num becomes the input
 * hint. When the dialog is dismissed, the typed text is parsed as an Int and passed to
 * Parcel.onCommit. The keyboard is requested once the input is laid out, and the IME done action
 * hides it and dismisses. Pressing done and any other dismissal therefore both commit.
 */
package com.selmetia.selmetia.pages.series.editor.dialog

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.TextView
import com.selmetia.selmetia.app.workbench.series.fragment.SeriesEditorFragment
import com.selmetia.selmetia.databinding.DialogSeriesEditorModifyNumBinding
import component.ui.app.fragment.annotations.Configuration

/**
 * 套系编辑-修改数量
 */
@Configuration
class SeriesEditorModifyNumDialog : SeriesEditorFragment<SeriesEditorModifyNumDialog.Parcel>() {

    lateinit var binding: DialogSeriesEditorModifyNumBinding

    override fun getLayoutContent(container: FrameLayout): View? {
        return DialogSeriesEditorModifyNumBinding.inflate(layoutInflater, container, false)
                .also { binding = it }
                .root
    }

    override fun initAfterParcelDelivery() {
        parcel?.let {
            binding.edtNum.hint = it.num.toString()
        }
    }

    override fun initBaseData() {
        //软键盘完成按钮
        binding.edtNum.setOnEditorActionListener { view: TextView?, actionId: Int, _: KeyEvent? ->
            if ((actionId and EditorInfo.IME_MASK_ACTION) != EditorInfo.IME_ACTION_DONE) return@setOnEditorActionListener true

            val manager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            manager?.hideSoftInputFromWindow(view?.windowToken, 0)
            dismiss()
            true
        }

        //打开弹窗即显示软键盘
        binding.edtNum.post {
            // Posting defers focus and the keyboard request until the input is laid out;
            // SHOW_IMPLICIT only requests the keyboard.
            binding.edtNum.requestFocus()
            val manager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            manager?.showSoftInput(binding.edtNum, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    override fun onDismiss() {
        parcel?.let {
            // For example, "12" commits 12. Empty text, "1.5" or digits beyond Int range throw
            // NumberFormatException and commit the original num.
            val charToInt = try {
                binding.edtNum.text.toString().toInt()
            } catch (e: NumberFormatException) {
                it.num
            }
            it.onCommit(charToInt)
        }
    }

    abstract class Parcel(val num: Int) {

        abstract fun onCommit(value: Int)
    }
}
