/*
 * Shows one of two wallet trade lists, chosen by the Type passed in a Parcel, as trades grouped
 * under sticky headers. onViewCreated wires the page and calls request, which picks the endpoint
 * by type, sends the confirmed filters and hands the response to TradeListObserver. That observer
 * fills filterTradeList and installs a StickyAdapter. StickyAdapter maps each row to a group
 * through headerList and binds headers from filterTradeList, while TradeHolder and
 * TradeEmptyHolder draw the trade rows and the closing note. Filter changes arrive through
 * onFilterChanged and trigger a new request.
 */
package com.selmetia.selmetia.pages.wallet

import android.graphics.Color
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.server.Wallet
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter
import com.selmetia.selmetia.databinding.DialogFilterBinding
import com.selmetia.selmetia.databinding.ItemWalletEmptyBinding
import com.selmetia.selmetia.databinding.ItemWalletHeaderBinding
import com.selmetia.selmetia.databinding.ItemWalletTradeBinding
import com.selmetia.selmetia.pages.order.detail.OrderDetailActivity
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import component.utilities.android.DataIntent
import component.utilities.date.DateUtils2
import io.reactivex.android.schedulers.AndroidSchedulers

class WalletTradeFragment : Fragment() {

    data class Parcel(val type: Type)

    /**
     * The two lists of the trade screen: trades, and offline stored-value records.
     */
    enum class Type {
        TRADE_SPEND,
        TRADE_STORE,
    }

    companion object {
        /**
         * The tips bar stays closed for every list once one of them closes it.
         */
        @JvmStatic
        var showTips = true

        /**
         * Two decimals in the default locale, so 12.5 gives 12.50.
         */
        @JvmStatic
        fun priceFormat(price: Double): String = String.format("%.2f", price)
    }

    /**
     * rootView is the page, filterRecycler the tips bar, llAppendOption the trade list,
     * llAppendOption2 the stored-value balance line, tvAppendOption the filter button and
     * tvAppendOption2 the help button.
     */
    lateinit var binding: DialogFilterBinding

    /**
     * Set in onCreate from the Parcel and read by request, the header holder and the click
     * listener.
     */
    lateinit var type: Type

    /**
     * Replaced by TradeListObserver on each non-empty load and left unchanged when a load comes
     * back empty.
     */
    var adapter: StickyAdapter? = null

    /**
     * The groups of the last load that hold trades; the sticky headers are read from it.
     */
    var filterTradeList: ArrayList<Wallet.TradeInfo> = ArrayList()

    /**
     * The filters last confirmed in the drawer; the drawer is rebuilt from them.
     */
    var currentFilterParams: HashMap<String, Any?> = hashMapOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment must be started with a Parcel, or this cast fails.
        type = (DataIntent.extract(this) as Parcel).type
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_wallet_trade, container, false) as ViewGroup
        val filterMask: View = root.findViewById(R.id.filter_mask)
        val filterRecycler: View = root.findViewById(R.id.filter_recycler)
        val llAppendOption: View = root.findViewById(R.id.ll_append_option)
        val llAppendOption2: View = root.findViewById(R.id.ll_append_option2)
        val tvAppendOption: View = root.findViewById(R.id.tv_append_option)
        val tvAppendOption2: View = root.findViewById(R.id.tv_append_option2)
        // The binding is assembled by hand from the found views, so callers cast its fields to the
        // widget type they need.
        binding = DialogFilterBinding(root, root, filterMask, filterRecycler, llAppendOption, llAppendOption2,
                tvAppendOption, tvAppendOption2)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding.llAppendOption as RecyclerView).layoutManager = LinearLayoutManager(requireActivity())
        (binding.filterRecycler as View).visibility = if (showTips) View.VISIBLE else View.GONE
        // The balance line is shown only on the stored-value list and opens the customers.
        (binding.llAppendOption2 as View).visibility = if (type == Type.TRADE_STORE) View.VISIBLE else View.GONE
        (binding.llAppendOption2 as View).setOnClickListener(WalletTradeFragmentClickListener(this, 0))
        (binding.filterRecycler as View).setOnClickListener(WalletTradeFragmentClickListener(this, 1))
        (binding.tvAppendOption2 as View).setOnClickListener(WalletTradeFragmentClickListener(this, 2))
        (binding.tvAppendOption as View).setOnClickListener(WalletTradeFragmentClickListener(this, 3))
        // Runs after the layout manager is set, because the observer installs adapters on this
        // list.
        request()
    }

    /**
     * Keeps the confirmed filters and loads the list again with them.
     */
    fun onFilterChanged(result: HashMap<String, Any?>) {
        currentFilterParams = result
        // Before the view exists only the filters are kept, and the request in onViewCreated sends
        // them later.
        if (view != null) request()
    }

    private fun request() {
        val params = HashMap<String, Any>()
        // Null filters are dropped: start=a with end=null sends only start.
        currentFilterParams.forEach { (key, value) -> if (value != null) params[key] = value }
        val wallet = API.ask(Wallet::class.java)
        (if (type == Type.TRADE_SPEND) wallet.getWalletTrade(params) else wallet.getStoreTrade(params))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(TradeListObserver(this, requireActivity()))
    }

    inner class StickyAdapter(vararg os: Any) : CommonRecyclerAdapter(os),
            StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {
        /**
         * Filled by TradeListObserver with the same trades as the rows, in the same order.
         */
        val headerList = ArrayList<Wallet.TradeInfo.TradesBean>()

        override fun getHeaderId(position: Int): Long {
            // rows past the last header (the footer) reuse the last header's group
            val p = if (headerList.size <= position) headerList.size - 1 else position
            // With three trades, rows 0 to 2 use their own group and the footer at 3 uses row 2's.
            // This needs a non-empty headerList, which holds because the observer uses the empty
            // adapter when there are no trades.
            return headerList[p].group_id.toLong()
        }

        override fun onCreateHeaderViewHolder(parent: RecyclerView): RecyclerView.ViewHolder {
            return HeaderHolder(parent)
        }

        override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
            val stickyHolder = holder as HeaderHolder
            // The footer position has no entry of its own, so it is not bound here.
            if (headerList.size <= position) return
            // A group missing from filterTradeList gives null, and bindData then shows an empty
            // name and zero sums.
            val trade = filterTradeList.find {
                it.group_id == headerList[position].group_id
            }
            stickyHolder.bindData(position, trade)
        }
    }

    /**
     * The group heading over its trades: the group's name and its two sums.
     */
    inner class HeaderHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_wallet_header, parent, false)) {
        private val binding = ItemWalletHeaderBinding(itemView.findViewById(R.id.tv_date),
                itemView.findViewById(R.id.tv_left_value), itemView.findViewById(R.id.tv_right_value))

        fun bindData(position: Int, trade: Wallet.TradeInfo?) {
            binding.tvDate.text = trade?.name ?: ""
            // Both list types show the same two fields; only their labels differ.
            if (type == Type.TRADE_SPEND) {
                binding.tvLeftValue.text = "线上：¥${priceFormat(trade?.left_value ?: 0.0)}"
                binding.tvRightValue.text = "线下：¥${priceFormat(trade?.right_value ?: 0.0)}"
            } else {
                binding.tvLeftValue.text = "储值：¥${priceFormat(trade?.left_value ?: 0.0)}"
                binding.tvRightValue.text = "消费：¥${priceFormat(trade?.right_value ?: 0.0)}"
            }
        }
    }

    /**
     * One trade; a tap opens its order unless it has none.
     */
    inner class TradeHolder(parent: ViewGroup) : CommonRecyclerAdapter.Holder<Wallet.TradeInfo.TradesBean>(parent, R.layout.item_wallet_trade) {
        private val binding = ItemWalletTradeBinding.bind(itemView)

        init {
            itemView.setOnClickListener {
                // Reads the data bound at click time, because the holder is reused for other rows.
                val data = data ?: return@setOnClickListener
                // An order_id of 0 marks a trade without an order, and the tap does nothing.
                if (data.order_id != 0) OrderDetailActivity.start(requireActivity(), data.order_id)
            }
        }

        override fun bindData(position: Int, data: Wallet.TradeInfo.TradesBean) {
            binding.tvTitle.text = data.title
            binding.tvName.text = data.customer?.name
            binding.tvDate.text = DateFormat.format("yyyy-MM-dd  HH:mm:ss", DateUtils2.parse(data.trade_time))
            // The net amount after the fee, signed by trade_type as in the search list.
            binding.tvAccount.text = "${if (data.trade_type == 0) "+ " else "- "}${priceFormat(data.amount - data.fee)}"
            binding.tvAccount.setTextColor(if (data.trade_type == 0) Color.parseColor("#03bc01") else Color.parseColor("#666666"))
            // The gross amount line shows only for status_type 0: an amount of 100.0 with a fee of
            // 0.6 shows 99.40 above and 100.00 here.
            binding.tvAmountWithFee.visibility = if (data.status_type == 0) View.VISIBLE else View.GONE
            binding.tvAmountWithFee.text = String.format("收入：¥%.2f", data.amount)
            // Status types 0 to 4 each get a one-character label, and any other value shows
            // nothing.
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

    /**
     * The footer under the last trade with a note.
     */
    inner class TradeEmptyHolder(parent: ViewGroup) : CommonRecyclerAdapter.Holder<String>(parent, R.layout.item_wallet_empty) {
        private val binding = ItemWalletEmptyBinding(itemView.findViewById<TextView>(R.id.tv_empty_text))

        override fun bindData(position: Int, data: String) {
            binding.tvEmptyText.text = data
        }
    }
}
