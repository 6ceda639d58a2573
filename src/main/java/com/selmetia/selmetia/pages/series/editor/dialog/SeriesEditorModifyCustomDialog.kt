/*
 * 套系编辑中修改自定义套系的弹窗: lets the user type a new decimal value for a custom series item. The parcel
 * supplies a title and the current value, shown as the title and as the input hint. When the
 * dialog is dismissed, the parsed input is passed to Parcel.onCommit. The soft keyboard is
 * requested once the input is laid out, and the IME done action hides it and dismisses, which in
 * turn commits. Input that does not parse as a Double, including empty input, commits the original
 * value instead.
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
import com.selmetia.selmetia.databinding.DialogSeriesEditorModifyCustomBinding
import component.ui.app.fragment.annotations.Configuration

/**
 * 套系编辑-修改自定义套系
 */
@Configuration
class SeriesEditorModifyCustomDialog : SeriesEditorFragment<SeriesEditorModifyCustomDialog.Parcel>() {

    lateinit var binding: DialogSeriesEditorModifyCustomBinding

    override fun getLayoutContent(container: FrameLayout): View? {
        return DialogSeriesEditorModifyCustomBinding.inflate(layoutInflater, container, false)
                .also { binding = it }
                .root
    }

    override fun initAfterParcelDelivery() {
        parcel?.let {
            val value: Double = it.value
            binding.edtNum.hint = value.toString()
            binding.tvTitle.text = it.title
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
            // This runs inside post, so focus and showSoftInput happen after the input is laid
            // out. SHOW_IMPLICIT only requests the keyboard.
            binding.edtNum.requestFocus()
            val manager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            manager?.showSoftInput(binding.edtNum, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    override fun onDismiss() {
        parcel?.let {
            // For example, "3.5" commits 3.5, while "" or "abc" throws NumberFormatException and
            // commits the parcel's value unchanged.
            val charToDouble = try {
                binding.edtNum.text.toString().toDouble()
            } catch (e: NumberFormatException) {
                it.value
            }
            it.onCommit(charToDouble)
        }
    }

    abstract class Parcel(
            val title: String,
            extra: String,
            val value: Double) {

        abstract fun onCommit(value: Double)
    }
}
