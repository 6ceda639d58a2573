/*
 * Shows a centered two-button confirmation whose texts and callbacks come from public fields.
 * Callers set the fields before content setup, because initBaseData reads them once and later
 * changes never reach the views. Each button dismisses the dialog and then runs its Runnable, if
 * one is set.
 */
package com.selmetia.selmetia.common.dialog.business

import android.text.Spanned
import android.view.View
import android.widget.FrameLayout

import com.selmetia.selmetia.R
import com.selmetia.selmetia.databinding.DialogCommonBottomBinding

import component.ui.app.fragment.BaseCenterDialogFragment
import component.ui.app.fragment.annotations.Configuration

@Configuration
class StorageLimitDialog : BaseCenterDialogFragment() {

    lateinit var binding: DialogCommonBottomBinding

    @JvmField var title: String? = null
    @JvmField var content: Spanned? = null
    @JvmField var positive: String? = null
    @JvmField var positiveRun: Runnable? = null
    @JvmField var negative: String? = null
    @JvmField var negativeRun: Runnable? = null


    /**
     * Zero is the fully transparent ARGB value.
     */
    override fun getBackgroundColor(): Int? = 0


    override fun getLayoutContent(root: FrameLayout): View? {
        // The storage-limit layout is bound through the common bottom binding, so it must contain
        // tvTitle, tvContent, tvNegative and tvPositive.
        val contentView = layoutInflater.inflate(R.layout.dialog_storage_limit, root, false)
        binding = DialogCommonBottomBinding.bind(contentView)
        return binding.root
    }

    override fun initBaseData() {
        binding.tvTitle.text = title
        binding.tvContent.text = content
        binding.tvNegative.text = negative
        binding.tvPositive.text = positive

        binding.tvNegative.setOnClickListener {
            dismiss()
            negativeRun?.run()
        }

        binding.tvPositive.setOnClickListener {
            dismiss()
            positiveRun?.run()
        }
    }
}
