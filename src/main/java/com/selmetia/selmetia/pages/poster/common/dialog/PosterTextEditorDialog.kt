/*
 * Shows a centered dialog on a transparent background with one text field, and hands the edited
 * text back through a Parcel the caller supplies. A caller uses show, which posts the Parcel with
 * DataIntent and then shows the dialog. When the Parcel arrives in onDataReceived, it is stored,
 * the field is filled with its text and the cursor is put at the end. Commit passes the field's
 * current text to Parcel.onCommit and then dismisses, while cancel only dismisses.
 */
package com.selmetia.selmetia.pages.poster.common.dialog

import android.graphics.Color
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout

import androidx.fragment.app.FragmentManager

import com.selmetia.selmetia.R
import com.selmetia.selmetia.databinding.DialogPosterTextEditorBinding
import com.selmetia.selmetia.view.layout.PBLinearLayout

import component.ui.app.fragment.BaseCenterDialogFragment
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent

@Configuration
class PosterTextEditorDialog : BaseCenterDialogFragment(), DataIntent.Listener {
    lateinit var binding: DialogPosterTextEditorBinding

    /**
     * Kept so that a commit can call back. It stays null if no Parcel arrived, and then commit
     * only dismisses.
     */
    var parcel: Parcel? = null

    override fun getBackgroundColor(): Int? {
        return Color.TRANSPARENT
    }

    override fun obtainSoftInputMode(): Int {
        // Asks for the soft keyboard to be visible whenever the dialog window takes focus, so
        // typing can start at once.
        return WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
    }

    override fun getLayoutContent(parent: FrameLayout): View {
        val view = layoutInflater.inflate(R.layout.dialog_poster_text_editor, parent, false)
        // The root must be a PBLinearLayout holding the three views, or this throws.
        binding = DialogPosterTextEditorBinding(
            view as PBLinearLayout,
            view.findViewById(R.id.edt_input),
            view.findViewById(R.id.tv_cancel),
            view.findViewById(R.id.tv_commit)
        )
        return view
    }

    override fun initBaseData() {
        // 点击事件处理
        binding.tvCancel.setOnClickListener { view -> onViewClicked(view) }
        // 点击事件处理
        binding.tvCommit.setOnClickListener { view -> onViewClicked(view) }
    }

    override fun onDataReceived(data: Any?) {
        // Null data returns early and leaves the field and the stored parcel as they were. A
        // non-null value that is not a Parcel makes the cast throw.
        val parcel = data as Parcel? ?: return
        // 数据处理之前 先将数据存入内存
        this.parcel = parcel
        binding.edtInput.setText(parcel.text)
        // A null parcel.text leaves the field empty, and with the hint cleared nothing shows in
        // it.
        binding.edtInput.hint = ""
        // 将光标移动到最后
        binding.edtInput.setSelection(binding.edtInput.length())
    }

    // 点击事件处理
    fun onViewClicked(view: View) {
        val id = view.id
        // 判断取消
        if (id == binding.tvCancel.id) {
            dismiss()
            return
        }
        // 判断提交
        if (id == binding.tvCommit.id) {
            // An empty field still calls onCommit with "". The callback runs before the dialog is
            // dismissed.
            parcel?.onCommit(binding.edtInput.text.toString())
            dismiss()
        }
    }

    abstract class Parcel(val text: String?) {
        abstract fun onCommit(text: String)
    }

    companion object {
        @JvmStatic
        fun show(manager: FragmentManager, parcel: Parcel) {
            val dialog = PosterTextEditorDialog()
            // The Parcel is posted before the dialog is shown, and the dialog is added under an
            // empty tag.
            DataIntent.post(dialog, parcel)
            dialog.show(manager, "")
        }
    }
}
