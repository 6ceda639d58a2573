/*
 * Shows a full-screen dark guide dialog that closes on a tap of its root and runs a Runnable,
 * received through onDataReceived, each time it is dismissed. Null data dismisses the dialog at
 * once and leaves the Runnable unset, so nothing runs then.
 */
package com.selmetia.selmetia.pages.order.common.dialog

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.LinearLayoutCompat
import com.selmetia.selmetia.R
import component.ui.app.fragment.BaseFullScreenViewerDarkDialog
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent

@Configuration
class OrderGuideDialog : BaseFullScreenViewerDarkDialog(), DataIntent.Listener {
    lateinit var runnable: Runnable

    override fun getLayoutContent(layout: FrameLayout): View? {
        val decor = layoutInflater.inflate(R.layout.dialog_order_guide,layout, false) ?: throw NullPointerException("rootView")

        // The layout's root must be a LinearLayoutCompat, or this cast throws.
        return decor as LinearLayoutCompat
    }

    override fun obtainClickRootDismiss(): Boolean {
        return true
    }

    override fun obtainAnimations(): Int? {
        return R.style.animations_popup_in_drop_out
    }

    override fun onDataReceived(data: Any?) {
        // Any data that is not a Runnable throws ClassCastException here.
        runnable = data as Runnable? ?: return dismiss()
    }

    override fun onDismiss() {
        // The callback runs on every dismissal once it has been assigned.
        if (::runnable.isInitialized) runnable.run()
    }
}
