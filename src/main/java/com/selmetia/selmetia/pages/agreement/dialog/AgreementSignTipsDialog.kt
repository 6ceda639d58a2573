/*
 * Shows a bottom-sheet dialog with the popup animation style, whose only wired action is the
 * cancel text, which dismisses it.
 */
package com.selmetia.selmetia.pages.agreement.dialog

import android.view.View
import android.widget.FrameLayout

import com.selmetia.selmetia.R
import com.selmetia.selmetia.databinding.DialogAgreementSignBinding

import component.ui.app.fragment.BaseBottomDialogFragment
import component.ui.app.fragment.annotations.Configuration

@Configuration
class AgreementSignTipsDialog : BaseBottomDialogFragment() {

	lateinit var binding: DialogAgreementSignBinding

	override fun applyContentInset() = false

	/**
	 * Keeps the inflated binding in a field because initBaseData reads it, so this must run before
	 * initBaseData.
	 */
	override fun getLayoutContent(fl: FrameLayout): View {
		val view = DialogAgreementSignBinding.inflate(layoutInflater, fl, false)
		binding = view
		return view.root
	}

	override fun obtainAnimations() = R.style.animations_popup_in_drop_out

	override fun initBaseData() {
		binding.tvCancel.setOnClickListener {
			dismiss()
		}
	}

}
