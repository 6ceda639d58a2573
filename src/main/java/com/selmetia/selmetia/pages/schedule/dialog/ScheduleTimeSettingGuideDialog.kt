/*
 * Full-screen dark guide dialog that inflates its guide layout, plays the popup drop-in, drop-out
 * animation and closes when its root is tapped.
 */
package com.selmetia.selmetia.pages.schedule.dialog

import android.view.View
import android.widget.FrameLayout
import com.selmetia.selmetia.R
import com.selmetia.selmetia.databinding.DialogScheduleGuideMomentBinding
import component.ui.app.fragment.BaseFullScreenViewerDarkDialog
import component.ui.app.fragment.annotations.Configuration

@Configuration
class ScheduleTimeSettingGuideDialog : BaseFullScreenViewerDarkDialog() {

    override fun getLayoutContent(container: FrameLayout): View {
        // The binding is not kept because no view is touched after inflation.
        return DialogScheduleGuideMomentBinding.inflate(layoutInflater, container, false).root
    }

    override fun obtainAnimations(): Int? {
        return R.style.animations_popup_in_drop_out
    }

    /**
     * True lets a tap on the root dismiss the guide.
     */
    override fun obtainClickRootDismiss(): Boolean {
        return true
    }
}
