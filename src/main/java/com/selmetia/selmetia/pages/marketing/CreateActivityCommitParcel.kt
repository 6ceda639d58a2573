/*
 * Commit callback that MarketingResultDialog passes to SeriesEditorActivity. On commit it shows a
 * type 0 MarketingResultDialog over MarketingActivity, whose negative button switches to the
 * promotion list.
 */
package com.selmetia.selmetia.pages.marketing

import com.selmetia.selmetia.app.workbench.series.SeriesEditorActivity
import com.selmetia.selmetia.common.dialog.CommonDialog
import component.ui.app.fragment.BaseDialogFragment
import component.utilities.android.DataIntent
import com.selmetia.selmetia.app.workbench.series.`SeriesEditorActivity$Parcel`

class CreateActivityCommitParcel(private val activity: MarketingActivity) : `SeriesEditorActivity$Parcel`(null) {
	override fun onCommit() {
		val supportFragmentManager = activity.supportFragmentManager
		val parcel = MarketingResultDialog(activity, 0)
		val fragment: BaseDialogFragment = CommonDialog()
		DataIntent.post(fragment, parcel)
		fragment.show(supportFragmentManager, "")
	}
}
