package com.selmetia.selmetia.pages.work.edit.dialog

import component.ui.widget.toolbar.`ToolbarView$Menu`
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import com.selmetia.selmetia.R
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity
import com.selmetia.selmetia.databinding.DialogWorkEditorTextEditorBinding
import component.ui.app.fragment.BaseDialogFragment
import component.ui.app.fragment.BaseFullScreenToolbarDialog
import component.ui.app.fragment.annotations.Configuration
import component.ui.widget.toolbar.ToolbarView
import component.ui.widget.toolbar.`ToolbarView$Menu`
import component.utilities.android.DataIntent

/**
 * Full-screen editor of a work's text description. The caller hands over a Parcel with the text,
 * hint and alignment; saving reports the text, the picked template id and the alignment back.
 */
@Configuration
class WorkEditorTextEditorDialog : BaseFullScreenToolbarDialog(), DataIntent.Listener {
    abstract class Parcel(val text: String, val hint: String, val align: ALIGN) {
        abstract fun onCommit(text: String, id: Int?, align: ALIGN)
    }

    /**
     * Click listener kinds 0, 1 and 2 map to these values.
     */
    enum class ALIGN(val index: Int) {
        LEFT(0),
        CENTER(1),
        RIGHT(2);

        companion object {
            /**
             * The stored text_alignment back to its value; anything unknown is left.
             */
            @JvmStatic
            fun getAlign(index: Int): ALIGN = values().firstOrNull { it.index == index } ?: LEFT
        }
    }

    lateinit var binding: DialogWorkEditorTextEditorBinding

    var parcel: Parcel? = null

    /**
     * The template picked in this dialog; null keeps the work's earlier template.
     */
    var currentId: Int? = null

    var currentAlign: ALIGN = ALIGN.LEFT

    override fun getTitle() = "文字描述"

    override fun obtainAnimations() = R.style.animations_dialog_right_in_right_out

    override fun getLayoutContent(layout: FrameLayout): View {
        binding = DialogWorkEditorTextEditorBinding.inflate(layoutInflater, layout, false)
        return binding.root
    }

    override fun onDataReceived(data: Any?) {
        parcel = data as Parcel? ?: run {
            dismiss()
            return
        }
    }

    override fun initBaseData() {
        super.initBaseData()
        // The byte codes select the listener branch: 0-2 alignment, 3 clear, 4 templates.
        binding.tvAlignLeft.setOnClickListener(WorkEditorTextEditorDialogClickListener(this, 0))
        binding.tvAlignCenter.setOnClickListener(WorkEditorTextEditorDialogClickListener(this, 1))
        binding.tvAlignRight.setOnClickListener(WorkEditorTextEditorDialogClickListener(this, 2))
        binding.tvClear.setOnClickListener(WorkEditorTextEditorDialogClickListener(this, 3))
        binding.tvTemplate.setOnClickListener(WorkEditorTextEditorDialogClickListener(this, 4))

        val parcel = parcel ?: return
        binding.etContent.hint = parcel.hint
        binding.etContent.setText(parcel.text)
        binding.etContent.setSelection(binding.etContent.length())
        updateOptionVisible(parcel.align)
    }

    /**
     * Marks the chosen alignment and lays the text out the same way.
     */
    fun updateOptionVisible(align: ALIGN) {
        currentAlign = align
        binding.tvAlignLeft.isSelected = align == ALIGN.LEFT
        binding.tvAlignCenter.isSelected = align == ALIGN.CENTER
        binding.tvAlignRight.isSelected = align == ALIGN.RIGHT
        binding.etContent.gravity = Gravity.TOP or when (align) {
            ALIGN.LEFT -> Gravity.START
            ALIGN.CENTER -> Gravity.CENTER_HORIZONTAL
            ALIGN.RIGHT -> Gravity.END
        }
    }

    override fun onCreateOptionsMenu(menu: `ToolbarView$Menu`) {
        super.onCreateOptionsMenu(menu)
        menu.right(SelmeTiaConstantActivity.OPTION_ITEM_1, "保存")
    }

    override fun onOptionsItemSelected(resId: Int) {
        super.onOptionsItemSelected(resId)
        if (resId == SelmeTiaConstantActivity.OPTION_ITEM_1) {
            parcel?.onCommit(binding.etContent.text?.toString() ?: "", currentId, currentAlign)
            dismiss()
        }
    }

    companion object {
        /**
         * Posts the parcel to a new dialog and shows it on the given manager.
         */
        @JvmStatic
        fun show(manager: FragmentManager, parcel: Parcel) {
            val dialog: BaseDialogFragment = WorkEditorTextEditorDialog()
            DataIntent.post(dialog, parcel)
            dialog.show(manager, "")
        }
    }
}
