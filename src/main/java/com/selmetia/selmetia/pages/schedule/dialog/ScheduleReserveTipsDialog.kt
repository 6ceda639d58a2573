/*
 * Builds a bottom dialog of tips from its view binding, with a cancel text that only dismisses it
 * and a popup drop-in, drop-out animation style.
 */
package com.selmetia.selmetia.pages.schedule.dialog

import android.view.View
import android.widget.FrameLayout
import com.selmetia.selmetia.R
import com.selmetia.selmetia.databinding.DialogScheduleReserveTipsBinding
import component.ui.app.fragment.BaseBottomDialogFragment
import component.ui.app.fragment.annotations.Configuration

@Configuration
class ScheduleReserveTipsDialog : BaseBottomDialogFragment() {

    /**
     * Set in getLayoutContent and read in initBaseData, so the layout must be inflated first or
     * the lateinit access throws.
     */
    private lateinit var binding: DialogScheduleReserveTipsBinding

    override fun getLayoutContent(container: FrameLayout): View? {
        // Inflated without attaching to the container; the base class receives the root.
        binding = DialogScheduleReserveTipsBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun initBaseData() {
        binding.tvCancel.setOnClickListener {
            dismiss()
        }
    }

    override fun obtainAnimations(): Int? {
        return R.style.animations_popup_in_drop_out
    }
}
