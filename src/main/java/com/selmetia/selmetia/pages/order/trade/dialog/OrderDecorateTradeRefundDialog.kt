/*
 * Shows a full-screen dialog that works out how a decorate-item fee can be refunded, then hands
 * the user's choice to a confirmation dialog. The fee and callback arrive through onDataReceived,
 * and parcel must be set before initBaseData reads it. initBaseData uses parcel.data to pick one
 * of four text sets and set isOnline, or dismisses when none applies. Its two action views call
 * showConfirmDialog with false or true. showConfirmDialog builds an HTML message, posts it to a
 * CommonDialog and closes this dialog; parcel.onConfirm gets the same flag only if the user
 * confirms.
 */
package com.selmetia.selmetia.pages.order.trade.dialog

import android.text.Spanned
import android.text.Html
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.math.MathUtils
import androidx.lifecycle.internal.SavedStateHandleImpl

import com.selmetia.selmetia.R
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.tools.network.api.order.dto.OrderDto
import com.selmetia.selmetia.view.PBTextView

import component.ui.app.fragment.BaseFullScreenDialog
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent
import component.utilities.date.DateUtils2

import java.util.Calendar
import java.util.Date

@Configuration
class OrderDecorateTradeRefundDialog : BaseFullScreenDialog(), DataIntent.Listener {

    /**
     * Each required child is looked up in a fixed order, and missingId is reassigned just before
     * every lookup, so a failed lookup names that exact id in the exception. The iv_info view is
     * only checked for presence and is not passed to the binding.
     */
    override fun getLayoutContent(parentView: FrameLayout): View {
        val view = layoutInflater.inflate(R.layout.dialog_order_decorate_trade_refund, parentView, false)
        // 逐个查找必需的子视图，缺失时抛出异常
        var missingId = R.id.iv_info
        if (MathUtils.findChildViewById<AppCompatImageView>(view, missingId) != null) {
            missingId = R.id.ll_close
            val llClose = MathUtils.findChildViewById<LinearLayoutCompat>(view, missingId)
            if (llClose != null) {
                missingId = R.id.tv_content
                val tvContent = MathUtils.findChildViewById<AppCompatTextView>(view, missingId)
                if (tvContent != null) {
                    missingId = R.id.tv_refund
                    val tvRefund = MathUtils.findChildViewById<PBTextView>(view, missingId)
                    if (tvRefund != null) {
                        missingId = R.id.tv_refund_only
                        val tvRefundOnly = MathUtils.findChildViewById<PBTextView>(view, missingId)
                        if (tvRefundOnly != null) {
                            missingId = R.id.tv_title
                            val tvTitle = MathUtils.findChildViewById<AppCompatTextView>(view, missingId)
                            if (tvTitle != null) {
                                // The cast assumes the layout root is a ConstraintLayout; any
                                // other root type fails here with a ClassCastException instead of
                                // the missing-view message.
                                val root = view as ConstraintLayout
                                binding = SavedStateHandleImpl(root, llClose, tvContent, tvRefund, tvRefundOnly, tvTitle)
                                return root
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the last assigned id
        // into its full resource name.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Set only by onDataReceived; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var parcel: Parcel
    /**
     * Assigned in getLayoutContent, so initBaseData and the click handlers depend on the layout
     * having been built first.
     */
    lateinit var binding: SavedStateHandleImpl

    /**
     * Stays null until a branch in initBaseData sets it; while null, showConfirmDialog returns
     * without showing anything.
     */
    var isOnline: Boolean? = null

    override fun initBaseData() {
        (binding.regular as LinearLayoutCompat).setOnClickListener { dismiss() }
        (binding.flows as PBTextView).setOnClickListener {
            showConfirmDialog(false)
        }
        (binding.mutableFlows as PBTextView).setOnClickListener {
            showConfirmDialog(true)
        }
        // 检查加片费创建时间是否在一年内
        val createdAtDate = DateUtils2.parse(parcel.data.createdAt)
        val now = Date()
        val oneYearAgo =
            Calendar.getInstance().apply { time = now; add(Calendar.YEAR, -1) }.time
        // && binds tighter than ||, so this is true for a time strictly between one year ago and
        // now, or exactly now. For example, a fee created eleven months ago passes both checks,
        // while one created exactly a year ago or in the future does not.
        val isWithinOneYear = createdAtDate.after(oneYearAgo) && createdAtDate.before(now) || createdAtDate == now

        // Branches are tested in order and the first match wins. Type 3 always takes the first
        // branch, even if withdrawn or older than a year. A withdrawn type 1 fee reaches the
        // withdrawn branch before the age check. A recent, unwithdrawn fee of another type without
        // the offline-payment text closes the dialog.
        when {
            // 一年内未提现的线上支付（类型1）或预存（类型3），可原路退款
            (parcel.data.type != null && parcel.data.type == 1 && isWithinOneYear && parcel.data.isWithdrawn != true) || (parcel.data.type != null && parcel.data.type == 3) -> {
                (binding.savedStateProvider as AppCompatTextView).text = "是否退款"
                (binding.providers as AppCompatTextView).text = "点击退款，将原路退回这笔加片费，预计48小时到账，是否退款？"
                (binding.flows as PBTextView).text = "退款并重新选片"
                (binding.mutableFlows as PBTextView).text = "仅退款"
                isOnline = true
            }

            // isWithdrawn is nullable, so only an explicit true selects this branch.
            parcel.data.isWithdrawn == true -> {
                (binding.savedStateProvider as AppCompatTextView).text = "请从线下退款"
                (binding.providers as AppCompatTextView).text = "该加片费已提现，请从线下退款给客户"
                (binding.flows as PBTextView).text = "已退款并重新选片"
                (binding.mutableFlows as PBTextView).text = "已线下退款"
                isOnline = false
            }
            // 交易已超过一年，提示提现后从线下退款
            !isWithinOneYear -> {
                (binding.savedStateProvider as AppCompatTextView).text = "请从线下退款"
                (binding.providers as AppCompatTextView).text = "该笔加片费交易已超过一年，请提现后从线下退款给客户"
                (binding.flows as PBTextView).text = "已退款并重新选片"
                (binding.mutableFlows as PBTextView).text = "已线下退款"
                isOnline = false
            }

            // 启用线下退款模式
            parcel.data.payText?.contains("线下支付") == true -> {
                (binding.savedStateProvider as AppCompatTextView).text = "请从线下退款"
                (binding.providers as AppCompatTextView).text = "该加片费为线下支付，请从线下退款"
                (binding.flows as PBTextView).text = "已退款并重新选片"
                (binding.mutableFlows as PBTextView).text = "已线下退款"
                isOnline = false
            }
            else -> dismiss()
        }
    }

    /**
     * 退款按钮点击事件处理函数
     * 当触发时显示确认退款对话框
     */
    fun showConfirmDialog(isOnlyRefund: Boolean) {
        // Online refunds are labelled by type, and any type other than 3 or 1 returns before a
        // dialog is shown. A null isOnline also returns early, leaving this dialog open.
        val refundType = when (isOnline) {
            true -> {
                when (parcel.data.type) {
                    3 -> "预存"
                    1 -> "线上"
                    else -> return
                }
            }

            false -> "线下"
            else -> return
        }
        // 构造确认退款提示信息，金额以红色文本显示
        var confirmMsg =
            "已${refundType}退还加片费 <font color='#F47175'>${String.format("¥%.2f", parcel.data.amount)}</font>"

        // 仅退款时提示不影响选片结果，否则添加额外的重新选片提示信息
        confirmMsg = if (isOnlyRefund) {
            "$confirmMsg，不影响当前选片结果，是否确认？"
        } else {
            "$confirmMsg，同时系统将退回选片状态，并扣除相应的加片张数，<font color='#008489'>允许顾客重选</font>，是否确认？"
        }
        // 根据是否是线下退款，设置确认按钮的文字
        val primaryBtnText = when (isOnline) {
            // These labels match the button texts set in initBaseData, so the confirm button
            // repeats the option the user clicked.
            true -> if (isOnlyRefund) "仅退款" else "退款并重新选片"
            false -> if (isOnlyRefund) "已线下退款" else "已退款并重新选片"
            else -> return
        }
        // 创建并显示确认退款对话框
        val fragmentManager = parentFragmentManager
        // The anonymous parcel captures confirmMsg and isOnlyRefund. onConfirm runs only from
        // onPositive, not when the dialog is built.
        val buildDialog = object : CommonDialog.Parcel(confirmMsg, primaryBtnText, "取消") {
            // The message carries <font> markup, so it is shown as styled text.
            override fun obtainSpanned(): Spanned? = Html.fromHtml(confirmMsg)
            override fun onPositive() { parcel.onConfirm(isOnlyRefund) }
        }
        // The parcel is posted to the new dialog before it is shown, and it is shown with an empty
        // tag.
        CommonDialog().also { dialog -> DataIntent.post(dialog, buildDialog) }
            .show(fragmentManager, "")
        // This dialog closes right after showing the confirmation, so cancelling there does not
        // bring it back. A positive answer still reaches this dialog's parcel through the captured
        // callback.
        dismiss()
    }

    /**
     * onConfirm receives true for refund only and false for refund with reselection.
     */
    data class Parcel(
        val data: OrderDto.DecorateItem,
        val onConfirm: (Boolean) -> Unit,
    )

    override fun onDataReceived(data: Any?) {
        /**
         * A null payload dismisses the dialog and leaves parcel unset; a payload of any other type
         * makes the cast throw.
         */
        parcel = (data as Parcel?) ?: return dismiss()
    }
}
