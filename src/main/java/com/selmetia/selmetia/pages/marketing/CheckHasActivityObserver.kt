/*
 * Handles the check for existing promotions for one poster from MarketingActivity. An empty list
 * opens a dialog offering to create the first promotion, and otherwise the selection screen opens
 * with the poster id.
 */
package com.selmetia.selmetia.pages.marketing

import android.content.Intent
import com.selmetia.selmetia.app.workbench.marketing.SelectActivityActivity
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import component.ui.app.fragment.BaseDialogFragment
import component.utilities.android.DataIntent

class CheckHasActivityObserver(
	private val activity: MarketingActivity,
	private val posterId: Int,
	private val progressDialog: CommonProgressDialog,
) : SelmeTiaActivity.ActivityObserver<Any?>(activity, 0.toByte()) {

	override fun onComplete(success: Boolean) {
		super.onComplete(success)
		// This runs after super.onComplete whether or not the call succeeded, so the progress
		// dialog also closes on failure.
		progressDialog.dismiss()
	}

	override fun onSuccess(data: Any?) {
		val list = data as List<*>
		if (list.isEmpty()) {
			val supportFragmentManager = activity.supportFragmentManager
			// Type 1 makes the dialog the create-first-promotion prompt.
			val parcel = MarketingResultDialog(activity, 1)
			val fragment: BaseDialogFragment = CommonDialog()
			DataIntent.post(fragment, parcel)
			fragment.show(supportFragmentManager, "")
		} else {
			val intent = Intent(activity, SelectActivityActivity::class.java)
			intent.putExtra("poster_id", posterId)
			activity.startActivity(intent)
		}
	}

}
