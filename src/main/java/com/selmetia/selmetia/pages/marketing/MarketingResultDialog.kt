/*
 * Supplies the text and button handling for the promotion CommonDialog, in two variants chosen by
 * type. Type 1 has a title, and its confirm button opens SeriesEditorActivity with a
 * CreateActivityCommitParcel. Type 0 is shown after that commit, and its negative button switches
 * MarketingActivity's pager to the list page.
 */
package com.selmetia.selmetia.pages.marketing

import com.selmetia.selmetia.app.workbench.series.SeriesEditorActivity
import com.selmetia.selmetia.common.dialog.CommonDialog

class MarketingResultDialog : CommonDialog.Parcel {

	private val activity: MarketingActivity
	private val type: Int

	/**
	 * Both constructors are private, so instances come only from the companion invoke. This form
	 * adds a title and the other leaves it out.
	 */
	private constructor(
		activity: MarketingActivity,
		type: Int,
		title: String,
		content: String,
		positive: String,
		negative: String,
	) : super(title, content, positive, negative) {
		this.activity = activity
		this.type = type
	}

	private constructor(
		activity: MarketingActivity,
		type: Int,
		content: String,
		positive: String,
		negative: String,
	) : super(content, positive, negative) {
		this.activity = activity
		this.type = type
	}

	override fun onNegative() {
		when (type) {
			0 -> {
				activity.binding.vpWork.setCurrentItem(1)
			}
			1 -> { // 取消

			}
			else -> {}
		}
	}

	override fun onPositive() {
		when (type) {
			0 -> { // 立刻生成

			}
			1 -> { // 确定
				SeriesEditorActivity.start(activity, CreateActivityCommitParcel(activity))
			}
			else -> {}
		}
	}

	companion object {
		// Type 1 asks to create a first promotion, any other type reports a saved one
		operator fun invoke(activity: MarketingActivity, type: Int): MarketingResultDialog =
			if (type == 1) {
				MarketingResultDialog(activity, type, "提示", "您尚未创建任何促销活动，是否前往创建？", "确定", "取消")
			} else {
				MarketingResultDialog(activity, type, "保存成功！快去生成活动海报吧~", "立刻生成", "前往列表")
			}
	}

}
