/*
 * 套系编辑中的特殊服化道弹窗: lets the user edit a series' special costume and makeup options. The parcel
 * supplies the current costume count, its display text and a makeup flag, and the checkboxes and
 * count text mirror them. When the dialog is dismissed, the chosen values go back through
 * Parcel.onCommit unless it was closed with cancel. Tapping the count shows a progress dialog and
 * requests the costume count list through API. The onCommit lambda handed to
 * SeriesDressNumSubscriber writes the pick into the same parcel, so the parcel is mutable state
 * shared by the picker and the dismiss handler.
 */
package com.selmetia.selmetia.pages.series.editor.dialog

import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.server.Series
import com.selmetia.selmetia.app.workbench.series.dialog.SeriesDressNumSubscriber
import com.selmetia.selmetia.app.workbench.series.fragment.SeriesEditorFragment
import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.databinding.DialogSeriesEditorDressMakeupBinding
import component.ui.app.fragment.annotations.Configuration
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 套系编辑-特殊服化道
 */
@Configuration
class SeriesEditorDressMakeupDialog : SeriesEditorFragment<SeriesEditorDressMakeupDialog.Parcel>() {

    /**
     * Only the cancel text sets this. onDismiss checks it to skip committing, so any other way of
     * dismissing commits the current checkbox state.
     */
    var isCancelled = false

    lateinit var binding: DialogSeriesEditorDressMakeupBinding

    override fun getLayoutContent(container: FrameLayout): View? {
        return DialogSeriesEditorDressMakeupBinding.inflate(layoutInflater, container, false)
                .also { binding = it }
                .root
    }

    override fun obtainSoftInputMode(): Int = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN

    override fun initBaseData() {
        binding.tvCancel.setOnClickListener {
            isCancelled = true
            dismiss()
        }

        binding.tvDressNumber.setOnClickListener {
            openDressSelected()
        }

        binding.cbxDress.setOnCheckedChangeListener { _, checkedId ->
        }
    }

    override fun initAfterParcelDelivery() {
        parcel?.let {
            // A count of 0 unchecks costumes and hides the count text with INVISIBLE, which keeps
            // its space. For example, dress_num 2 with no text shows the hint "2套".
            binding.cbxDress.isChecked = it.dress_num > 0
            binding.tvDressNumber.hint = if (TextUtils.isEmpty(it.dress_num_text)) "${it.dress_num}套" else it.dress_num_text
            binding.tvDressNumber.visibility = if (it.dress_num > 0) View.VISIBLE else View.INVISIBLE

            binding.cbxMakeup.isChecked = it.is_makeup == 1
        }
    }

    override fun onDismiss() {
        //取消
        if (isCancelled) return

        parcel?.let {
            // An unchecked costume box commits 0 and an empty text even if the parcel still holds
            // a picked count. Makeup maps checked to 1 and unchecked to 0.
            val dressNum = if (binding.cbxDress.isChecked) it.dress_num else 0
            val dressNumText = if (binding.cbxDress.isChecked) it.dress_num_text else ""
            it.onCommit(
                    dressNum,
                    if (binding.cbxMakeup.isChecked) 1 else 0,
                    dressNumText)
        }
    }

    fun openDressSelected() {
        val parcel = parcel ?: return

        val activity = requireActivity()
        val selectedNum = parcel.dress_num

        // Writes the picked text and count into the shared parcel, then reruns
        // initAfterParcelDelivery so the checkbox, hint and visibility reflect them. Picking a
        // count above 0 therefore checks the costume box.
        val onCommit = { selectedText: String, selectedNum: Int ->
            parcel.dress_num = selectedNum
            parcel.dress_num_text = selectedText
            initAfterParcelDelivery()
        }

        val manager = activity.supportFragmentManager
        val dialog = CommonProgressDialog()
        dialog.defFragmentManager = manager
        dialog.defCancelable = true
        dialog.setProgressVisible(true)
        dialog.setFullDialog(false)
        dialog.show()
        API
                .ask(Series::class.java)
                .dressNumList
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SeriesDressNumSubscriber(dialog, activity, selectedNum, onCommit))
    }

    /**
     * These values are read into the views and overwritten by the count picker. For is_makeup,
     * only 1 reads as checked.
     */
    abstract class Parcel {

        var dress_num: Int = 0

        var dress_num_text: String? = null

        var is_makeup: Int = 0

        abstract fun onCommit(dressNum: Int, isMakeup: Int, dressNumText: String?)
    }
}
