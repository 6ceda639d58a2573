/*
 * Searches the wallet's trade records by keyword and lists the results, opening an order's detail
 * screen when a row is tapped. On start the activity builds its view binding, attaches one shared
 * adapter to the RecyclerView, and requests results for an empty keyword. After that it sends one
 * request per text edit. Responses are handled on the main thread: any whose keyword no longer
 * matches the search field is dropped, and the rest replace the list. TradeHolder is an inner
 * class so it can bind each trade and use the activity to navigate.
 */
package com.selmetia.selmetia.pages.wallet

import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.text.format.DateFormat
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.observer.APIObserver
import com.selmetia.selmetia.api.server.Wallet
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter
import com.selmetia.selmetia.common.view.recyler.adapter.holder.CommonEmpty2Holder
import com.selmetia.selmetia.common.view.recyler.adapter.holder.`CommonEmpty2Holder$Bean`
import com.selmetia.selmetia.databinding.ActivityWalletSearchBinding
import com.selmetia.selmetia.databinding.ItemWalletTradeBinding
import com.selmetia.selmetia.pages.order.detail.OrderDetailActivity

import component.utilities.date.DateUtils2

import io.reactivex.android.schedulers.AndroidSchedulers

class WalletTradeSearchActivity : SelmeTiaActivity() {
    override fun getLayoutRes(): Int = -1

    override fun getLayoutContent(): View? {
        // Assigns the lateinit binding that initViewBeforeDataIntent and the search callbacks
        // read; any read before this runs throws UninitializedPropertyAccessException.
        binding = ActivityWalletSearchBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initViewBeforeDataIntent() {
        mAdapter = CommonRecyclerAdapter(this)
        binding.rvWalletTrade.layoutManager = LinearLayoutManager(this)
        binding.rvWalletTrade.adapter = mAdapter

        // Re-run the search whenever the keyword changes
        binding.edtSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Every edit sends a new request. Only a response for the keyword currently in
                // the search field clears and refills the list.
                searchByKeyword(s?.toString() ?: "")
            }
        })
        binding.tvCancel.setOnClickListener { finish() }

        // Loads results for an empty keyword, which are shown only while the field is still empty.
        searchByKeyword("")
    }

    private fun searchByKeyword(keyword: String) {
        API.ask(Wallet::class.java)
                .getTradeResult(keyword)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : APIObserver<List<Wallet.TradeInfo.TradesBean>>() {
                    override fun onSuccess(value: List<Wallet.TradeInfo.TradesBean>) {
                        // Say typing "a" then "ab" sends two requests; if the "a" response arrives
                        // after "ab" is typed, it is discarded because "a" differs from "ab", so a
                        // late reply cannot overwrite newer results.
                        if (keyword != binding.edtSearch.text.toString()) {
                            return
                        }

                        // Clearing first makes each accepted response replace the list rather than
                        // append to it.
                        mAdapter.clear()

                        if (value.isEmpty()) {
                            // An empty result shows one placeholder row instead of a blank list.
                            mAdapter.add(CommonEmpty2Holder::class.java, object : `CommonEmpty2Holder$Bean`(null, "暂无数据") {})
                        } else
                            mAdapter.add(value, TradeHolder::class.java)
                    }
                })
    }

    lateinit var mAdapter: CommonRecyclerAdapter

    inner class TradeHolder(parent: ViewGroup) : CommonRecyclerAdapter.Holder<Wallet.TradeInfo.TradesBean>(parent, R.layout.item_wallet_trade) {
        private val binding = ItemWalletTradeBinding.bind(itemView)

        init {
            // Open the related order unless the trade has none
            itemView.setOnClickListener {
                // Reads the holder's current item at click time, because a recycled holder may
                // have been rebound since init.
                val data = data
                if (data?.order_id == 0) {
                    return@setOnClickListener
                }

                OrderDetailActivity.start(this@WalletTradeSearchActivity, data!!.order_id)
            }
        }

        /**
         * String.format uses the default locale, so the decimal separator follows device settings.
         */
        private fun Double.priceFormat(): String = String.format("%.2f", this)

        override fun bindData(position: Int, data: Wallet.TradeInfo.TradesBean) {
            binding.tvTitle.text = data.title
            binding.tvName.text = data.customer.name
            binding.tvDate.text = DateFormat.format("yyyy-MM-dd  HH:mm:ss", DateUtils2.parse(data.trade_time))
            // Shows the amount net of fee, signed by trade_type; for example, trade_type 0 with
            // amount 100.0 and fee 0.6 gives "+ 99.40", and any other type gives a "- " prefix.
            binding.tvAccount.text = "${if (data.trade_type == 0) "+ " else "- "}${(data.amount - data.fee).priceFormat()}"
            binding.tvAccount.setTextColor(if (data.trade_type == 0) Color.parseColor("#03bc01") else Color.parseColor("#666666"))

            // The gross amount, before the fee is taken off, is visible only when status_type is
            // 0, but its text is set on every bind.
            binding.tvAmountWithFee.visibility = if (data.status_type == 0) View.VISIBLE else View.GONE
            binding.tvAmountWithFee.text = String.format("收入：¥%.2f", data.amount)

            // Any status_type outside 0 to 4 shows empty text.
            binding.tvStatus.text = when (data.status_type) {
                0 -> "上"
                1 -> "下"
                2 -> "储"
                3 -> "核"
                4 -> "消"
                else -> ""
            }

            binding.tvRemark.text = data.external_state
        }
    }

    lateinit var binding: ActivityWalletSearchBinding
}
