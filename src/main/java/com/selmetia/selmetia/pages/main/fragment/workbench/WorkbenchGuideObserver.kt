/*
 * Decides whether the workbench guide banner shows, and fills its text, action label and tag
 * colour. The result is read as a Test.Group, and the banner appears only when its dashboardGuide
 * is 1 and neither delay check holds. VIP users see overdue-traffic or full-storage warnings
 * before the workbench guide. Non-VIP users see warnings keyed on days since vip_end_date. Every
 * other case falls back to the fragment's guide content and WorkbenchFragment.getGuideOption.
 */
package com.selmetia.selmetia.pages.main.fragment.workbench

import android.annotation.SuppressLint
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.os.BundleCompat
import androidx.tracing.Trace
import com.selmetia.selmetia.api.bean.UserInfo
import com.selmetia.selmetia.api.observer.APIObserver
import com.selmetia.selmetia.api.server.Dashboard
import com.selmetia.selmetia.api.server.Storage
import com.selmetia.selmetia.api.server.Test
import component.utilities.android.TextSpanUtils
import component.utilities.date.DateUtils2
import io.socket.utf8.UTF8
import kotlin.math.abs

@SuppressLint("SetTextI18n")
class WorkbenchGuideObserver(
	private val userInfo: UserInfo,
	private val storageInfo: Storage.StorageInfo,
	private val fragment: WorkbenchFragment,
	private val workbenchData: Dashboard.Workbench,
) : APIObserver<Any>() {

	@SuppressLint("SetTextI18n")
	override fun onSuccess(data: Any?) {
		// A result of any other type throws ClassCastException here.
		val group = data as Test.Group
		val isActivatedUser = group.dashboardGuide == 1
		val isDelayedUser = Trace.is2() || UTF8.get("sc_workbench_mini_program_tips", false) as Boolean
		if (isActivatedUser && !isDelayedUser) {
			var content: CharSequence? = null
			var option: String? = null
			// The else branches keep this default tag colour because they don't set their own.
			@ColorInt var tagBagColor = -0xff7b77
			if (userInfo.isVip) {
				// Branch order matters: a positive video_expire_day wins over the expired-storage
				// flag, and that flag wins over the workbench status.
				when {
					storageInfo.video_expire_day > 30 -> {
						tagBagColor = -757387
						// The message is the same as in the next branch, and only the tag colour
						// changes past 30 overdue days. The highlight end grows with the digit
						// count, so 45 days gives 2 + 10 = 12.
						content = BundleCompat.parseFontColor(
							"视频流量已欠费  ${storageInfo.video_expire_day}  天，超过30天将自动停止播放，为避免影响使用，请及时扩容。",
							TextSpanUtils.FontColorConfig(-0xcccccd, -0x190001, 8, storageInfo.video_expire_day.toString().length + 10)
						)
						option = "立即扩容"
					}
					storageInfo.video_expire_day > 0 -> {
						tagBagColor = -343980
						content = BundleCompat.parseFontColor(
							"视频流量已欠费  ${storageInfo.video_expire_day}  天，超过30天将自动停止播放，为避免影响使用，请及时扩容。",
							TextSpanUtils.FontColorConfig(-0xcccccd, -0x190001, 8, storageInfo.video_expire_day.toString().length + 10)
						)
						option = "立即扩容"
					}
					storageInfo.is_storage_expired == 1 -> {
						tagBagColor = -757387
						content = Html.fromHtml("您当前存储空间已超出，无法继续上传，为避免影响使用，请尽清理或扩容~")
						option = "立即处理"
					}
					workbenchData.showInWorkbench() -> {
						// A sft_status_code of -1 gets the over-30-day colour, and any other code
						// gets the 1 to 30 day colour.
						@ColorInt val payStatusColor: Int = if (workbenchData.sft_status_code == -1) -757387 else -343980
						tagBagColor = payStatusColor
						content = fragment.getGuideContent(workbenchData, userInfo)
						option = WorkbenchFragment.getGuideOption(workbenchData, userInfo)
					}
					else -> {
						content = fragment.getGuideContent(workbenchData, userInfo)
						option = WorkbenchFragment.getGuideOption(workbenchData, userInfo)
					}
				}
			} else {
				val vipEndDate = DateUtils2.parse(userInfo.vip_end_date)
				// (-13L until 0L) covers -13 through -1, so -14 reaches the next branch and 0 or
				// more falls to else.
				when (val distance = DateUtils2.distance(vipEndDate, DateUtils2.Unit.DAY)) {
					in (-13L until 0L) -> {
						val distancePositive = abs(distance)
						val daysToCleanup = 14 - abs(distance)
						// For a distance of -3, the text shows 3 days expired and 14 - 3 = 11 days
						// left. Both highlight indices follow the digit count, giving 1 + 13 = 14
						// and 1 + 16 + 1 = 18.
						content = BundleCompat.parseFontColor(
							"您的VIP已过期 $distancePositive 天，  $daysToCleanup  天后将自动清除订单底片，仅保留精修片，请尽快续费或备份",
							TextSpanUtils.FontColorConfig(
								-0xcccccd,
								-0x190001,
								abs(distance).toString().length + 13,
								abs(distance).toString().length + 16 + abs(distance).toString().length
							)
						)
						option = "立即续费"
						tagBagColor = -343980
					}
					-14L -> {
						content = BundleCompat.parseFontColor(
							"您的VIP已过期  ${abs(distance)}  天，将自动清除订单底片，仅保留精修片，请尽快续费或备份",
							TextSpanUtils.FontColorConfig(-0xcccccd, -0x190001, 9, abs(distance).toString().length + 11)
						)
						option = "立即续费"
						tagBagColor = -757387
					}
					else -> {
						content = fragment.getGuideContent(workbenchData, userInfo)
						option = WorkbenchFragment.getGuideOption(workbenchData, userInfo)
					}
				}
			}
			fragment.binding.tvGuideContent.run {
				// LinkMovementMethod lets link spans in the content respond to taps.
				movementMethod = LinkMovementMethod.getInstance()
				text = content
			}
			fragment.binding.tvGuideIntroduce.run {
				bgColor = tagBagColor
				text = option
			}
			fragment.binding.llWorkbenchGuide.visibility = View.VISIBLE
		} else {
			fragment.binding.llWorkbenchGuide.visibility = View.GONE
		}
	}
}
