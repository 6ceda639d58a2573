/*
 * Routes the results of many unrelated API calls to the screens that made them, all through one
 * APIObserver subclass. The constructor stores an owner object and a classId byte. Each override
 * switches on classId, casts owner to the screen type expected for that id, and updates it.
 * discarded adds a check only for classId 1, onFailure customises only 23 and 25, and onSuccess
 * has branches for 0 through 26, with any other id falling to the ModifyWorkFragment watermark
 * update. A caller must pair each classId with the matching owner type, because a mismatch throws
 * ClassCastException only when the callback arrives.
 */
package com.selmetia.selmetia.view

import android.content.Intent
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import android.widget.Switch
import android.widget.TextView
import androidx.activity.`SystemBarStyle$Companion$$ExternalSyntheticLambda0`
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.math.MathUtils
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.bean.OrderDetailsInfo
import com.selmetia.selmetia.api.bean.UserInfo
import com.selmetia.selmetia.api.bean.message.MessageGroupBean
import com.selmetia.selmetia.api.bean.team.TeamPermissionTable
import com.selmetia.selmetia.api.observer.APIObserver
import com.selmetia.selmetia.api.server.Dashboard
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.pages.main.fragment.workbench.WorkbenchFragment
import com.selmetia.selmetia.pages.main.fragment.workbench.WorkbenchFragmentLambda0
import com.selmetia.selmetia.pages.main.fragment.workbench.WorkbenchFragmentRequestWorkbenchData1
import com.selmetia.selmetia.pages.message.notification.MsgNotificationActivity
import com.selmetia.selmetia.pages.message.notification.fragment.MsgMarketListFragment
import com.selmetia.selmetia.pages.message.notification.fragment.MsgNotificationListFragment
import com.selmetia.selmetia.pages.message.visitor.VisitorSettingActivity
import com.selmetia.selmetia.pages.module.setting.AccountManageActivity
import com.selmetia.selmetia.pages.order.detail.OrderDetailActivity
import com.selmetia.selmetia.pages.order.detail.dialog.OrderPaymentDetailsDialog
import com.selmetia.selmetia.pages.order.detail.dialog.OrderSeriesServerDetailDialog
import com.selmetia.selmetia.pages.order.detail.fragment.OrderDetailBasicInfoFragment
import com.selmetia.selmetia.pages.order.detail.fragment.OrderDetailTopStatusTipsFragment
import com.selmetia.selmetia.pages.order.edit.dialog.OrderModifyConfirmDialog
import com.selmetia.selmetia.pages.order.setting.OrderTipsAutoCancelActivity
import com.selmetia.selmetia.pages.order.setting.OrderTipsOriginRemindActivity
import com.selmetia.selmetia.pages.order.setting.selecttip.OrderSettingSelectTipGlobalActivity
import com.selmetia.selmetia.pages.order.setting.selecttip.SelectTipHelper
import com.selmetia.selmetia.pages.schedule.ScheduleFragmentLambda0
import com.selmetia.selmetia.pages.schedule.ScheduleSettingsActivity
import com.selmetia.selmetia.pages.schedule.ScheduleSettingsActivityLambda0
import com.selmetia.selmetia.pages.schedule.ScheduleSettingsActivityLambda10
import com.selmetia.selmetia.pages.schedule.ScheduleSettingsActivityInitBaseData2Lambda0
import com.selmetia.selmetia.pages.series.edit.specification.SeriesSpecificationDetailActivity
import com.selmetia.selmetia.pages.user.info.dialog.UserInfoEditProfileDouyinDialog
import com.selmetia.selmetia.pages.user.wechatapp.WechatAppSplashSettingActivity
import com.selmetia.selmetia.pages.user.wechatapp.PreviewDialog
import com.selmetia.selmetia.pages.wallet.WalletWithdrawActivity
import com.selmetia.selmetia.pages.wallet.WalletWithdrawActivityPreCheckAccount1
import com.selmetia.selmetia.pages.wallet.WalletWithdrawResultActivity
import com.selmetia.selmetia.pages.wallet.dialog.WithdrawVerifyDialog
import com.selmetia.selmetia.pages.work.adapter.`WorkTopSortAdapter$$ExternalSyntheticLambda0`
import com.selmetia.selmetia.pages.work.category.WorkCategoryManageActivity
import com.selmetia.selmetia.pages.work.common.WorkPublicSettingActivity
import com.selmetia.selmetia.pages.work.edit.fragment.ModifyWorkFragment
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession
import com.selmetia.selmetia.tools.builtin.user.BuiltinUserWechatAppTool
import com.selmetia.selmetia.tools.builtin.user.ext.WechatAppStatus
import com.selmetia.selmetia.tools.builtin.user.ext.wechatAppStatus
import com.selmetia.selmetia.tools.builtin.user.ext.wechatAppUsingType
import component.ui.app.fragment.BaseDialogFragment
import component.utilities.android.BadgeUtil
import component.utilities.android.DataIntent
import component.utilities.text.StringEditor
import io.reactivex.android.schedulers.AndroidSchedulers
import io.socket.parseqs.ParseQS
import org.dranetix.openid.a

/**
 * owner is typed Any and checked only by the casts inside each branch, and classId picks the
 * branch in every override. Both are vals, so an instance keeps one behaviour for its whole life.
 * Cases 1 and 15 start further requests from inside onSuccess, so one response can lead to a
 * second observer being created.
 */
class VideoPlayerObserver(val owner: Any, val classId: Byte) : APIObserver<Any>() {
    /**
     * Only classId 1 adds its own condition. Every other id uses the base class's answer
     * unchanged.
     */
    override fun discarded(): Boolean {
        return when (classId) {
            // The || short-circuits, so once the WorkbenchFragment is no longer added the result
            // counts as discarded without consulting super. super is asked only while the fragment
            // is still attached.
            1.toByte() -> !(owner as WorkbenchFragment).isAdded || super.discarded()
            else -> super.discarded()
        }
    }

    /**
     * Failures for ids other than 23 and 25 go straight to the base handler. Id 26 is listed but
     * does the same as the default branch.
     */
    override fun onFailure(message: String) {
        when (classId) {
            23.toByte() -> {
                val activity = owner as WalletWithdrawActivity
                // tvPrice is re-enabled before any branching, so both the dialog path and the
                // fallback path restore it. The success branch for 23 does the same before leaving
                // the screen.
                MathUtils.setEnabledStatus(activity.binding.tvPrice as AppCompatTextView, true)
                // This is a plain substring test on the server's message text for the word for
                // cash-out. Only messages containing it get the custom dialog; every other failure
                // goes to the base handler.
                if (message.contains("套现")) {
                    val supportFragmentManager = activity.supportFragmentManager
                    val parcel = WalletWithdrawActivityPreCheckAccount1(activity, 3)
                    val fragment: BaseDialogFragment = CommonDialog()
                    // The parcel is posted to the dialog through DataIntent before show is called.
                    // The CommonDialog uses in case 25 below and in success case 22 follow the
                    // same order.
                    DataIntent.post(fragment, parcel)
                    fragment.show(supportFragmentManager, "")
                } else {
                    super.onFailure(message)
                }
            }
            // For id 25 every failure message is shown in a CommonDialog titled "提示" with a single
            // "知道了" button, and super is never called. As a result, the base failure handling is
            // skipped entirely for this id.
            25.toByte() -> {
                val supportFragmentManager = (owner as WorkCategoryManageActivity).supportFragmentManager
                val fragment: BaseDialogFragment = CommonDialog()
                DataIntent.post(fragment, CommonDialog.Parcel("提示", message, "知道了", null))
                fragment.show(supportFragmentManager, "")
            }
            26.toByte() -> super.onFailure(message)
            else -> super.onFailure(message)
        }
    }

    /**
     * result is nullable, but most branches cast it with a plain as. A null or wrongly typed
     * result therefore throws in those branches. Branches 4, 5, 7, 8, 10, 11, 14, 15, 17, 18, 21,
     * 24, 26 and the default do not read result.
     */
    override fun onSuccess(result: Any?) {
        when (classId) {
            // The format uses %d for mCostType and mExternalId and %s for mVideoUrl. The two %d
            // fields must hold integral values, or String.format throws
            // IllegalFormatConversionException.
            0.toByte() -> {
                val player = owner as VideoPlayer
                String.format(
                    "记录video播放 cost_type:%d, video_url:%s, external_id:%d ",
                    player.mCostType,
                    player.mVideoUrl,
                    player.mExternalId
                )
            }
            // The VIP info is applied to the fragment first. Only then is the workbench request
            // started, and its subscriber is given both the fragment and the same vipInfo.
            1.toByte() -> {
                val vipInfo = result as UserInfo
                // 获取用户信息成功
                val fragment = owner as WorkbenchFragment
                fragment.updateVipInfo(vipInfo)
                // observeOn(mainThread) makes the workbench subscriber run on the UI thread,
                // whichever thread the request completes on.
                API.ask(Dashboard::class.java).workbench()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(WorkbenchFragmentRequestWorkbenchData1(fragment, vipInfo))
            }
            2.toByte() -> {
                val config = result as TeamPermissionTable
                // The permission table is stored on the shared BuiltinTeamSession before the owner
                // callback runs. Any code the callback reaches can therefore read the new config
                // from the singleton.
                BuiltinTeamSession.getInstance().mConfig = config
                (owner as WorkbenchFragmentLambda0).run()
            }
            3.toByte() -> {
                val msgType = result as MessageGroupBean
                val activity = owner as MsgNotificationActivity
                // The badges are skipped once the activity is destroyed, so a late response does
                // not touch the views of a finished screen.
                if (!activity.isDestroyed) {
                    // Two badges are shown: the flows image gets unread_count_reverse and the
                    // providers image gets unread_count_market.
                    BadgeUtil.show(activity.binding.flows as AppCompatImageView, msgType.unread_count_reverse)
                    BadgeUtil.show(activity.binding.providers as AppCompatImageView, msgType.unread_count_market)
                }
            }
            // Cases 4 and 5 ignore result and only ask their list fragment to refresh.
            4.toByte() -> (owner as MsgMarketListFragment).refresh()
            5.toByte() -> {
                (owner as MsgNotificationListFragment).refresh()
            }
            // The UserInfo is passed to the base onSuccess first, and only then to the activity's
            // refreshVisitorPassword. Cases 13, 16, 20 and 25 also call super before touching the
            // screen.
            6.toByte() -> {
                val info = result as UserInfo
                super.onSuccess(info)
                (owner as VisitorSettingActivity).refreshVisitorPassword(info)
                a.show("修改成功")
            }
            // After the unbind succeeds, the activity's onResume is called directly to re-run its
            // resume logic without waiting for a lifecycle change.
            7.toByte() -> {
                a.show("解绑成功")
                (owner as AccountManageActivity).onResume()
            }
            // requireActivity is called before dismiss. The cast assumes the payment dialog is
            // always hosted by an OrderDetailActivity, which then reloads the order.
            8.toByte() -> {
                a.show("操作成功")
                val dialog = owner as OrderPaymentDetailsDialog
                (dialog.requireActivity() as OrderDetailActivity).refreshOrderDetail()
                dialog.dismiss()
            }
            // Fills the series detail dialog from an OrderDetailsInfo. A series_type of 1 chooses
            // the photo layout; any other value chooses the video layout. The shared rows that
            // follow are filled either way.
            9.toByte() -> {
                val orderDetail = result as OrderDetailsInfo
                val dialog = owner as OrderSeriesServerDetailDialog

                // Both colours come from the dialog's companion, and every checked/unchecked state
                // in this branch uses them.
                val unCheckColor = OrderSeriesServerDetailDialog.unCheckColor
                val checkColor = OrderSeriesServerDetailDialog.checkColor

                dialog.binding.run {
                    // In the photo layout, counts are shown in sheets. For example, photo_num 30
                    // shows "30张" and decorate_num 10 shows "10张". give_type 1 means all originals
                    // are given; any other value means only retouched photos.
                    if (orderDetail.series_type == 1) {
                        tvFullDateMode.setText("拍摄")
                        ivCountDownTips.setImageResource(R.drawable.ic_series_item_2)
                        (swEnableUnsure as PBTextView).setText(String.format("%d张", orderDetail.photo_num))

                        (rvMomentTag as AppCompatTextView).setText("精修")
                        (groupDailyCount as AppCompatImageView).setImageResource(R.drawable.ic_series_item_3)
                        (rlSure as PBTextView).setText(String.format("%d张", orderDetail.decorate_num))

                        (tvSureMode as AppCompatTextView).setText(if (orderDetail.give_type == 1) "底片全送" else "仅送精修片")
                        (groupCustom as AppCompatImageView).setImageResource(R.drawable.ic_series_item_5)
                        (rlFullDate as PBTextView).text = dialog.getString(R.string.icon_cbx_1)
                        (rlFullDate as PBTextView).setTextColor(checkColor)
                    } else {
                        // In the video layout, photo_num is passed through ParseQS.toChineseNumStr
                        // and followed by "机位". decorate_num becomes minutes, so 15 shows "15分钟".
                        tvFullDateMode.setText("机位")
                        ivCountDownTips.setImageResource(R.drawable.ic_series_shot_position)
                        (swEnableUnsure as PBTextView).setText(String.format("%s机位", ParseQS.toChineseNumStr(orderDetail.photo_num)))

                        (rvMomentTag as AppCompatTextView).setText("成片时长")
                        (groupDailyCount as AppCompatImageView).setImageResource(R.drawable.ic_series_video_time)
                        (rlSure as PBTextView).setText(String.format("%d分钟", orderDetail.decorate_num))

                        (tvSureMode as AppCompatTextView).setText("交付方式")
                        (rlFullDate as PBTextView).text = when(orderDetail.give_type) {
                            // give_type 2 shows the cloud-drive label and 3 shows the free text in
                            // other_give_type. Any other value, including 1, falls back to the
                            // USB-drive label.
                            2 -> "网盘"
                            3 -> orderDetail.other_give_type
                            else -> "U盘"
                        }
                        (groupCustom as AppCompatImageView).setImageResource(R.drawable.ic_series_other_give_type)
                        (rlFullDate as PBTextView).setTextColor(dialog.requireContext().getColor(R.color.textTitle))
                    }

                    (swMakeSchedulePublic as PBTextView).text = orderDetail.dic_series_work_time.name
                    (swMakeSchedulePublic as PBTextView).text = String.format("%s", orderDetail.workTimeText)
                    (rlFullTimes as PBTextView).setTextColor(if (orderDetail.is_makeup == 1) checkColor else unCheckColor)

                    //设置妆容
                    if (orderDetail.dress_num == 0) {
                        (rlCountDown as PBTextView).text = dialog.getString(R.string.icon_cbx_1)
                    } else {
                        (rlCountDown as PBTextView).text = if (TextUtils.isEmpty(orderDetail.dress_num_text)) {
                            "${orderDetail.dress_num}套"
                        } else {
                            // A non-empty dress_num_text replaces the "N套" form, so dress_num 2
                            // with empty text shows "2套". With empty text the colour is checkColor
                            // whenever dress_num is positive. Custom text is always drawn in
                            // textTitle.
                            orderDetail.dress_num_text
                        }
                        (rlCountDown as PBTextView).setTextColor(if (TextUtils.isEmpty(orderDetail.dress_num_text)) (if (orderDetail.dress_num > 0) checkColor else unCheckColor) else dialog.requireActivity().getColor(R.color.textTitle))
                    }

                    //占位商品
                    tvEnableUnsureTips.setVisibility(if (TextUtils.isEmpty(orderDetail.other_product)) View.GONE else View.VISIBLE)
                    // The same other_product text goes into both tvCountDown and tvCountDownDesc.
                    // The line above hides tvEnableUnsureTips whenever that text is empty.
                    tvCountDown.setText(orderDetail.other_product)
                    tvCountDownDesc.setText(orderDetail.other_product)

                    //退订政策
                    val content: String = dialog.getString(if (orderDetail.refund_type == 1) R.string.tips_series_policy_content1 else R.string.tips_series_policy_content2)
                    // In the Kotlin string "\\n" is backslash-n, which as a regex matches a real
                    // newline. Each line break in the policy resource therefore becomes <br>,
                    // because Html.fromHtml would otherwise fold newlines into spaces.
                    val html: String = content.replace("\\n".toRegex(), "<br>")
                    // When is_hide_refund is 1, this version holds only the red hidden-policy
                    // notice and drops the policy text. In any other case it holds an empty red
                    // span followed by the full policy.
                    val policyHtml3: Spanned = Html.fromHtml(String.format(
                        "<font color='#F47175'>%s</font>%s", if (orderDetail.is_hide_refund == 1) "该套系已设置为隐藏退订政策<br><br>" else "", if (orderDetail.is_hide_refund == 1) "" else html
                    ))
                    // Unlike policyHtml3, this version always keeps the policy text. It only adds
                    // the red notice in front when is_hide_refund is 1.
                    val policyHtml: Spanned = Html.fromHtml(String.format(
                        "<font color='#F47175'>%s</font>%s", if (orderDetail.is_hide_refund != 1) "" else "该套系已设置为隐藏退订政策<br><br>", html
                    ))
                    // tvFullTimesMode gets the variant that omits the policy when it is hidden,
                    // while tvMomentSetting gets the variant that keeps it.
                    tvFullTimesMode.setText(policyHtml3)
                    (tvMomentSetting as AppCompatTextView).setText(policyHtml)

                    //套系详情更多配置展开/收起
                    tvEnableUnsureTips.setText(if (dialog.isDetailsExpand) "收起" else "展开")
                    (tvOpenDays as AppCompatTextView).setText(if (dialog.isRefundExpand) "收起" else "展开")

                    // When is_standard_mode is 1, swReserve is hidden and the group is fully
                    // opaque with its click listener cleared. Otherwise swReserve shows, the group
                    // is dimmed to 0.3 and it gets a listener built with 6.
                    if (orderDetail.is_standard_mode == 1) {
                        swReserve.setVisibility(View.GONE)
                        groupOpenSetting.setAlpha(1f)
                        groupOpenSetting.setOnClickListener(null)
                    } else {
                        swReserve.setVisibility(View.VISIBLE)
                        groupOpenSetting.setAlpha(0.3f)
                        groupOpenSetting.setOnClickListener(`WorkTopSortAdapter$$ExternalSyntheticLambda0`(6))
                    }
                }
            }
            // Cases 10 and 11 reach the order detail activity through their fragment's
            // getDetailActivity and reload the whole order after the action succeeds.
            10.toByte() -> {
                a.show("线下已收尾款")
                (owner as OrderDetailBasicInfoFragment).getDetailActivity().refreshOrderDetail()
            }
            11.toByte() -> {
                a.show("解锁成功")
                (owner as OrderDetailTopStatusTipsFragment).getDetailActivity().refreshOrderDetail()
            }
            // The switch is checked only when sms_notice_modify_order equals 1. A missing key
            // gives null, so the switch stays unchecked. The listener is attached after
            // setChecked, so setting the initial state does not invoke the dialog as listener.
            12.toByte() -> {
                val orderNotifyInfo: Map<*, *> = result as Map<*, *>
                (owner as OrderModifyConfirmDialog).also {
                    (it.binding.swSmsNotice as Switch).setChecked(1 == orderNotifyInfo["sms_notice_modify_order"] as Int?)
                    (it.binding.swSmsNotice as Switch).setOnCheckedChangeListener(it)
                }
            }
            // The refreshed UserInfo goes to the base handler before the auto-cancel settings
            // screen closes, so the page finishes only after the new user info has been handed on.
            13.toByte() -> {
                result as UserInfo
                super<APIObserver>.onSuccess(result as UserInfo)
                a.showSuccess("保存成功")
                (owner as OrderTipsAutoCancelActivity).finish()
            }
            // Id 14 is created by case 15 with the outer observer as its owner. Here owner is
            // therefore a VideoPlayerObserver, and its own owner must be the
            // OrderTipsOriginRemindActivity. The page closes only after updateUserInfo reports
            // success.
            14.toByte() -> {
                a.show("修改成功")
                ((owner as VideoPlayerObserver).owner as OrderTipsOriginRemindActivity).finish()
            }
            // 刷新用户信息后再关闭页面
            15.toByte() -> Session.sSession
                .updateUserInfo(VideoPlayerObserver(this, 14))
            // is_default_select_tip equal to 1 turns the switch on; any other value turns it off.
            16.toByte() -> {
                result as UserInfo
                super<APIObserver>.onSuccess(result as UserInfo)
                val activity = owner as OrderSettingSelectTipGlobalActivity
                val isOn = result.is_default_select_tip == 1
                // isBinding is raised only while the switch's checked state is set from data, and
                // is lowered right after. This marks that change as programmatic for whichever
                // activity code reads the flag.
                activity.isBinding = true
                val binding = activity.binding
                (binding.c as SwitchCompat).isChecked = isOn
                activity.isBinding = false
                // The text is rebuilt from currentContent on every success and coloured by
                // SelectTipHelper before being shown.
                val content = SpannableString(OrderSettingSelectTipGlobalActivity.currentContent())
                SelectTipHelper.applyColor(content)
                (activity.binding.g as AppCompatTextView).text = content
                // The alpha follows the same flag as the switch: 1.0 when it is on and 0.5 when it
                // is off.
                activity.binding.b.alpha = if (isOn) 1.0f else 0.5f
            }
            17.toByte() -> {
                a.show("修改成功")
                (owner as ScheduleFragmentLambda0).invoke()
            }
            18.toByte() -> {
                a.show("修改成功")
                (owner as ScheduleSettingsActivityInitBaseData2Lambda0).invoke()
            }
            // Rebuilds the schedule settings screen from the UserInfo returned. is_open_reserve
            // decides the switch state and dimming. The remaining fields each map to one summary
            // text.
            19.toByte() -> {
                result as UserInfo
                val model = result.is_open_reserve
                val activity = owner as ScheduleSettingsActivity
                val binding = activity.binding

                // With reservations open, the listener is detached before setChecked(true) and
                // then re-attached with 2, so restoring the state does not run it.
                if (model == 1) {
                    (binding.swReserve as SwitchCompat).setOnCheckedChangeListener(null)
                    (binding.swReserve as SwitchCompat).setChecked(true)
                    (binding.swReserve as SwitchCompat).setOnCheckedChangeListener(ScheduleSettingsActivityLambda10(activity, 2))
                    // These five rows are fully opaque when reservations are open and drop to 0.5
                    // in the closed branch.
                    binding.groupOpenSetting.setAlpha(1.0f)
                    binding.groupCustom.setAlpha(1.0f)
                    binding.rlSure.setAlpha(1.0f)
                    binding.rlFullDate.setAlpha(1.0f)
                    binding.rlFullTimes.setAlpha(1.0f)

                    (binding.tvReserveMode as AppCompatTextView).text = "顾客可在小程序下单"
                    // The click on the reserve-mode text is cleared only when reservations are
                    // open. In the closed branch it gets a listener built with 10.
                    binding.tvReserveMode.setOnClickListener(null)
                } else {
                    (binding.swReserve as SwitchCompat).setChecked(false)
                    (binding.swReserve as SwitchCompat).setOnCheckedChangeListener(null)
                    (binding.swReserve as SwitchCompat).setOnCheckedChangeListener(ScheduleSettingsActivityLambda10(activity, 3))
                    // In the closed branch the switch's new listener is built with 3 instead of 2,
                    // and the same five rows are dimmed to 0.5.
                    binding.groupOpenSetting.setAlpha(0.5f)
                    binding.groupCustom.setAlpha(0.5f)
                    binding.rlSure.setAlpha(0.5f)
                    binding.rlFullDate.setAlpha(0.5f)
                    binding.rlFullTimes.setAlpha(0.5f)

                    (binding.tvReserveMode as AppCompatTextView).text = Html.fromHtml("已关闭线上预约功能，仅支持录单 <font color='#64b5f6'>示意</a>")
                    binding.tvReserveMode.setOnClickListener(ScheduleSettingsActivityLambda0(activity, 10))
                }

                (binding.tvSureMode as AppCompatTextView).text = if (result.is_open_schedule == 0) {
                    "客户在预约时，隐藏档期默认待定"
                } else {
                    // is_open_schedule equal to 0 overrides everything, so is_open_undetermined is
                    // read only when it is non-zero. For example, 1 and 1 gives the "allow
                    // pending" text, and 1 and 0 gives the "not allowed" text.
                    if (result.is_open_undetermined == 1) {
                        "客户预约时，允许档期待定"
                    } else {
                        "客户预约时，不允许档期待定"
                    }
                }

                // full_date_show_type 1 greys full dates and 2 marks them "满". Any other value,
                // including 0, marks dates "满" both when full and when not opened.
                binding.tvFullDateMode.text = if (result.full_date_show_type == 1) {
                    "当日档期已满时，日期置灰"
                } else if (result.full_date_show_type == 2) {
                    "当日档期已满时，日期显示“满”"
                } else {
                    "当日档期已满或未开放时，日期都显示“满”"
                }
                // full_moment_show_type 1 hides full sessions; any other value greys them.
                binding.tvFullTimesMode.text = if (result.full_moment_show_type == 1) "隐藏已满场次" else "置灰已满场次"

                // The auto-close codes are mapped as follows: 0 means never, 1 means 5 minutes, 2
                // means 7 days, 3 means 30 minutes and 4 means 1 day. An unknown code matches no
                // branch, so both texts keep whatever they showed before.
                when (result.online_order_auto_close) {
                    0 -> {
                        binding.tvCountDown.text = "永不"
                        // Each description is passed through StringEditor.getOmissionText with 20
                        // and an empty third argument before it is shown.
                        binding.tvCountDownDesc.text = StringEditor.getOmissionText(20, "支付前不占用库存，永不自动关闭订单。可能发生超售", "")
                    }
                    1 -> {
                        binding.tvCountDown.text = "5分钟"
                        binding.tvCountDownDesc.text = StringEditor.getOmissionText(20, "支付前占用库存，5分钟后自动取消订单。适用于秒杀等场景。", "")
                    }
                    2 -> {
                        binding.tvCountDown.text = "7天"
                        binding.tvCountDownDesc.text = StringEditor.getOmissionText(20, "支付前不占用库存，7天后自动关闭订单。可能发生超售", "")
                    }
                    4 -> {
                        binding.tvCountDown.text = "1天"
                        binding.tvCountDownDesc.text = StringEditor.getOmissionText(20, "支付前不占用库存，1天后自动关闭订单。可能发生超售", "")
                    }
                    3 -> {
                        binding.tvCountDown.text = "30分钟"
                        binding.tvCountDownDesc.text = StringEditor.getOmissionText(20, "支付前占用库存，30分钟后自动取消订单。", "")
                    }
                }
            }
            // The same showUnitSymbol string is written to three views, and then refreshUI(false)
            // lets the activity redraw the rest.
            20.toByte() -> {
                result as UserInfo
                super<APIObserver>.onSuccess(result as UserInfo)
                val activity = owner as SeriesSpecificationDetailActivity
                val binding = activity.binding
                binding.tvState.text = result.showUnitSymbol
                (binding.tvWeek as AppCompatTextView).text = result.showUnitSymbol
                binding.tvMomentEdit.text = result.showUnitSymbol
                activity.refreshUI(false)
            }
            21.toByte() -> {
                (owner as UserInfoEditProfileDouyinDialog).loadInfo()
            }
            // An unregistered mini program or a general using type opens directly with argument
            // 28. Otherwise the app version decides: if it cannot preview, a CommonDialog is shown
            // with a PreviewDialog parcel; if it can, the open uses argument 29.
            22.toByte() -> {
                result as UserInfo
                val activity = owner as WechatAppSplashSettingActivity
                if (result.wechatAppStatus() == WechatAppStatus.Unregistered || result.wechatAppUsingType().isGeneral) {
                    // 直接跳转
                    BuiltinUserWechatAppTool.smartOpenBySetting(activity, `SystemBarStyle$Companion$$ExternalSyntheticLambda0`(28))
                } else {
                    // 是否支持预览
                    if (!activity.isWechatMiniAppVersionSupport) {
                        val supportFragmentManager = activity.supportFragmentManager
                        val parcel = PreviewDialog(activity, 1)
                        val fragment: BaseDialogFragment = CommonDialog()
                        DataIntent.post(fragment, parcel)
                        fragment.show(supportFragmentManager, "")
                    } else {
                        BuiltinUserWechatAppTool.smartOpenBySetting(activity, `SystemBarStyle$Companion$$ExternalSyntheticLambda0`(29))
                    }
                }
            }
            // On success the button is re-enabled and the result screen is started before finish,
            // so the withdraw activity is removed only after the next screen is launched.
            23.toByte() -> {
                val activity = owner as WalletWithdrawActivity
                MathUtils.setEnabledStatus(activity.binding.tvPrice as AppCompatTextView, true)
                activity.startActivity(Intent(activity, WalletWithdrawResultActivity::class.java))
                activity.finish()
            }
            // verifiedCallback is optional and is skipped when null. The dialog is dismissed in
            // either case, after the callback has run.
            24.toByte() -> {
                a.show("验证成功")
                (owner as WithdrawVerifyDialog).verifiedCallback?.run()
                (owner as WithdrawVerifyDialog).dismiss()
            }
            // super.onSuccess runs before the list refresh, the same order used by cases 6, 13, 16
            // and 20.
            25.toByte() -> {
                super.onSuccess(result)
                a.show("删除成功")
                (owner as WorkCategoryManageActivity).refreshList()
            }
            // Once the public setting is saved, the activity is closed. Failures for 26 reach the
            // base handler.
            26.toByte() -> {
                a.show("修改成功")
                (owner as WorkPublicSettingActivity).finish()
            }
            else -> {
                ((owner as ModifyWorkFragment).binding.tvWatermark as TextView).text =
                    if (Session.sSession.userInfo.is_open_work_watermark == 0) "无" else "开"
            }
        }
    }
}

/**
 * Names under which screens subscribe this observer: the user configs for
 * OrderModifyConfirmDialog (classId 12), the order info for OrderSeriesServerDetailDialog (9) and
 * the user info refresh after OrderTipsAutoCancelActivity saves (13), after the Douyin profile
 * dialog binds (21) and before the mini program splash settings open (22).
 */
typealias ConfigObserver = VideoPlayerObserver
/**
 * Each alias names the same class. Behaviour still comes only from the classId passed to the
 * constructor, never from which alias the caller uses.
 */
typealias OrderInfoConsumer = VideoPlayerObserver
typealias VideoPlayer2 = VideoPlayerObserver
typealias SessionUpdateCallback = VideoPlayerObserver
/**
 * VideoPlayerCallback and VideoPlayer2 add no members of their own. A VideoPlayer owner still
 * needs classId 0 to reach its logging branch.
 */
typealias VideoPlayerCallback = VideoPlayerObserver
