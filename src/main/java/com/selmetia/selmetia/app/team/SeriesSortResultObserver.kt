package com.selmetia.selmetia.app.team

import android.view.View
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.bean.OrderDetailsInfo
import com.selmetia.selmetia.api.bean.SeriesInfo
import com.selmetia.selmetia.api.bean.UserInfo
import com.selmetia.selmetia.api.observer.APIObserver
import com.selmetia.selmetia.app.common.WorkImageCollatorActivity
import com.selmetia.selmetia.app.setting.account.AccountLoginDevicesActivity
import com.selmetia.selmetia.app.workbench.order.OrderExecutorManageActivity
import com.selmetia.selmetia.app.workbench.score.ScoreRulesEditorActivity
import com.selmetia.selmetia.app.workbench.series.SeriesEditorActivity
import com.selmetia.selmetia.app.workbench.sms.SMSDetailsActivity
import com.selmetia.selmetia.app.workbench.sms.`SMSDetailsActivity$4$1`
import com.selmetia.selmetia.app.workbench.sms.`SMSDetailsActivity$4$2`
import com.selmetia.selmetia.app.workbench.sms.`SMSDetailsActivity$7`
import com.selmetia.selmetia.app.workbench.user.AgreementCustomerEditorActivity
import com.selmetia.selmetia.app.workbench.user.DomainActivity
import com.selmetia.selmetia.app.workbench.work.WorkSettingActivity
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.tools.network.upload.bean.BeanImage
import com.selmetia.selmetia.pages.agreement.AgreementCustomerActivity
import com.selmetia.selmetia.pages.message.kll.MarketClearCallback
import com.selmetia.selmetia.pages.module.setting.notice.SettingNoticeSMSActivity
import com.selmetia.selmetia.pages.order.setting.OrderSettingSelectorActivity
import com.selmetia.selmetia.pages.series.center.SeriesSortActivity
import com.selmetia.selmetia.pages.wallet.WalletActivity
import com.selmetia.selmetia.pages.work.category.WorkCategoryCoverEditActivity
import com.selmetia.selmetia.pages.work.category.WorkCategoryManageActivity
import com.selmetia.selmetia.pages.work.category.WorkCategoryManageEditChildActivity
import component.ui.widget.item.setting.impl.ImageTextArrowItemView
import org.dranetix.openid.ToastHelper

/**
 * One result observer shared by many screens. kind picks the case of every callback and runnable
 * holds the owner, which each case casts to the type that its constructor takes. Numbered callers
 * pass their kind; the typed one-argument constructors set theirs.
 */
class SeriesSortResultObserver : APIObserver<Any?> {

    /**
     * The owner of the request: a screen, or the dialog parcel that started it.
     */
    @JvmField
    val runnable: Any

    @JvmField
    val kind: Byte

    /**
     * 1 WorkImageCollatorActivity (video cover import), 3 AccountLoginDevicesActivity (kick),
     * 5 OrderExecutorManageActivity (executors saved), 8 ScoreRulesEditorActivity (rule saved),
     * 9 SeriesEditorActivity (details), 11 SMSDetailsActivity (SMS count check),
     * 13 AgreementCustomerEditorActivity, 16 WorkSettingActivity, 17 AgreementCustomerActivity and
     * 23 WalletActivity (user info refreshed), 18 SettingNoticeSMSActivity (configs),
     * 19 OrderSettingSelectorActivity (order), 21 SeriesSortActivity (sort saved),
     * 24 WorkCategoryCoverEditActivity (crop shown).
     */
    constructor(owner: Any, kind: Byte) : super() {
        this.runnable = owner
        this.kind = kind
    }

    /** Cancelling a scheduled SMS. */
    constructor(parcel: `SMSDetailsActivity$7`) : super() {
        this.runnable = parcel.detailsActivity
        this.kind = SMS_REMOVE
    }

    /** Sending the SMS confirmed in the send dialog. */
    constructor(parcel: `SMSDetailsActivity$4$1`) : super() {
        this.runnable = parcel.owner.runnable
        this.kind = SMS_SEND
    }

    /** Deleting the rule being edited. */
    constructor(activity: ScoreRulesEditorActivity) : super() {
        this.runnable = activity
        this.kind = SCORE_RULE_DELETE
    }

    /** Moving works between categories from the category list. */
    constructor(activity: WorkCategoryManageActivity) : super() {
        this.runnable = activity
        this.kind = CATEGORY_MOVE
    }

    /** Moving works out of a child category being edited. */
    constructor(activity: WorkCategoryManageEditChildActivity) : super() {
        this.runnable = activity
        this.kind = CATEGORY_CHILD_MOVE
    }

    /** Saving the personal domain confirmed in the dialog. */
    constructor(callback: MarketClearCallback) : super() {
        this.runnable = callback.target
        this.kind = DOMAIN_SAVE
    }

    override fun discarded(): Boolean {
        return when (kind) {
            // The cover is shown on the collator, so nothing is delivered once it is gone.
            1.toByte() -> (runnable as WorkImageCollatorActivity).isDestroyed
            else -> super.discarded()
        }
    }

    override fun onSuccess(data: Any?) {
        when (kind) {
            1.toByte() -> {
                // The imported video cover becomes the selected cover.
                (runnable as WorkImageCollatorActivity).showCover(data as BeanImage?, true, null)
            }

            SMS_REMOVE -> {
                ToastHelper.show("已取消定时发送")
                (runnable as SMSDetailsActivity).finish()
            }

            3.toByte() -> {
                ToastHelper.show("操作成功")
                // Reloads the device list, so kicked devices drop out of it.
                (runnable as AccountLoginDevicesActivity).doRequest(1, 0, false)
            }

            SMS_SEND -> {
                ToastHelper.show("发送成功")
                (runnable as SMSDetailsActivity).finish()
            }

            5.toByte() -> {
                // The order is updated on the server; the caller still gets the list.
                val activity = runnable as OrderExecutorManageActivity
                ToastHelper.show("修改成功")
                activity.parcel.onChanged(activity.mTeamExecutorBeans)
                activity.finish()
            }

            SCORE_RULE_DELETE -> {
                ToastHelper.show("删除成功")
                (runnable as ScoreRulesEditorActivity).finish()
            }

            CATEGORY_MOVE -> {
                ToastHelper.show("移动成功")
                (runnable as WorkCategoryManageActivity).refreshList()
            }

            8.toByte() -> {
                ToastHelper.show("保存成功")
                (runnable as ScoreRulesEditorActivity).finish()
            }

            9.toByte() -> {
                // The editor of an existing series is filled from the details.
                val activity = runnable as SeriesEditorActivity
                activity.mSeriesInfo = data as SeriesInfo
                activity.loadSeriesInfo()
            }

            CATEGORY_CHILD_MOVE -> {
                ToastHelper.show("移动成功")
                (runnable as WorkCategoryManageEditChildActivity).finish()
            }

            11.toByte() -> {
                // The number of SMS still available: none left shows the purchase dialog,
                // otherwise the content is shown for a last check before sending.
                val activity = runnable as SMSDetailsActivity
                val count = (data as Number?)?.toInt() ?: 0
                if (count <= 0) {
                    CommonDialog.show(activity.supportFragmentManager, `SMSDetailsActivity$4$2`(this))
                } else {
                    CommonDialog.show(
                        activity.supportFragmentManager,
                        `SMSDetailsActivity$4$1`(this, "短信预览", activity.mTvSmsContent.text.toString())
                    )
                }
            }

            DOMAIN_SAVE -> {
                val activity = runnable as DomainActivity
                val info = Session.sSession.userInfo
                info.homepage_domain = activity.mEdtDomain.text.toString()
                ToastHelper.show("保存成功")
                activity.updateDomain(DomainActivity.getUserDomain(info), null)
            }

            13.toByte() -> {
                // The editor shows the saved text of its agreement and the photo signing type.
                val activity = runnable as AgreementCustomerEditorActivity
                val agreement = (data as UserInfo).user_service_agreement
                activity.mEtAgreementContent.setText(
                    if (activity.mType == 0) agreement.customer_content else agreement.pic_content
                )
                activity.mTvAgreementType.text =
                    if (agreement.pic_content_open == 0) "默认签署" else "顾客可选"
                activity.mTvAgreementSubTitle.text =
                    if (agreement.pic_content_open == 0) "签署协议时，默认同意照片授权" else "签署协议时，可选择是否同意授权"
            }

            16.toByte() -> {
                // Switches are set before the listener is attached, so loading sends nothing.
                val activity = runnable as WorkSettingActivity
                val info = data as UserInfo
                activity.mSwDownloadPermission.isChecked = info.is_work_can_download == 1
                activity.mSwShowCreateTime.isChecked = info.is_show_work_date == 1
                activity.mSwShowLikeNumber.isChecked = info.is_show_work_pv == 1
                activity.mSwDownloadPermission.setOnCheckedChangeListener(activity)
                activity.mSwShowCreateTime.setOnCheckedChangeListener(activity)
                activity.mSwShowLikeNumber.setOnCheckedChangeListener(activity)
            }

            17.toByte() -> {
                val activity = runnable as AgreementCustomerActivity
                val agreement = (data as UserInfo).user_service_agreement
                val binding = activity.binding
                val swAgree = binding.tvContent as Switch
                val swSignature = binding.tvNegative as Switch
                // Checked without listeners, then the listeners are attached, so loading sends
                // nothing.
                swAgree.setOnCheckedChangeListener(null)
                swAgree.isChecked = agreement.is_open == 1
                swAgree.setOnCheckedChangeListener(activity.onSwAgreeCheckedChangeListener)
                swSignature.setOnCheckedChangeListener(null)
                swSignature.isChecked = agreement.handwritten_signature_open == 1
                swSignature.setOnCheckedChangeListener(activity.onSignatureChangeListener)
                (binding.tvPositive as TextView).text =
                    if (agreement.customer_content.isNullOrEmpty()) "未设置" else "已设置"
                (binding.tvTitle as TextView).text =
                    if (agreement.pic_content.isNullOrEmpty()) "未设置" else "已设置"
                (binding.vDivider1 as TextView).text =
                    if (agreement.pic_content_open == 0) "默认签署" else "顾客可选"
            }

            18.toByte() -> {
                // Each notice switch shows its key of the configs (1 on, 0 off).
                val activity = runnable as SettingNoticeSMSActivity
                val config = data as Map<*, *>?
                activity.mConfig = config
                val switches = mapOf(
                    R.id.sw_modify to "sms_notice_modify_order",
                    R.id.sw_cancel to "sms_notice_cancel_order",
                    R.id.sw_download to "sms_notice_download_decorated",
                    R.id.sw_select to "sms_notice_select_original",
                    R.id.sw_shoot to "sms_notice_execute_order",
                    R.id.sw_customer_wallet to "sms_notice_customer_wallet",
                )
                for ((id, key) in switches) {
                    val sw = activity.findViewById<SwitchCompat>(id)
                    sw.setOnCheckedChangeListener(null)
                    sw.isChecked = (config?.get(key) as Number?)?.toInt() == 1
                    sw.setOnCheckedChangeListener(activity)
                }
            }

            19.toByte() -> {
                // The settings rows show the values of the loaded order.
                val activity = runnable as OrderSettingSelectorActivity
                val info = data as OrderDetailsInfo
                activity.detailInfo = info
                val binding = activity.binding
                (binding.tvVisitorTipsClose as ImageTextArrowItemView).setDefaultText(
                    if (info.select_pwd.isNullOrEmpty()) "未设置" else info.select_pwd
                )
                if (info.download_type in 1..activity.downloadTypeText.size) {
                    (binding.llVipTips as ImageTextArrowItemView).setDefaultText(
                        activity.downloadTypeText[info.download_type - 1]
                    )
                }
                (binding.tvNewVisitorCount as ImageTextArrowItemView).setDefaultText(
                    if (info.is_open_select_tip == 1) "已开启" else "未开启"
                )
                (binding.tvVisitorBack as ImageTextArrowItemView).setDefaultText(
                    if (info.is_order_screenshot_protected == 1) "已开启" else "未开启"
                )
            }

            21.toByte() -> {
                ToastHelper.show("保存成功")
                (runnable as SeriesSortActivity).finish()
            }

            23.toByte() -> {
                // The wallet texts read the refreshed user info.
                (runnable as WalletActivity).reLoadData()
            }

            else -> super.onSuccess(data)
        }
    }

    override fun onFailure(message: String?) {
        super.onFailure(message)
        if (kind == 9.toByte()) {
            // Without the details there is nothing to edit.
            (runnable as SeriesEditorActivity).finish()
        }
    }

    override fun onComplete(success: Boolean) {
        super.onComplete(success)
        if (kind == 24.toByte()) {
            // The loading cover over the crop view goes once the drawable is shown.
            (runnable as WorkCategoryCoverEditActivity).binding.tvCalendarOld.visibility = View.GONE
        }
    }

    private companion object {
        const val SMS_REMOVE: Byte = 2
        const val SMS_SEND: Byte = 4
        const val SCORE_RULE_DELETE: Byte = 6
        const val CATEGORY_MOVE: Byte = 7
        const val CATEGORY_CHILD_MOVE: Byte = 10
        const val DOMAIN_SAVE: Byte = 12
    }
}
