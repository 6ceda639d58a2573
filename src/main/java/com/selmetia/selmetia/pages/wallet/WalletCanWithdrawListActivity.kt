/*
 * Shows the withdrawable trades that match one withdrawal type, with a list-or-empty state, a net
 * total and a trade count. getLayoutContent builds the views and binding, initViewBeforeDataIntent
 * creates the adapter and click handlers, and onDataReceived takes a Parcel, filters it and fills
 * the screen. onDataReceived reads the lateinit binding and adapter, so it must run after both
 * setup methods. The nested Adapter draws one row per trade.
 */
package com.selmetia.selmetia.pages.wallet

import android.content.Context
import android.text.Html
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.server.Wallet
import com.selmetia.selmetia.app.common.WebViewActivity
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.databinding.ActivityCanWithdrawListBinding
import component.utilities.android.DataIntent
import component.utilities.date.DateUtils2
import kotlin.io.getDomain
import org.dranetix.com.meizu.flyme.openidsdk.b

class WalletCanWithdrawListActivity : SelmeTiaActivity(), DataIntent.Listener {

    /**
     * Payload for onDataReceived; the type's index decides which entries of canWithdrawList are
     * shown.
     */
    data class Parcel(
        val type: WalletWithdrawActivity.TYPE,
        val canWithdrawList: List<Wallet.CanWithdrawInfo>,
    )

    lateinit var binding: ActivityCanWithdrawListBinding
    lateinit var parcel: Parcel

    /**
     * The view is inflated with no parent, and the binding is built by hand from the root and six
     * child lookups.
     */
    override fun getLayoutContent(): View {
        // The binding keeps only the children, so the root is returned from here.
        val root = layoutInflater.inflate(R.layout.activity_can_withdraw_list, null, false) as LinearLayoutCompat
        binding = ActivityCanWithdrawListBinding(root, root.findViewById(R.id.ll_empty),
            root.findViewById(R.id.recycler_view), root.findViewById(R.id.tv_amount_all),
            root.findViewById(R.id.tv_trades), root.findViewById(R.id.tv_withdraw_tips),
            root.findViewById(R.id.tv_wx_remark))
        return root
    }

    /**
     * Returns a layout id of -1 because getLayoutContent supplies the view.
     */
    override fun getLayoutRes(): Int = -1

    lateinit var adapter: Adapter
    override fun initViewBeforeDataIntent() {
        adapter =
            Adapter(null).apply {
                // Every row click gives the same response and does not look at the clicked item.
                setOnItemClickListener { _, _, _ ->
                    org.dranetix.openid.a.show("该功能暂停使用")
                }
            }
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.tvAmountAll.setOnClickListener {
            WebViewActivity.start(
                this,
                getDomain() + "/post/?article_id=273"
            )
        }
        // Opens the same page as the total above, so both texts lead to one article.
        binding.tvWithdrawTips.setOnClickListener {
            WebViewActivity.start(
                this,
                getDomain() + "/post/?article_id=273"
            )
        }
    }

    override fun onDataReceived(data: Any?) {
        // Null data, or data that casts to a null Parcel, finishes the activity and stops here;
        // data of any other type fails the cast.
        parcel = data as Parcel? ?: return finish()
        val list = parcel.canWithdrawList.filter {
            // Index 0 keeps items whose is_sft_trade is 1, and index 1 keeps items whose
            // is_sft_trade is 0.
            it.is_sft_trade == 1 - parcel.type.index
        }.apply {
            // An empty result shows the empty layout and never calls submitList, so the adapter
            // keeps its previous list.
            if (isEmpty()) {
                binding.llEmpty.visibility = View.VISIBLE
                binding.recyclerView.visibility = View.GONE
            } else {
                binding.llEmpty.visibility = View.GONE
                binding.recyclerView.visibility = View.VISIBLE
                adapter.submitList(this)
            }
        }
        // The net total is the sum of the amounts minus the sum of the fees; amounts 10 and 5 with
        // fees 1 and 0.5 give 13.50.
        binding.tvAmountAll.text = String.format("可提现余额：%.2f元", list.sumOf { it.amount } - list.sumOf { it.fee })
        binding.tvTrades.text = String.format("%d笔交易", list.size)
        // The remark is visible only for a WeChat type, whatever the filtered list holds.
        binding.tvWxRemark.visibility = if (parcel.type.isWechat()) View.VISIBLE else View.GONE
    }

    class Adapter(config: AsyncDifferConfig<Wallet.CanWithdrawInfo>?) :
        BaseQuickAdapter<Wallet.CanWithdrawInfo, Adapter.VH>() {
        class VH private constructor(val binding: b) : RecyclerView.ViewHolder(binding.a as ConstraintLayout) {
            constructor(parent: ViewGroup) : this(b.inflate(LayoutInflater.from(parent.context), parent))
        }

        /**
         * Each row shows the net amount (amount minus fee) next to the gross income. When
         * is_sft_trade is 1 it shows sft_trade_last_time as a day count; otherwise it shows
         * createdAt formatted as a date and time.
         */
        override fun onBindViewHolder(
            holder: VH,
            position: Int,
            item: Wallet.CanWithdrawInfo?
        ) {
            // A null item leaves the row with whatever text it already had.
            item ?: return
            holder.binding.let {
                (it.h as AppCompatTextView).text = item.title
                (it.c as AppCompatTextView).text = item.customer.name
                (it.b as AppCompatTextView).text = String.format("¥ %.2f", item.amount - item.fee)
                (it.d as AppCompatTextView).text = String.format("收入 ¥ %.2f", item.amount)
                (it.g as AppCompatTextView).text = Html.fromHtml(
                    if (item.is_sft_trade == 1) {
                        "距离自动提现还剩：<font color='#f47175'>${item.sft_trade_last_time}</font> 天"
                    } else {
                        DateFormat.format("yyyy-MM-dd HH:mm:ss", DateUtils2.parse(item.createdAt)).toString()
                    }
                )
            }
        }

        /**
         * A single row layout serves every viewType.
         */
        override fun onCreateViewHolder(
            context: Context,
            parent: ViewGroup,
            viewType: Int
        ) =
            VH(parent)
    }
}
