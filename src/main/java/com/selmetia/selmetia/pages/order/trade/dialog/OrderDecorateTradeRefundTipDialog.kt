/*
 * Shows a full-screen dialog describing a refund on an order's decorate item. onDataReceived
 * stores the item, getLayoutContent inflates the layout and builds the binding, and initBaseData
 * turns the item's refundTrade into one HTML tip line. initBaseData reads both binding and data,
 * so both must be set before it runs.
 */
package com.selmetia.selmetia.pages.order.trade.dialog

import android.text.Html
import android.text.TextUtils
import android.text.format.DateFormat
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings

import com.selmetia.selmetia.R
import com.selmetia.selmetia.databinding.DialogWorkViewTypeBinding
import com.selmetia.selmetia.tools.network.api.order.dto.OrderDto

import component.ui.app.fragment.BaseFullScreenDialog
import component.utilities.android.DataIntent
import component.utilities.date.DateUtils2

class OrderDecorateTradeRefundTipDialog : BaseFullScreenDialog(), DataIntent.Listener {

    /**
     * Set only in onDataReceived; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var data: OrderDto.DecorateItem
    lateinit var binding: DialogWorkViewTypeBinding

    override fun getLayoutContent(parent: FrameLayout): View {
        val view = layoutInflater.inflate(R.layout.dialog_order_decorate_trade_refund_tip, parent, false)
        // Bind the refund tip layout by hand; the divider must be present as well
        var id = R.id.divider
        if (ViewBindings.findChildViewById<View>(view, id) != null) {
            id = R.id.tv_cancel
            val tvCancel = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
            if (tvCancel != null) {
                id = R.id.tv_tips
                val tvTips = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                if (tvTips != null) {
                    // Assumes the layout root is a ConstraintLayout; any other root fails this
                    // cast.
                    val root = view as ConstraintLayout
                    binding = DialogWorkViewTypeBinding(root, tvCancel, tvTips)
                    return root
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun initBaseData() {

        BaseFullScreenDialog.setMarginBottom(binding.tvCancel)

        binding.tvCancel.setOnClickListener { dismiss() }

        // Without a refund record the tip text keeps its layout default.
        val refundTrade = this.data.refundTrade ?: return

        val time = DateFormat.format("yyyy-MM-dd HH:mm", DateUtils2.parse(refundTrade.createdAt))

        // An unknown refundType returns early, leaving the tip unset.
        val typeStr = when (refundTrade.refundType) {
            1 -> "线上"
            2 -> "线下"
            3 -> "预存"
            else -> return
        }

        // Two decimals are always shown, e.g. 12.5 becomes ¥12.50.
        val amountStr = "¥%.2f".format(refundTrade.amount)

        var tips = "$time $typeStr" + "已退还加片费 <font color='#F47175'>${amountStr}</font>"

        // As with refundType, a value other than 0 or 1 returns before any text is set.
        val end = when (refundTrade.needUpdateState) {
            1 -> "，并扣减相应张数，允许顾客重新选片。"
            0 -> "，但不影响当前选片结果。"
            else -> return
        }

        tips += end

        refundTrade.setAccountName?.let {
            // htmlEncode escapes the account name, so a name containing < or & is shown as text
            // rather than read as markup.
            tips += " <font color='#aaaaaa'>-by ${TextUtils.htmlEncode(it)}</font>"
        }

        binding.tvTips.text = Html.fromHtml(tips)

    }

    override fun onDataReceived(data: Any?) {
        // A null item closes the dialog and leaves data unset.
        this.data = (data as OrderDto.DecorateItem?) ?: return dismiss()
    }


}
