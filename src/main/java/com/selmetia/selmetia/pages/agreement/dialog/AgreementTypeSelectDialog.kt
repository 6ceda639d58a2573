/*
 * Lets the user choose between two agreement signing modes, 0 and 1, in a bottom-sheet dialog. A
 * Parcel delivered through onDataReceived carries the current mode and the editor activity.
 * initBaseData marks the current row, and tapping any view of a row calls select. select closes
 * the dialog, stores the mode in the session user's agreement settings and rewrites the editor's
 * two labels.
 */
package com.selmetia.selmetia.pages.agreement.dialog

import android.view.View
import android.widget.FrameLayout

import com.selmetia.selmetia.R
import com.selmetia.selmetia.app.workbench.user.AgreementCustomerEditorActivity
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.databinding.DialogAgreementTypeBinding

import component.ui.app.fragment.BaseBottomDialogFragment
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent.Listener

@Configuration
class AgreementTypeSelectDialog : BaseBottomDialogFragment(), Listener {

	lateinit var binding: DialogAgreementTypeBinding

	/**
	 * Stays null until onDataReceived supplies one; until then initBaseData falls back to mode 0
	 * and select only dismisses.
	 */
	var parcel: Parcel? = null

	override fun applyContentInset() = false

	override fun getLayoutContent(fl: FrameLayout): View {
		val view = DialogAgreementTypeBinding.inflate(layoutInflater, fl, false)
		binding = view
		return view.root
	}

	override fun obtainAnimations() = R.style.animations_popup_in_drop_out

	override fun initBaseData() {
		// For example, type 1 gives the second row the -0x9090a background and the enabled icon,
		// and the first row -0x20203 and the disabled icon; any other value besides 0 leaves both
		// rows unmarked.
		val type = parcel?.type ?: 0
		binding.flType1.setBackgroundColor(if (type == 0) -0x9090a else -0x20203)
		binding.flType2.setBackgroundColor(if (type == 1) -0x9090a else -0x20203)
		binding.tvType1.setCompoundDrawablesRelativeWithIntrinsicBounds(
			if (type == 0) R.drawable.icon_check_enable_small else R.drawable.icon_check_disable_small, 0, 0, 0
		)
		binding.tvType2.setCompoundDrawablesRelativeWithIntrinsicBounds(
			if (type == 1) R.drawable.icon_check_enable_small else R.drawable.icon_check_disable_small, 0, 0, 0
		)

		val selectType1 = View.OnClickListener { select(0) }
		binding.flType1.setOnClickListener(selectType1)
		binding.ivType1.setOnClickListener(selectType1)
		binding.tvType1.setOnClickListener(selectType1)

		val selectType2 = View.OnClickListener { select(1) }
		binding.flType2.setOnClickListener(selectType2)
		binding.ivType2.setOnClickListener(selectType2)
		binding.tvType2.setOnClickListener(selectType2)

		binding.tvCancel.setOnClickListener {
			dismiss()
		}
	}

	fun select(pic_content_open: Int) {
		// Dismisses first, so the dialog closes even without a Parcel; the session and labels
		// change only when a listener exists.
		dismiss()
		val activity = parcel?.listener
		if (activity != null) {
			Session.sSession.userInfo.user_service_agreement.pic_content_open = pic_content_open
			activity.mTvAgreementType.text = if (pic_content_open == 0) "默认签署" else "顾客可选"
			activity.mTvAgreementSubTitle.text = if (pic_content_open == 0) "签署协议时，默认同意照片授权" else "签署协议时，可选择是否同意授权"
		}
	}

	override fun onDataReceived(any: Any?) {
		// A null argument returns early and keeps any earlier parcel; a non-null value of another
		// type fails the cast with ClassCastException.
		parcel = any?.let { any as Parcel? } ?: return
	}

	// listener: the editor screen that shows the selected agreement type
	class Parcel(val type: Int, val listener: AgreementCustomerEditorActivity)

}
