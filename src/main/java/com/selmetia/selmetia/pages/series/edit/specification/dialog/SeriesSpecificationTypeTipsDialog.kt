/*
 * Shows a bottom-sheet tips dialog about series specification types whose only action is a cancel
 * text that dismisses it. The layout is inflated into the container the base class supplies, and
 * the binding is kept for initBaseData.
 */
package com.selmetia.selmetia.pages.series.edit.specification.dialog

import android.view.View
import android.widget.FrameLayout
import com.selmetia.selmetia.R
import com.selmetia.selmetia.databinding.DialogSeriesSpecificationTypeTipsBinding
import component.ui.app.fragment.BaseBottomDialogFragment
import component.ui.app.fragment.annotations.Configuration

@Configuration
class SeriesSpecificationTypeTipsDialog : BaseBottomDialogFragment() {

    lateinit var binding: DialogSeriesSpecificationTypeTipsBinding

    override fun obtainAnimations(): Int {
        return R.style.animations_popup_in_drop_out
    }

    override fun getLayoutContent(container: FrameLayout): View? {
        // Assigning binding here is required because it is lateinit, and initBaseData would throw
        // if it read binding before this inflation.
        return DialogSeriesSpecificationTypeTipsBinding.inflate(layoutInflater, container, false)
                .also { binding = it }
                .root
    }

    override fun initBaseData() {
        binding.tvCancel.setOnClickListener { dismiss() }
    }

    override fun applyContentInset(): Boolean {
        return false
    }
}
