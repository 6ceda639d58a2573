/*
 * Shows the countdown tips layout as a bottom dialog whose cancel text dismisses it.
 * getLayoutContent inflates the layout, checks that its four required views exist and stores the
 * root and cancel view in binding. initBaseData then reads binding, so it must run after
 * getLayoutContent, or the lateinit access throws.
 */
package com.selmetia.selmetia.pages.schedule.dialog

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.math.MathUtils
import com.selmetia.selmetia.R
import com.selmetia.selmetia.databinding.DialogAgreementSignBinding
import component.ui.app.fragment.BaseBottomDialogFragment
import component.ui.app.fragment.annotations.Configuration

@Configuration
class ScheduleCountDownTipsDialog : BaseBottomDialogFragment() {

    lateinit var binding: DialogAgreementSignBinding

    override fun getLayoutContent(parent: FrameLayout): View {
        val view = layoutInflater.inflate(R.layout.dialog_schedule_count_down_tips, parent, false)
        // id follows each lookup, so the exception reports the first missing view. Only tv_cancel
        // is kept, while the other three views are just checked for presence.
        var id = R.id.divider
        if (MathUtils.findChildViewById<View>(view, id) != null) {
            id = R.id.iv_tips
            if (MathUtils.findChildViewById<AppCompatImageView>(view, id) != null) {
                id = R.id.tv_cancel
                val tvCancel = MathUtils.findChildViewById<AppCompatTextView>(view, id)
                if (tvCancel != null) {
                    id = R.id.tv_tips
                    if (MathUtils.findChildViewById<AppCompatTextView>(view, id) != null) {
                        val root = view as ConstraintLayout
                        binding = DialogAgreementSignBinding(root, tvCancel)
                        return root
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun obtainAnimations() = R.style.animations_popup_in_drop_out

    override fun initBaseData() {
        binding.tvCancel.setOnClickListener { dismiss() }
    }
}
