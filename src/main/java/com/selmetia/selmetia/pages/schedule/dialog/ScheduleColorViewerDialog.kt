/*
 * Shows the schedule colour guide layout as a full-screen dialog that drops in, dims the screen
 * behind it at 0.8 and closes when its root is tapped.
 */
package com.selmetia.selmetia.pages.schedule.dialog

import android.view.View
import android.widget.FrameLayout
import androidx.core.math.MathUtils
import com.selmetia.selmetia.R
import component.ui.app.fragment.BaseFullScreenViewerDialog
import component.ui.app.fragment.annotations.Configuration

@Configuration
class ScheduleColorViewerDialog : BaseFullScreenViewerDialog() {

    override fun getLayoutContent(parent: FrameLayout): View {
        val view = layoutInflater.inflate(R.layout.dialog_schedule_guide_color, parent, false)
        val id = R.id.v_plus
        // Only the presence of v_plus is checked, and if it is missing the exception names its
        // resource.
        if (MathUtils.findChildViewById<View>(view, id) == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
        return view as FrameLayout
    }

    override fun obtainAnimations() = R.style.animations_popup_in_drop_out

    override fun obtainClickRootDismiss(): Boolean = true

    override fun obtainShadow(): Float? = 0.8f
}
