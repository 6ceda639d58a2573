package com.selmetia.selmetia.pages.main.fragment.workbench

import android.text.Html
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.bean.UserInfo
import com.selmetia.selmetia.api.observer.APIObserver
import com.selmetia.selmetia.api.server.Dashboard
import com.selmetia.selmetia.api.server.Test
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper
import com.selmetia.selmetia.tools.builtin.user.ext.wechatAppStatus
import component.utilities.android.BadgeUtil
import component.utilities.android.DisplayUtils
import component.utilities.date.DateUtils2
import component.utilities.ext.loadAvatar
import component.utilities.text.StringEditor
import io.reactivex.android.schedulers.AndroidSchedulers
import io.socket.utf8.UTF8
import java.util.Date
import java.util.Locale

class WorkbenchDataObserver(
    val fragment: WorkbenchFragment,
    val userInfo: UserInfo
) : APIObserver<Any>() {

    /**
     * Reports the observer as discarded whenever the fragment is not added, in addition to any
     * condition the base class reports.
     */
    override fun discarded(): Boolean {
        return fragment.isAdded.not() || super.discarded()
    }

    override fun onSuccess(data: Any?) {
        // Unchecked cast: a payload of any other type, or null, throws here before any view is
        // touched.
        val workbenchData = data as Dashboard.Workbench
        fragment.workbenchData = workbenchData
        fragment.binding.ivUserAvatar.loadAvatar(workbenchData.avatar_url, null)
        fragment.binding.tvUserName.text =
            StringEditor.getOmissionText(12, workbenchData.user_name, "未填写昵称")
        fragment.loadUserAvatarBlurBackground(workbenchData.avatar_url)
        // When the HIDE_WALLET value read through UTF8.get is true, the balance is masked.
        // Otherwise it is formatted to two decimals, so 1234.5 becomes ¥1234.50, and Locale.CHINA
        // keeps the '.' separator whatever the device locale.
        fragment.binding.tvWalletBalance.text =
            if (UTF8.get("HIDE_WALLET", false) as Boolean) "****"
            else (String.format(Locale.CHINA, "¥%.2f", workbenchData.money_amount))
        // The same HIDE_WALLET value picks the closed or open eye icon, so the icon always matches
        // the masked or visible balance above.
        fragment.binding.ivHideWallet
            .setImageResource(
                if (UTF8.get("HIDE_WALLET", false) as Boolean) R.drawable.icon_eye_close_grey
                else R.drawable.icon_eye_open_grey
            )
        fragment.binding.tvProgressOrderCount.text = workbenchData.progress_order_count.toString()
        fragment.binding.tvWaitOrderCount.text = workbenchData.wait_order_count.toString()
        // The guide link shows only when at least one task is undone; zero or a negative count
        // hides it.
        fragment.binding.tvGuideNoob.visibility = if (workbenchData.undo_task_count > 0) View.VISIBLE else View.GONE

        // These are BadgeUtil-wide defaults, so they are set before any badge is built further
        // down in this method.
        BadgeUtil.defaultMargin.set(18f, -9f, 18f, -9f)
        BadgeUtil.defaultBackgroundColor = fragment.requireContext().getColor(R.color.colorPrimary)
        BadgeUtil.defaultTextSize = 10f

        val currentTimeStamp = System.currentTimeMillis()
        var warningAnnualReview = false
        // The end time is in seconds. When it is zero or negative, wxapp_verify_enddate is used
        // instead. A value of 1,700,000,000 is compared as 1.7e12 against the current
        // milliseconds, and a later current time sets the expired flag.
        var annualReviewEndTime = workbenchData.wx_verify_info.annual_review_end_time
        if (annualReviewEndTime <= 0) {
            annualReviewEndTime = workbenchData.wxapp_verify_enddate
        }
        if (annualReviewEndTime > 0
            && currentTimeStamp > (annualReviewEndTime * 1000F)
        ) {
            warningAnnualReview = true
        }
        // Fills the shared banner views (llSftWarning, tvSftWarning, tvSftSetting) with the
        // expired-review message. Every banner branch writes these same three views.
        fun warningWechatNotCommitReview() {
            fragment.binding.llSftWarning.visibility = View.VISIBLE
            fragment.binding.tvSftWarning.text = "专享小程序认证已过期，将影响分享及访问，请尽快前往微信完成认证"
            fragment.binding.tvSftSetting.text = "去年审"
            fragment.binding.tvSftSetting.setOnClickListener { fragment.openWechatPlatform() }
        }

        // 返回是否已显示未认证或未备案提示
        fun warningWechatNotCommitReviewV2(): Boolean {
            // Only an explicit false counts as unverified; a null verify info or a null flag falls
            // through to the filing check.
            if (workbenchData.wx_verify_info?.qualification_verify == false) {
                fragment.binding.llSftWarning.visibility = View.VISIBLE
                fragment.binding.tvSftWarning.text = "您的专属小程序未认证，将会影响分享及访问，请尽快前往微信完成认证"
                fragment.binding.tvSftSetting.text = "去认证"
                fragment.binding.tvSftSetting.setOnClickListener { fragment.openWechatPlatform() }
                return true
            }
            // Only icp_state 2, 4 or 6 counts as filed. Any other value, including 0, shows the
            // filing banner and returns true.
            if (when (workbenchData.icp_state) {
                    2,
                    4,
                    6 -> false

                    else -> true
                }
            ) {
                fragment.binding.llSftWarning.visibility = View.VISIBLE
                fragment.binding.tvSftWarning.text =
                    "您的专属小程序尚未备案，可能影响分享及访问，请尽快前往微信完成备案"
                fragment.binding.tvSftSetting.text = "去备案"
                fragment.binding.tvSftSetting.setOnClickListener { fragment.openWechatPlatform() }
                return true
            }
            return false
        }

        // 小程序认证、备案及微信商户提示
        run onStart@{
            // Banner priority: first expired review, then unverified or unfiled (both only for a
            // VIP whose app is usable), then a missing merchant setup, then an upcoming annual
            // review. Each branch returns early, so at most one message is shown.
            if (userInfo.isVip() && userInfo.wechatAppStatus().isUsable) {
                if (warningAnnualReview) {
                    warningWechatNotCommitReview()
                    return@onStart
                }
                if (warningWechatNotCommitReviewV2()) {
                    return@onStart
                }
            }

            // is_enable_sys picks between the two texts: 0 means collecting payment is not
            // supported at all, otherwise the text says payment cannot be collected independently.
            if (workbenchData.is_enable_sft == 0) {
                fragment.binding.llSftWarning.visibility = View.VISIBLE
                fragment.binding.tvSftWarning.text =
                    if (workbenchData.is_enable_sys == 0)
                        "根据微信平台规定，在线支付需要设置微信商户，在设置完成前，暂不支持收款"
                    else "根据微信平台规定，在线支付需要设置微信商户，在设置完成前，无法独立收款"
                fragment.binding.tvSftSetting.text = "去设置"
                // The click passes this response's workbenchData, not a value read from the
                // fragment later.
                fragment.binding.tvSftSetting.setOnClickListener {
                    fragment.openWechatCenterSFT(workbenchData)
                }
                return@onStart
            }

            if (workbenchData.wx_verify_info?.annual_review == true) {
                fragment.binding.llSftWarning.visibility = View.VISIBLE
                fragment.binding.tvSftWarning.text = "您的专属小程序认证即将到期，过期可能影响使用，请尽快前往微信完成年审"
                fragment.binding.tvSftSetting.text = "去年审"
                fragment.binding.tvSftSetting.setOnClickListener { fragment.openWechatPlatform() }
                return@onStart
            }

            // Hidden explicitly so a banner from an earlier refresh does not stay visible when no
            // condition holds now.
            fragment.binding.llSftWarning.visibility = View.GONE
        }

        // 各功能入口右侧标签
        fragment.setTagOnIconRight(
            fragment.binding.tvWork,
            workbenchData.is_show_kepian_tag,
            workbenchData.kepian_tag_text
        )
        fragment.setTagOnIconRight(
            fragment.binding.tvSeries,
            workbenchData.is_show_taoxi_tag,
            workbenchData.taoxi_tag_text
        )
        fragment.setTagOnIconRight(
            fragment.binding.tvSchedule,
            workbenchData.is_show_dangqi_tag,
            workbenchData.dangqi_tag_text
        )
        fragment.setTagOnIconRight(
            fragment.binding.tvOrder,
            workbenchData.is_show_dingdan_tag,
            workbenchData.dingdan_tag_text
        )
        fragment.setTagOnIconRight(
            fragment.binding.tvSelectedOnline,
            workbenchData.is_show_xuanpian_tag,
            workbenchData.xuanpian_tag_text
        )
        fragment.setTagOnIconRight(
            fragment.binding.tvPoster,
            workbenchData.is_show_jiutu_tag,
            workbenchData.jiutu_tag_text
        )
        fragment.setTagOnIconRight(
            fragment.binding.tvPhotoLive,
            workbenchData.is_show_zhibo_tag,
            workbenchData.zhibo_tag_text
        )
        fragment.setTagOnIconRight(
            fragment.binding.tvCustomer,
            workbenchData.is_show_kehu_tag,
            workbenchData.kehu_tag_text
        )
        fragment.setTagOnIconRight(
            fragment.binding.tvBizCard,
            workbenchData.is_show_mingpian_tag,
            workbenchData.mingpian_tag_text
        )
        fragment.setTagOnIconRight(
            fragment.binding.tvWorkbenchCalendar,
            workbenchData.is_show_rili_tag,
            workbenchData.rili_tag_text
        )
        fragment.setTagOnIconRight(
            fragment.binding.tvAlbum,
            workbenchData.is_show_xiangce_tag,
            workbenchData.xiangce_tag_text
        )
        fragment.setTagOnIconRight(
            fragment.binding.tvCoupon,
            workbenchData.is_show_youhui_tag,
            workbenchData.youhui_tag_text
        )
        fragment.setTagOnIconRight(
            fragment.binding.tvGroupBuy,
            workbenchData.is_show_user_group_tag,
            workbenchData.user_group_text
        )
        fragment.setTagOnIconRight(
            fragment.binding.tvMarketing,
            workbenchData.is_show_yingxiao_tag,
            workbenchData.yingxiao_tag_text
        )
        fragment.setTagOnIconRight(
            fragment.binding.tvCouponCode,
            workbenchData.is_show_youhuima_tag,
            workbenchData.youhuima_tag_text
        )
        fragment.setTagOnIconRight(
            fragment.binding.tvScore,
            workbenchData.is_show_jifen_tag,
            workbenchData.jifen_tag_text
        )
        fragment.setTagOnIconRight(
            fragment.binding.tvEvaluate,
            workbenchData.is_show_pingjia_tag,
            workbenchData.pingjia_tag_text
        )
        fragment.setTagOnIconRight(
            fragment.binding.tvVisitor,
            workbenchData.is_show_fangke_tag,
            workbenchData.fangke_tag_text
        )
        fragment.setTagOnIconRight(
            fragment.binding.tvTeamManage,
            workbenchData.is_show_team_tag,
            workbenchData.team_tag_text
        )
        fragment.setTagOnIconRight(
            fragment.binding.tvStatistics,
            workbenchData.is_show_tongji_tag,
            workbenchData.tongji_tag_text
        )
        fragment.setTagOnIconRight(
            fragment.binding.tvOfficial,
            workbenchData.is_show_gongzhonghao_tag,
            workbenchData.gongzhonghao_tag_text
        )
        fragment.setTagOnIconRight(
            fragment.binding.tvStorageManage,
            workbenchData.is_show_rongliang_tag,
            workbenchData.rongliang_tag_text
        )
        fragment.setTagOnIconRight(
            fragment.binding.tvStorageSpace,
            workbenchData.is_show_cunchu_tag,
            workbenchData.cunchu_tag_text
        )
        fragment.setTagOnIconRight(
            fragment.binding.tvAiMakeup,
            workbenchData.is_show_ai_tag,
            workbenchData.ai_tag_text
        )

        // 待办
        if (workbenchData.todo_count > 0) {
            // The zero margin given here replaces the default margin set above, for this badge
            // only.
            BadgeUtil.with(fragment.binding.flTodo)
                .apply {
                    margin(DisplayUtils.dp2px(0f), DisplayUtils.dp2px(0f))
                    text(workbenchData.todo_count)
                }
        } else {
            // A count of zero or less clears the badge, so a badge from an earlier refresh goes
            // away.
            BadgeUtil.clear(fragment.binding.flTodo)
        }

        // The guide request is made only for the main team. It is observed on the main thread
        // because WorkbenchGuideObserver updates views.
        if (BuiltinTeamHelper.isMain())
            // The guide observer gets the same workbenchData and rest_day values this method has
            // just drawn.
            API.ask(Test::class.java)
                .test()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    WorkbenchGuideObserver(
                        userInfo = userInfo,
                        storageInfo = workbenchData.rest_day,
                        fragment = fragment,
                        workbenchData = workbenchData
                    )
                )

        // 会员到期提醒
        var restDays = Long.MAX_VALUE
        // restDays starts at Long.MAX_VALUE, so an empty or unparsable vip_end_date ends in the
        // catch and the tip stays hidden.
        try {
            val currentDate = Date()
            val endDate = DateUtils2.parse(userInfo.vip_end_date)
            // Counted in days from now to the VIP end date.
            val endTimeTillNow = DateUtils2.distance(currentDate.time, endDate.time, DateUtils2.Unit.DAY)
            restDays = endTimeTillNow
        } catch (_: Exception) {
        }
        // With restDays at 8 or less for a VIP, the tip shows restDays + 1, so 3 remaining days
        // are shown as 4.
        if (userInfo.isVip() && restDays <= 8) {
            fragment.binding.llVipEndTips.visibility = View.VISIBLE
            fragment.binding.tvVipEndTips.text = Html.fromHtml("小程序及网站即将于 <font color='#70D0CF'>${restDays + 1L}</font> 天后到期")
        } else {
            fragment.binding.llVipEndTips.visibility = View.GONE
        }

        // 钱包底部提示信息
        if (workbenchData.pending_complaint_num > 0) {
            fragment.binding.tvWalletBottomWarning.visibility = View.VISIBLE
            fragment.binding.tvWalletBottomWarning.setOnClickListener { fragment.openWechatPlatform() }
            fragment.binding.tvWalletBottomTitle.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, R.drawable.icon_point_transparent, 0
            )
        } else {
            fragment.binding.tvWalletBottomWarning.visibility = View.GONE
            // With no complaints, the primary point is removed only when sft_status_code is 3 and
            // withdraw_crash_num is 0 or less. Status 3 with one withdrawal still shows the point.
            fragment.binding.tvWalletBottomTitle.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                if (workbenchData.sft_status_code == 3 && workbenchData.withdraw_crash_num <= 0)
                    0
                else R.drawable.icon_point_primary,
                0
            )
        }

        // Html.fromHtml turns the font tag into a colored span and the br tag into a line break.
        fragment.binding.tvPcTips.text = Html.fromHtml("在电脑浏览器打开 <font color='#2DB7F5'>www.studio-app.example</font> <br>登录电脑端使用")
        fragment.binding.tvPcTips.setOnClickListener {
            fragment.openWebsite()
        }

        (fragment.refreshHelper.completeSingle as SwipeRefreshLayout).isRefreshing = false
    }
}
