/*
 * Fills the withdraw screen once wallet data arrives: it stores the data on the activity, sets the
 * title, computes the withdrawable balance and fills the account, trade count and notice views.
 * Each value is chosen by whether the parcel's withdraw type is WeChat. The trade count reads
 * canWithdrawList, which CanWithdrawListHandler sets before the wallet request is made.
 */
package com.selmetia.selmetia.pages.wallet

import android.text.Html
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.selmetia.selmetia.api.observer.APIObserver
import com.selmetia.selmetia.api.server.Wallet
import com.selmetia.selmetia.base.application.Session

class WalletInfoObserver(private val activity: WalletWithdrawActivity) : APIObserver<Wallet.WalletBean>() {

    override fun onSuccess(t: Wallet.WalletBean) {
        activity.walletInfo = t
        activity.title = if (activity.parcel.withdrawType.isWechat()) {
            "微信账户提现"
        } else {
            "历史账户"
        }
        // The non-WeChat balance is the total minus the WeChat part: 500.00 and 120.00 give
        // 380.00, shown as ¥380.00 and prefilled in the amount field.
        val withdrawableAmount = if (!activity.parcel.withdrawType.isWechat()) {
            activity.walletInfo.new_finish_income - activity.walletInfo.sft_new_finish_income
        } else {
            activity.walletInfo.sft_new_finish_income
        }
        with(activity) {
            (binding.tvCollect as TextView).text = Html.fromHtml(String.format("可提现余额：¥%.2f", withdrawableAmount))
            (binding.ivStatusOffline as AppCompatEditText).setText(String.format("%.2f", withdrawableAmount))
            val sftTradeFlag = if (parcel.withdrawType.isWechat()) 1 else 0
            // Counts trades whose is_sft_trade is 1 for WeChat and 0 otherwise; an empty list
            // gives 0.
            val tradeCount = canWithdrawList.count { it.is_sft_trade == sftTradeFlag }
            (binding.tvGroupAuto as TextView).text = String.format("%d笔交易", tradeCount)
            if (parcel.withdrawType.isWechat()) {
                (binding.ivCover as View).visibility = View.VISIBLE
                (binding.tvCount as TextView).text = walletInfo.account_bank
            } else {
                (binding.ivCover as View).visibility = View.GONE
            }
            (binding.ivOption as TextView).text = if (parcel.withdrawType.isWechat()) walletInfo.account_number else {
                // withdraw_type 1 shows the Alipay account, 3 the bank card, and any other value
                // an empty string.
                when (Session.sSession.userInfo.withdraw_type) {
                    1 -> Session.sSession.userInfo.alipay_account
                    3 -> Session.sSession.userInfo.bank_card
                    else -> ""
                }
            }
            (binding.tvName as TextView).text = if (parcel.withdrawType.isWechat()) {
                "每笔交易可手动提现，也可以等待${Session.sSession.userInfo.last_sft_profitsharing}天后系统自动提现"
            } else {
                when (Session.sSession.userInfo.withdraw_type) {
                    1 -> "支付宝提现将在工作日48小时内到账"
                    3 -> "银行卡提现将会额外产生0.1%手续费，工作日48小时内到账"
                    else -> ""
                }
            }
            (binding.vOfflineMask as View).visibility = if (parcel.withdrawType.isWechat()) View.VISIBLE else View.GONE
        }
    }

}
