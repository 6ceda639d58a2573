/*
 * Handles a loaded trade list for WalletTradeFragment: it keeps the groups that hold trades,
 * flattens their trades into rows and rebuilds the fragment's RecyclerView with either an
 * empty-state adapter or a new StickyAdapter. It writes the fragment's filterTradeList and
 * adapter, which the adapter's header binding reads later. On the stored-value list it also
 * requests the wallet amount and writes it into the balance line.
 */
package com.selmetia.selmetia.pages.wallet

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.observer.APIObserver
import com.selmetia.selmetia.api.observer.LoadingObserver
import com.selmetia.selmetia.api.server.Wallet
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter
import com.selmetia.selmetia.common.view.recyler.adapter.holder.CommonEmptyHolder
import com.selmetia.selmetia.common.view.recyler.adapter.holder.`CommonEmptyHolder$Bean`
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration
import io.reactivex.android.schedulers.AndroidSchedulers

class TradeListObserver(private val fragment: WalletTradeFragment, activity: FragmentActivity) : LoadingObserver<Any>(activity) {
    override fun onSuccess(t: Any?) {
        // The response is expected to be a list of trade groups; anything else fails this cast.
        val trades = t as List<Wallet.TradeInfo>
        fragment.filterTradeList = trades
            .filterTo(ArrayList()) { it.trades.isNotEmpty() }

        // Rows keep group order, so groups A with two trades and B with one give the three rows A,
        // A, B.
        val tradeList = if (fragment.filterTradeList.isNotEmpty()) {
            fragment.filterTradeList.flatMapTo(ArrayList()) { it.trades }
        } else {
            ArrayList()
        }

        // Each non-empty load adds a new header decoration, so the old ones are removed first;
        // otherwise repeated filtering would stack them.
        while ((fragment.binding.llAppendOption as RecyclerView).itemDecorationCount > 0) {
            (fragment.binding.llAppendOption as RecyclerView).removeItemDecorationAt(0)
        }
        if (tradeList.isEmpty()) {
            val emptyAdapter = CommonRecyclerAdapter(fragment)
            (fragment.binding.llAppendOption as RecyclerView).adapter = emptyAdapter
            emptyAdapter.clear().add(CommonEmptyHolder::class.java, object : `CommonEmptyHolder$Bean`("暂无交易记录...") {})
        } else {
            // headerList mirrors the trade rows index for index, so the footer added after them
            // sits one past its end, which getHeaderId clamps.
            fragment.StickyAdapter(fragment).also {
                fragment.adapter = it
                (fragment.binding.llAppendOption as RecyclerView).addItemDecoration(StickyRecyclerHeadersDecoration(it))
                (fragment.binding.llAppendOption as RecyclerView).adapter = fragment.adapter
                fragment.adapter!!
                        .clear()
                        .add(tradeList, WalletTradeFragment.TradeHolder::class.java)
                fragment.adapter!!.add(WalletTradeFragment.TradeEmptyHolder::class.java, "仅显示近一年的数据")
                fragment.adapter!!.headerList.addAll(tradeList)
            }
        }

        if (fragment.type == WalletTradeFragment.Type.TRADE_STORE) {
            // The balance is fetched again on every load of the stored-value list.
            API.ask(Wallet::class.java).getWalletAmount().observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : APIObserver<Any>() {
                        override fun onSuccess(t: Any?) {
                            val info = t as Wallet.WalletAmount
                            (fragment.binding.llAppendOption2 as TextView).text = "线下储值余额：￥${WalletTradeFragment.priceFormat(info.amount)}"
                        }
                    })
        }
    }
}
