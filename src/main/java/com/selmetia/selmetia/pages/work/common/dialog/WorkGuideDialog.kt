/*
 * Shows a full-screen dark guide overlay and runs a Runnable, passed in through onDataReceived,
 * once the dialog is dismissed. A null payload closes the dialog straight away, and a tap on the
 * root also dismisses it.
 */
package com.selmetia.selmetia.pages.work.common.dialog

import android.view.View
import android.widget.FrameLayout

import com.selmetia.selmetia.R
import com.selmetia.selmetia.databinding.DialogWorkGuideBinding

import component.ui.app.fragment.BaseFullScreenViewerDarkDialog
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent

@Configuration
class WorkGuideDialog: BaseFullScreenViewerDarkDialog(), DataIntent.Listener {
    private lateinit var runnable : Runnable

    override fun getLayoutContent(parent: FrameLayout): View {
        val binding = DialogWorkGuideBinding.inflate(layoutInflater, parent, false)
        return binding.root
    }

    override fun onDataReceived(data: Any?) {
        val intent = data as Runnable?
        if (intent == null) {
            dismiss()
            return
        }
        runnable = intent
    }

    override fun onDismiss() {
        // The check skips the run when no Runnable was ever stored, such as after a null payload,
        // instead of reading an uninitialized lateinit field.
        if (::runnable.isInitialized) runnable.run()
    }

    override fun obtainAnimations(): Int {
        return R.style.animations_popup_in_drop_out
    }

    override fun obtainClickRootDismiss(): Boolean {
        return true
    }
}
