/*
 * Shows a full-screen sheet with the details of one order payment, switching every label between
 * collection and refund wording depending on whether the payment carries both a cancel time and a
 * canceller. getLayoutContent inflates the layout and packs the looked-up children into binding,
 * onDataReceived stores the incoming Parcel, and initBaseData reads both to fill the fields and
 * wire the clicks, so binding and parcel must both be set before initBaseData runs. The refund
 * button opens a CommonDialog whose wording depends on PaymentInfo.moneyState, and confirming it
 * runs the caller's actionRun and then closes this dialog.
 */
package com.selmetia.selmetia.pages.order.detail.dialog

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.math.MathUtils
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import com.selmetia.selmetia.R
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.databinding.ActivityOrderEditBinding
import com.selmetia.selmetia.pages.order.detail.OrderDetailActivity
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession
import com.selmetia.selmetia.view.PBTextView
import component.ui.app.fragment.BaseFullScreenDialog
import component.ui.app.fragment.BaseFullScreenViewerDialog
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent
import kotlin.text.formatWithoutTrailingZero
import org.dranetix.openid.a

/**
 * Implements DataIntent.Listener so its Parcel arrives through onDataReceived; the two overrides
 * below feed the base viewer dialog's root-click dismissal and its window animation style.
 */
@Configuration
class OrderPaymentDetailsDialog : BaseFullScreenViewerDialog(), DataIntent.Listener {
    /**
     * Assigned only in getLayoutContent; initBaseData reads its views through casts, so those
     * casts depend on which views were passed to the constructor.
     */
    lateinit var binding: ActivityOrderEditBinding
    /**
     * Set only when onDataReceived gets a non-null Parcel; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var parcel: Parcel
    override fun obtainClickRootDismiss() = true
    override fun obtainAnimations() = R.style.animations_dialog_guide

    override fun getLayoutContent(parent: FrameLayout): View {
        // Inflated with attachToRoot false, so the view is returned without being added to parent.
        val view = layoutInflater.inflate(R.layout.dialog_order_payment_details, parent, false)
        // Every child view is required; the first one missing is reported by its id
        var missingId = R.id.ll_cancel
        // The labeled run block lets each failed lookup leave with return@bind; only when every
        // lookup succeeds does the function return from inside it, so reaching the throw below
        // means missingId still holds the id that failed. Lookups whose results are not kept only
        // verify that the child exists.
        run bind@{
            val llCancel = MathUtils.findChildViewById<LinearLayoutCompat>(view, missingId) ?: return@bind
            missingId = R.id.ll_date
            MathUtils.findChildViewById<LinearLayoutCompat>(view, missingId) ?: return@bind
            missingId = R.id.ll_desc
            MathUtils.findChildViewById<LinearLayoutCompat>(view, missingId) ?: return@bind
            missingId = R.id.ll_number
            MathUtils.findChildViewById<LinearLayoutCompat>(view, missingId) ?: return@bind
            missingId = R.id.ll_refund_by
            val llRefundBy = MathUtils.findChildViewById<LinearLayoutCompat>(view, missingId) ?: return@bind
            missingId = R.id.ll_root_view
            val llRootView = MathUtils.findChildViewById<LinearLayoutCompat>(view, missingId) ?: return@bind
            missingId = R.id.ll_type
            MathUtils.findChildViewById<LinearLayoutCompat>(view, missingId) ?: return@bind
            missingId = R.id.ll_way
            val llWay = MathUtils.findChildViewById<LinearLayoutCompat>(view, missingId) ?: return@bind
            missingId = R.id.tv_close
            val tvClose = MathUtils.findChildViewById<PBTextView>(view, missingId) ?: return@bind
            missingId = R.id.tv_log_detail
            val tvLogDetail = MathUtils.findChildViewById<AppCompatTextView>(view, missingId) ?: return@bind
            missingId = R.id.tv_payment_cancel
            val tvPaymentCancel = MathUtils.findChildViewById<PBTextView>(view, missingId) ?: return@bind
            missingId = R.id.tv_payment_cancel_title
            MathUtils.findChildViewById<AppCompatTextView>(view, missingId) ?: return@bind
            missingId = R.id.tv_payment_date
            val tvPaymentDate = MathUtils.findChildViewById<PBTextView>(view, missingId) ?: return@bind
            missingId = R.id.tv_payment_date_title
            val tvPaymentDateTitle = MathUtils.findChildViewById<AppCompatTextView>(view, missingId) ?: return@bind
            missingId = R.id.tv_payment_desc
            val tvPaymentDesc = MathUtils.findChildViewById<PBTextView>(view, missingId) ?: return@bind
            missingId = R.id.tv_payment_desc_title
            MathUtils.findChildViewById<AppCompatTextView>(view, missingId) ?: return@bind
            missingId = R.id.tv_payment_number
            val tvPaymentNumber = MathUtils.findChildViewById<PBTextView>(view, missingId) ?: return@bind
            missingId = R.id.tv_payment_number_title
            val tvPaymentNumberTitle = MathUtils.findChildViewById<AppCompatTextView>(view, missingId) ?: return@bind
            missingId = R.id.tv_payment_refund
            val tvPaymentRefund = MathUtils.findChildViewById<PBTextView>(view, missingId) ?: return@bind
            missingId = R.id.tv_payment_title
            val tvPaymentTitle = MathUtils.findChildViewById<AppCompatTextView>(view, missingId) ?: return@bind
            missingId = R.id.tv_payment_type
            val tvPaymentType = MathUtils.findChildViewById<PBTextView>(view, missingId) ?: return@bind
            missingId = R.id.tv_payment_type_title
            val tvPaymentTypeTitle = MathUtils.findChildViewById<AppCompatTextView>(view, missingId) ?: return@bind
            missingId = R.id.tv_payment_way
            val tvPaymentWay = MathUtils.findChildViewById<PBTextView>(view, missingId) ?: return@bind
            missingId = R.id.tv_payment_way_title
            MathUtils.findChildViewById<AppCompatTextView>(view, missingId) ?: return@bind
            missingId = R.id.tv_refund_by
            val tvRefundBy = MathUtils.findChildViewById<PBTextView>(view, missingId) ?: return@bind
            missingId = R.id.tv_refund_by_title
            MathUtils.findChildViewById<AppCompatTextView>(view, missingId) ?: return@bind
            // The root must be a NestedScrollView or this cast throws ClassCastException; the
            // argument order must match the constructor's parameters, since many of them share a
            // type and a swap would still compile.
            binding = ActivityOrderEditBinding(
                view as NestedScrollView,
                llCancel, llRefundBy, llRootView, llWay,
                tvClose, tvLogDetail, tvPaymentCancel, tvPaymentDate, tvPaymentDateTitle,
                tvPaymentDesc, tvPaymentNumber, tvPaymentNumberTitle, tvPaymentRefund, tvPaymentTitle,
                tvPaymentType, tvPaymentTypeTitle, tvPaymentWay, tvRefundBy
            )
            return view
        }
        // getResourceName turns the numeric id into its resource name for the message, so an
        // absent ll_way child is reported by that entry's name rather than a number.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDataReceived(data: Any?) {
        // The nullable cast accepts null but throws ClassCastException for a non-null object of
        // any other type.
        val checkedData = data as Parcel?
        if (checkedData == null) {
            // With no data there is nothing to show, so the dialog closes and parcel stays
            // uninitialized.
            dismiss()
            return
        }
        parcel = checkedData
    }

    override fun initBaseData() {
        BaseFullScreenDialog.setMarginTop(binding.itemDecorateDiscount as LinearLayoutCompat)
        val number = parcel.number
        val paymentInfo = parcel.paymentInfo
        val refundBy = paymentInfo.refundBy
        val cancelBy = paymentInfo.cancelBy
        val cancelTime = paymentInfo.cancelTime

        (binding.itemSettingDate as AppCompatTextView).setOnClickListener {
            // The host must be OrderDetailActivity or this cast throws; the click hands off to
            // that activity's showOrderLog.
            val activity = requireActivity() as OrderDetailActivity
            activity.showOrderLog(2)
        }

        // Both strings must be non-empty to select refund wording; for example a set cancelTime
        // with an empty cancelBy still shows collection wording everywhere.
        val hasCancelInfo = cancelTime.isNotEmpty() && cancelBy.isNotEmpty()

        (binding.itemSettingPrice as AppCompatTextView).text = if (hasCancelInfo) {
            "退款详情"
        } else {
            "收款详情"
        }

        // The refunded-by row appears only for a refund with a non-empty refundBy, a payWay not
        // containing the offline marker, and a positive amount; for example number 0.0 hides it
        // even when every string is filled.
        if (hasCancelInfo && refundBy.isNotEmpty() && !paymentInfo.payWay.contains("线下") && number > 0) {
            (binding.groupSettingShoot as LinearLayoutCompat).isVisible = true
            (binding.llVideoTip as PBTextView).text = refundBy
        } else {
            (binding.groupSettingShoot as LinearLayoutCompat).isVisible = false
        }

        (binding.itemSettingSeries as AppCompatTextView).text = if (hasCancelInfo) {
            "退款类型"
        } else {
            "收款类型"
        }
        (binding.itemSettingSelectSetting as PBTextView).text = if (parcel.type.toInt() == 1) {
            "定金"
        } else {
            "尾款"
        }
        (binding.itemSettingLocation as AppCompatTextView).text = if (hasCancelInfo) {
            "退款金额"
        } else {
            "收款金额"
        }

        (binding.itemSettingExternalConsume as PBTextView).text = if (BuiltinTeamHelper.checkPermission(
                BuiltinTeamSession.getConfig().ORDER_HIDE_PRICE
            )
        ) {
            // Reached only when checkPermission returns true for the ORDER_HIDE_PRICE config
            // entry; otherwise the amount cell shows a dash.
            number.formatWithoutTrailingZero() + "元"
        } else {
            "-"
        }

        (binding.itemSettingDeposit as PBTextView).text = paymentInfo.payType
        (binding.itemSettingPaymentFinal as PBTextView).isVisible = cancelBy.isNotEmpty() && cancelTime.isEmpty()

        (binding.groupOverdue as LinearLayoutCompat).isVisible = hasCancelInfo
        (binding.itemSettingDecorate as PBTextView).text = cancelBy

        (binding.itemOverdue as LinearLayoutCompat).isGone = !hasCancelInfo
        (binding.itemSettingTime as PBTextView).text = paymentInfo.refundType
        (binding.itemSettingDecoratePrice as AppCompatTextView).text = if (hasCancelInfo) {
            "退款时间"
        } else {
            "支付时间"
        }
        (binding.itemSettingDecorateNum as PBTextView).text = if (hasCancelInfo) {
            // Refund wording shows the cancel time, while collection wording falls back to
            // payTime.
            cancelTime
        } else {
            paymentInfo.payTime
        }

        (binding.itemSelectOverdue as PBTextView).setOnClickListener {
            dismiss()
        }

        (binding.itemSettingPaymentFinal as PBTextView).setOnClickListener {
            // An orderId of 0 stops the refund flow: showWarn is called on a with an order-state
            // message and no confirmation dialog opens.
            if (parcel.orderId == 0) {
                a.showWarn("订单状态错误，请返回后重试")
                return@setOnClickListener
            }
            // Shared by every confirmation branch so the caller's action always runs first and
            // this dialog closes only afterwards; cancelling a confirmation runs neither.
            val function = Runnable {
                parcel.actionRun.run()
                dismiss()
            }
            // Same choice as the type label above: type 1 gives the deposit wording, any other
            // value the final-payment wording.
            val title = if (parcel.type.toInt() == 1) {
                "定金"
            } else {
                "尾款"
            }
            val paymentState = parcel.paymentInfo.moneyState
            // Only states 1, 2 and 3 open a confirmation; any other value makes the click do
            // nothing. For example type 1 with moneyState 2 shows the withdrawn message naming the
            // deposit.
            when (paymentState) {
                1 -> {
                    val message = "点击退款将原路退回${title}，预计48小时内到账，是否退款？"
                    val refundParcel = object : CommonDialog.Parcel("是否退款？", message, "退款", "取消") {
                        override fun onPositive() {
                            function.run()
                        }
                    }
                    // The parcel is posted to the new fragment before show is called, mirroring
                    // how this dialog receives its own Parcel through DataIntent.
                    val fragment = CommonDialog()
                    DataIntent.post(fragment, refundParcel)
                    fragment.show(childFragmentManager, "")
                }

                // The positive button still runs the same action as state 1; only the title,
                // message, button texts and button colors differ.
                2 -> {
                    val message = "该${title}已提现，请从线下退款给客户。"
                    val refundParcel =
                        object : CommonDialog.Parcel("请从线下退款", message, "已退款", "取消") {
                            // The colors are ARGB literals above Int.MAX_VALUE, so they are
                            // written as Long and narrowed with toInt, which keeps the same 32-bit
                            // pattern.
                            override fun obtainPositiveBottomTextColor() = 0xFF999999.toInt()
                            override fun obtainNegativeBottomTextColor() = 0xFFF47175.toInt()
                            override fun onPositive() {
                                function.run()
                            }
                        }
                    val fragment = CommonDialog()
                    DataIntent.post(fragment, refundParcel)
                    fragment.show(childFragmentManager, "")
                }

                // Identical to state 2 except for the message, which names offline payment instead
                // of withdrawal.
                3 -> {
                    val message = "该${title}为线下支付，请从线下退款给客户。"
                    val refundParcel =
                        object : CommonDialog.Parcel("请从线下退款", message, "已退款", "取消") {
                            override fun obtainPositiveBottomTextColor() = 0xFF999999.toInt()
                            override fun obtainNegativeBottomTextColor() = 0xFFF47175.toInt()
                            override fun onPositive() {
                                function.run()
                            }
                        }
                    val fragment = CommonDialog()
                    DataIntent.post(fragment, refundParcel)
                    fragment.show(childFragmentManager, "")
                }
            }
        }
    }

    /**
     * Input handed over through DataIntent: type picks deposit versus final-payment wording,
     * number is the displayed amount and must be positive for the refunded-by row, orderId of 0
     * blocks refunds, and actionRun is the caller's work run after a confirmed refund.
     */
    data class Parcel(
        val orderId: Int,
        val type: Byte,
        val number: Double,
        val paymentInfo: PaymentInfo,
        val actionRun: Runnable
    )

    /**
     * Its strings feed the labels directly; an empty cancelTime or cancelBy is what keeps the
     * sheet in collection wording, and moneyState picks which confirmation the refund button
     * opens.
     */
    data class PaymentInfo(
        val moneyState: Int, // 1原路退款，2已提现，3线下支付
        val payType: String,
        val payTime: String, // 支付时间
        val cancelBy: String,
        val cancelTime: String, // 退款时间
        val refundType: String,
        val refundBy: String,
        val payWay: String
    )
}
