/*
 * One bottom-list dialog parcel serves many screens. classId chooses which host type it serves and
 * what each list position does. Each branch casts the untyped host to that type, so a parcel whose
 * classId does not match its host fails with ClassCastException on click. Only ids 1 and 3 change
 * the title, and only id 3 changes the text colors; other ids use the base Parcel. Any id outside
 * 0 to 11 treats the host as UserInfoCoverFragment.
 */
package com.selmetia.selmetia.pages.message.kll

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle

import androidx.activity.`SystemBarStyle$Companion$$ExternalSyntheticLambda0`

import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.server.Customer
import com.selmetia.selmetia.api.server.Score
import com.selmetia.selmetia.app.msg.help.HelpCenterActivity
import com.selmetia.selmetia.app.poster.work.ImageSelectorLaunchParcel
import com.selmetia.selmetia.app.team.CommonConfirmParcel
import com.selmetia.selmetia.app.workbench.customer.CustomerChannelsEditActivity
import com.selmetia.selmetia.app.workbench.customer.CustomerChannelsLogoSelector
import com.selmetia.selmetia.app.workbench.marketing.SharePosterAfterEditActivity
import com.selmetia.selmetia.app.workbench.score.ScoreRulesEditorActivity
import com.selmetia.selmetia.app.workbench.score.ScoreRulesListActivity
import com.selmetia.selmetia.common.dialog.CommonBottomListDialog
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.common.dialog.CommonInputDialog
import com.selmetia.selmetia.pages.customer.CustomerDetailsActivity
import com.selmetia.selmetia.pages.customer.CustomerDetailsTransClickObserver
import com.selmetia.selmetia.pages.main.dialog.PlusMenuDialog
import com.selmetia.selmetia.pages.message.chat.Chat2RobotActivity
import com.selmetia.selmetia.pages.message.chat.ChatActivity
import com.selmetia.selmetia.pages.message.chat.ChatListActivity
import com.selmetia.selmetia.pages.message.notification.SystemNotificationActivity
import com.selmetia.selmetia.pages.message.report.ReportActivity
import com.selmetia.selmetia.pages.module.common.CommonImageSelectorActivity
import com.selmetia.selmetia.pages.module.common.CommonTextInputActivity
import com.selmetia.selmetia.pages.order.detail.OrderDetailActivity
import com.selmetia.selmetia.pages.order.detail.helper.OrderDetailInformationHelper
import com.selmetia.selmetia.pages.order.detail.helper.OrderDetailInformationHelperReserveConfirmListener
import com.selmetia.selmetia.pages.order.edit.OrderCreateActivity
import com.selmetia.selmetia.pages.order.edit.OrderCreateCallback
import com.selmetia.selmetia.pages.user.info.UserInfoCoverSelectActivity
import com.selmetia.selmetia.pages.user.info.fragment.UserInfoCoverFragment
import com.selmetia.selmetia.pages.user.info.fragment.SelectImageFromCoverArgs
import com.selmetia.selmetia.tools.image.ImageFileTool

import component.ui.app.fragment.BaseDialogFragment
import component.utilities.android.DataIntent

import io.reactivex.android.schedulers.AndroidSchedulers
import io.socket.parser.IOParser
import io.socket.utf8.UTF8

import kotlin.text.generateFileName
import kotlin.text.saveBitmapWithPermissionCheck

import org.dranetix.openid.ToastHelper

/**
 * values go straight to the base Parcel as the list items, so their order must match the positions
 * handled in onClick for the same classId.
 */
class KllActivityDialogParcel internal constructor(val host: Any,
                                                   values: Array<String>,
                                                   private val classId: Byte) : CommonBottomListDialog.Parcel(*values) {
    /**
     * The when has no else, so ids other than 1 and 3 fall through to super.title.
     */
    override val title: String?
        get() {
            when (classId) {
                1.toByte() -> return "支持jpg、jpeg、png格式，宽高不超过100px的图片"
                3.toByte() -> return "选择积分获取条件"
            }
            return super.title
        }

    override fun getTextColors(): IntArray {
        // Each of the three items gets the first value while mAddRule at its index is true and the
        // second once it is false. This matches onClick, which refuses positions whose flag is
        // false. mAddRule needs at least three entries.
        if (classId == 3.toByte()) {
            // From here on the cast lets host be used as ScoreRulesListActivity.
            host as ScoreRulesListActivity
            val mAddRule = host.mAddRule
            return intArrayOf((if ((mAddRule[0])) -13421773 else -3355444),
                    (if ((mAddRule[1])) -13421773 else -3355444),
                    (if ((mAddRule[2])) -13421773 else -3355444))
        }
        return super.getTextColors()
    }

    @SuppressLint("CheckResult", "NonConstantResourceId")
    public override fun onClick(position: Int) {
        // In most branches a position with no matching if is ignored without any action.
        when (classId) {
            // Position 0 opens ReportActivity and position 1 opens HelpCenterActivity.
            0.toByte() ->
                (host as KllActivity).let {
                    if (position == 0)
                        it.startActivity(Intent(it, ReportActivity::class.java))
                    else if (position == 1)
                        it.startActivity(Intent(it, HelpCenterActivity::class.java))//帮助手册
                }
            // Position 0 opens the image selector with a CustomerChannelsLogoSelector for this
            // activity. Position 1 shows a confirm dialog.
            1.toByte() ->
                (host as CustomerChannelsEditActivity).apply {
                    if (position == 0)
                        startActivity(DataIntent.post(this, CommonImageSelectorActivity::class.java, CustomerChannelsLogoSelector(this)))
                    else if (position == 1)
                        // apply rebinds this to the activity, so the qualified
                        // this@KllActivityDialogParcel passes the parcel itself, not the activity.
                        CommonDialog.show(supportFragmentManager, CommonConfirmParcel(this@KllActivityDialogParcel))
                }
            // Only position 0 acts, and only when mPosterView is non-null. It captures the view as
            // a bitmap and saves it to the poster folder under a generated file name, going
            // through a permission check.
            2.toByte() ->
                (host as SharePosterAfterEditActivity).apply {
                    if (position == 0) {
                        mPosterView?.let {
                            val bitmap = UTF8.screenshots(it)
                            val fileName = generateFileName()
                            saveBitmapWithPermissionCheck(this, bitmap, fileName, ImageFileTool.FolderType.FOLDER_POSTER, `SystemBarStyle$Companion$$ExternalSyntheticLambda0`(5))
                        }
                    }
                }
            3.toByte() ->
                (host as ScoreRulesListActivity).apply {
                    // A false flag means that rule kind can no longer be added, so a toast is
                    // shown instead of opening the editor.
                    if (!mAddRule[position])
                        ToastHelper.show("该优惠规则仅可创建一条")
                    else {
                        // Positions map to rule types in reverse: 0 gives 3, 1 gives 2, 2 gives 1.
                        // mAddRule[position] is read first, so an out-of-range position throws
                        // before reaching the else.
                        val bean = when (position) {
                            0 -> 3
                            1 -> 2
                            2 -> 1
                            else -> 0
                        }
                        // The editor receives a one-element list holding a new RuleInfo of the
                        // chosen type. For example, position 1 sends RuleInfo(2).
                        val arrayList = ArrayList<Score.RuleInfo>().apply {
                            add(Score.RuleInfo(bean))
                        }
                        startActivity(DataIntent.post(this, ScoreRulesEditorActivity::class.java, arrayList))
                    }
                }
            4.toByte() ->
                (host as CustomerDetailsActivity).apply {
                    // The lookup needs customerInfo to be loaded; until then only a toast appears.
                    // Once loaded, the customer's phone is queried with argument 1, and the result
                    // is observed on the main thread by CustomerDetailsTransClickObserver.
                    // Position 1 calls onDelClick.
                    if (position == 0) {
                        if (customerInfo == null)
                            ToastHelper.show("数据加载中，请稍候重试")
                        else
                            API.ask(Customer::class.java).getListByPhone(customerInfo!!.phone, 1)
                                    .observeOn(AndroidSchedulers.mainThread()).subscribe(CustomerDetailsTransClickObserver(this))
                    } else if (position == 1)
                        onDelClick()
                }
            5.toByte() ->
                (host as PlusMenuDialog).apply {
                    // Each handled choice calls a create method on the menu's parcel and then
                    // dismisses the menu. Any other position leaves it open.
                    if (position == 0) {
                        parcel.createWorkByMobile()
                        dismiss()
                    } else if (position == 1) {
                        parcel.createWorkByComputer()
                        dismiss()
                    }
                }
            // Ids 6 and 7 act only on position 0, opening ReportActivity from the robot chat or
            // the regular chat.
            6.toByte() -> if (position == 0)
                (host as Chat2RobotActivity).apply { startActivity(Intent(this, ReportActivity::class.java)) }//举报
            7.toByte() -> if (position == 0)
                (host as ChatActivity).apply { startActivity(Intent(this, ReportActivity::class.java)) }//举报
            // Ids 8 and 9 run the same two actions, each started with the host activity as
            // argument.
            8.toByte() ->
                (host as ChatListActivity).apply {
                    if (position == 0)
                        IOParser.Encoder.start(this)
                    else if (position == 1)
                        UTF8.start(this)
                }
            9.toByte() ->
                (host as SystemNotificationActivity).apply {
                    if (position == 0)
                        IOParser.Encoder.start(this)
                    else if (position == 1)
                        UTF8.start(this)
                }
            10.toByte() ->
                (host as OrderDetailActivity).apply {
                    if (position == 0)
                        // Position 0 makes a new helper and calls reselect.
                        OrderDetailInformationHelper(this).reselect()
                    else if (position == 1) {
                        // The helper is created even when detailInfo is null, but the dialog is
                        // shown only when detailInfo is present.
                        val helper = OrderDetailInformationHelper(this)
                        detailInfo?.let {
                            val manager = supportFragmentManager
                            val listener = OrderDetailInformationHelperReserveConfirmListener(helper, it)
                            val fragment: BaseDialogFragment = CommonDialog()
                            // The reserve-confirm listener is attached to the dialog through
                            // DataIntent before show is called.
                            DataIntent.post(fragment, listener)
                            fragment.show(manager, "")
                        }
                    }
                }
            11.toByte() ->
                (host as OrderCreateActivity).apply {
                    // Positions 0 and 1 pass fixed date names to onSelectSpecialDate.
                    if (position == 0)
                        onSelectSpecialDate("生日")
                    else if (position == 1)
                        onSelectSpecialDate("纪念日")
                    else if (position == 2) {
                        // Position 2 opens an input dialog for a custom date name. It is prefilled
                        // with the current special date's name, or with empty text when there is
                        // none, and the positive button goes to OrderCreateCallback with id 2.
                        val manager = supportFragmentManager
                        val builder = CommonInputDialog.Builder()
                        builder.title = "自定义日期项"
                        builder.hint = "请输入日期项名称"
                        builder.content = form.specialDate?.name ?: ""
                        builder.positiveListener = OrderCreateCallback(this, 2)
                        val dialog = CommonInputDialog()
                        // The dialog reads its layout resource from the "layout" argument.
                        dialog.arguments = Bundle().apply { putInt("layout", R.layout.dialog_common_input) }
                        DataIntent.post(dialog, builder)
                        dialog.show(manager, "")
                    }
                }
            else ->
                (host as UserInfoCoverFragment).apply {
                    // Position 0 limits the new selection to the remaining cover slots: for
                    // example, limitMax 9 with 3 covers allows 6. Position 1 starts
                    // CommonTextInputActivity.TEMPLATE with an ImageSelectorLaunchParcel built
                    // with 9.
                    if (position == 0) {
                        val context = requireContext()
                        context.startActivity(DataIntent.post(context, UserInfoCoverSelectActivity::class.java, SelectImageFromCoverArgs(this, limitMax - covers.size)))
                    } else if (position == 1) {
                        CommonTextInputActivity.TEMPLATE.start(requireContext(), ImageSelectorLaunchParcel(this, 9))
                    }
                }
        }
    }
}
