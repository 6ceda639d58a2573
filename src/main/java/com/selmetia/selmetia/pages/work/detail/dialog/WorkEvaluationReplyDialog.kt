/*
 * Shows a bottom-sheet dialog for replying to an evaluation. It takes an EvaluateItemParcel
 * through the DataIntent listener callback and dismisses itself if none arrives. initBaseData
 * wires the positive button and opens the keyboard on the content field. It reads binding, which
 * is lateinit and set only in getLayoutContent, so initBaseData throws if it runs first.
 */
package com.selmetia.selmetia.pages.work.detail.dialog

import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import com.blankj.utilcode.util.KeyboardUtils
import com.selmetia.selmetia.R
import com.selmetia.selmetia.app.workbench.work.EvaluateItemParcel
import com.selmetia.selmetia.databinding.DialogWorkEvaluationReplyBinding
import component.ui.app.fragment.BaseBottomDialogFragment
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent.Listener

@Configuration
class WorkEvaluationReplyDialog : BaseBottomDialogFragment(),
    Listener {
    
    //<editor-fold desc="传递的参数">
    var parcel: EvaluateItemParcel? = null
    override fun onDataReceived(data: Any?) {
        // A null value passes the nullable cast, but a non-null value of another type throws
        // ClassCastException.
        val received = data as EvaluateItemParcel?
        if (received == null) {
            dismiss()
            return
        }
        parcel = received
    }
    //</editor-fold>
    
    lateinit var binding: DialogWorkEvaluationReplyBinding
    override fun getLayoutContent(parent: FrameLayout): View {
        binding = DialogWorkEvaluationReplyBinding.inflate(layoutInflater, parent, false)
        return binding.root
    }
    
    override fun initBaseData() {
        // The shared listener gets this dialog and the code 1, and what 1 selects is decided
        // inside that listener.
        binding.btnPositive.setOnClickListener(WorkDetailCollectDialogClickListener(this, 1))
        KeyboardUtils.showSoftInput(binding.edtContent)
    }
    
    override fun obtainSoftInputMode(): Int {
        // ADJUST_RESIZE shrinks the window when the keyboard opened in initBaseData appears, so
        // the input and button stay above it.
        return WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
    }
    
    override fun obtainAnimations(): Int {
        return R.style.animations_popup_in_drop_out
    }
    
}
