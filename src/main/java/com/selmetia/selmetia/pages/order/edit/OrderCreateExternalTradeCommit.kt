/*
 * Receives the external trades chosen on the consume screen and stores them in the order form. It
 * then shows or hides the trade title and total on the create page. The parent Parcel gets no
 * order id and a mutable copy of any trades already chosen.
 */
package com.selmetia.selmetia.pages.order.edit

import android.view.View
import com.selmetia.selmetia.pages.order.edit.adapter.OrderExternalTradeConsumeAdapterItem
import component.utilities.ext.format2F
import component.utilities.text.StringEditor

/**
 * 外部订单选择监听
 */
class OrderCreateExternalTradeCommit(
    private val activity: OrderCreateActivity,
    trades: List<OrderExternalTradeConsumeAdapterItem>?
) : OrderExternalTradeConsumeActivity.Parcel(null, trades?.toMutableList()) {

    override fun onCommit(externalTrade: MutableList<OrderExternalTradeConsumeAdapterItem>) {
        activity.form.externalTrade = externalTrade
        // An empty commit hides both the title and the amount views.
        if (externalTrade.isEmpty()) {
            activity.binding.tvExternalTradeAmount.visibility = View.GONE
            activity.binding.tvExternalTradeTitle.visibility = View.GONE
        } else {
            activity.binding.tvExternalTradeTitle.visibility = View.VISIBLE
            activity.binding.tvExternalTradeAmount.visibility = View.VISIBLE
            // The first title is shortened to 6 characters. With one trade the label is just that
            // title. With three trades it is the title followed by 等3项.
            activity.binding.tvExternalTradeTitle.text = (if (activity.form.externalTrade.size == 1) {
                StringEditor.getOmissionText(6, activity.form.externalTrade[0].title, "")
            } else {
                "${StringEditor.getOmissionText(6, activity.form.externalTrade[0].title, "")}等${activity.form.externalTrade.size}项"
            })
            // Sums the amounts of all committed trades. For example, 12.5 and 7.5 give 20.0, which
            // format2F turns into the shown text.
            var amount = 0.00
            activity.form.externalTrade.forEach {
                amount += it.amount
            }
            activity.binding.tvExternalTradeAmount.text = amount.format2F()
        }
    }

}
