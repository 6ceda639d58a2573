package com.selmetia.selmetia.pages.wallet

import com.selmetia.selmetia.api.observer.APIObserver
import com.selmetia.selmetia.api.server.Wallet
import com.selmetia.selmetia.common.view.recyler.adapter.holder.CommonEmpty2Holder
import com.selmetia.selmetia.common.view.recyler.adapter.holder.`CommonEmpty2Holder$Bean`

/**
 * Shows the trades found for a keyword in the search screen's list. Each response clears the
 * list first, so the last response to arrive decides what is shown.
 */
class KeywordSearchObserver(private val activity: WalletTradeSearchActivity) :
    APIObserver<List<Wallet.TradeInfo.TradesBean>>() {

    override fun onSuccess(value: List<Wallet.TradeInfo.TradesBean>) {
        activity.mAdapter.clear()

        if (value.isEmpty()) {
            activity.mAdapter.add(CommonEmpty2Holder::class.java, object : `CommonEmpty2Holder$Bean`(null, "暂无数据") {})
        } else
            activity.mAdapter.add(value, WalletTradeSearchActivity.TradeHolder::class.java)
    }
}
