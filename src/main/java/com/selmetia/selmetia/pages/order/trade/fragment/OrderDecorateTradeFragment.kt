/*
 * Shows a single, unpaged list of decorate trade items for one order and lets the user start a
 * refund from a row. The order id and state arrive through DataIntent in onDataReceived.
 * getLayoutContent must set binding before the list base class asks for its recycler or refresh
 * view. doRequest fetches the items by orderId, and onEmpty switches between the empty view and
 * the list. The adapter sets each row's refund labels and price color, and a row click opens the
 * refund dialog only for rows that show the refund label.
 */
package com.selmetia.selmetia.pages.order.trade.fragment

import android.content.Context
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.selmetia.selmetia.R
import com.selmetia.selmetia.base.fragment.ListFragment
import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.databinding.FragmentOrderDecorateTradeBinding
import com.selmetia.selmetia.databinding.ItemDecorateTradeBinding
import com.selmetia.selmetia.pages.order.trade.OrderDecorateTradeActivity
import com.selmetia.selmetia.pages.order.trade.dialog.OrderDecorateTradeRefundDialog
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.order.ApiOrderService
import com.selmetia.selmetia.tools.network.api.order.dto.OrderDto
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import component.network.data.ApiResponse
import component.network.ext.getOrNull
import component.utilities.android.DataIntent
import component.utilities.date.DateUtils2
import io.socket.utf8.UTF8
import kotlinx.coroutines.launch
import org.dranetix.openid.a

class OrderDecorateTradeFragment : ListFragment<OrderDto.DecorateItem, OrderDecorateTradeFragment.Adapter>(),
    DataIntent.Listener {

    /**
     * Stays 0 until onDataReceived sets it, so a request made before then asks for order 0.
     */
    var orderId = 0
    var orderState = 0
    lateinit var binding: FragmentOrderDecorateTradeBinding

    override fun initAdapter(): Adapter {
        return Adapter()
    }

    override fun getRecyclerView(): RecyclerView {
        return binding.rvCustomer
    }

    override fun getSmartRefreshView(): SmartRefreshLayout {
        return binding.srlCustomer
    }

    /**
     * pageIndex and pageSize are not sent, and load more is disabled, so the whole list comes back
     * in one call. A failed response becomes null through getOrNull.
     */
    override suspend fun doRequest(pageIndex: Int, pageSize: Int): List<OrderDto.DecorateItem>? {
        val service = RequestTool.create(ApiOrderService::class.java)
        val result = service.getIncomeDecorateList(ApiOrderService.ChangeOrderStateParams(orderId))
        return result.getOrNull()
    }

    override fun enableLoadMore(): Boolean {
        return false
    }

    override fun onEmpty(yes: Boolean) {
        // The first-load placeholder is hidden whether or not the result is empty.
        binding.llFirstLoading.visibility = View.GONE
        if (yes) {
            binding.llEmpty.visibility = View.VISIBLE
            binding.srlCustomer.visibility = View.GONE
        } else {
            binding.llEmpty.visibility = View.GONE
            binding.srlCustomer.visibility = View.VISIBLE
        }
    }

    override fun getLayoutContent(): View {
        (layoutInflater.inflate(R.layout.fragment_order_decorate_trade, null, false).also {
            // binding is lateinit, so this must run before getRecyclerView, getSmartRefreshView or
            // onEmpty use it.
            binding = FragmentOrderDecorateTradeBinding.bind(it)
        })
        return binding.root
    }

    override fun onDataReceived(data: Any?) {
        // The order comes through DataIntent, so a fragment the system recreates gets it back.
        val parcel = data as OrderDecorateTradeActivity.Parcel? ?: return
        // A null payload returns early and keeps the previous id and state.
        orderId = parcel.id
        orderState = parcel.state
    }

    inner class Adapter : BaseQuickAdapter<OrderDto.DecorateItem, Adapter.VH>() {

        init {
            setOnItemClickListener { adapter, _, position ->
                val fragment = this@OrderDecorateTradeFragment
                val orderDecorateItem = adapter.items[position]
                // Rows without showRefund ignore clicks. Of the rest, only a refundable row with
                // no refund trade yet opens the dialog, which is the same test that shows tvRefund
                // when binding.
                if (orderDecorateItem.showRefund != true) {
                    return@setOnItemClickListener
                }
                if (orderDecorateItem.canRefund == true && orderDecorateItem.refundTrade == null) {
                    val dialog = OrderDecorateTradeRefundDialog()
                    // The item and a callback tied to this fragment are posted to the dialog
                    // before show, so they are waiting for it when it starts.
                    DataIntent.post(
                        dialog,
                        OrderDecorateTradeRefundDialog.Parcel(
                            orderDecorateItem,
                            OrderDecorateTradeRefundCallback(fragment, orderDecorateItem)
                        )
                    )
                    dialog.show(fragment.childFragmentManager, "")
                }
            }
        }

        override fun onBindViewHolder(
            holder: VH,
            position: Int,
            item: OrderDto.DecorateItem?
        ) {
            if (item == null) return
            with(holder.binding) {
                tvTitle.text = item.title
                tvDate.text = DateFormat.format(
                    "yyyy-MM-dd HH:mm:ss",
                    DateUtils2.parse(item.createdAt)
                )
                // For example, an amount of 12.5 shows as ¥12.50.
                tvPrice.text = "¥%.2f".format(item.amount)
                tvPriceType.text = item.discountText
                UTF8.setTextOrGone(tvRemark, item.payText)
                // Views are recycled, so the color and both labels are reset first. Without this,
                // a row could keep the highlight or label from the item bound to it before.
                tvPrice.setTextColor(holder.defaultPriceColor)
                tvRefunded.visibility = View.GONE
                tvRefund.visibility = View.GONE
                if (item.showRefund != true) {
                    tvRefunded.visibility = View.GONE
                    tvRefund.visibility = View.GONE
                    return
                }
                if (item.canRefund == true && item.refundTrade == null) {
                    tvRefunded.visibility = View.GONE
                    tvRefund.visibility = View.VISIBLE
                    tvPrice.setTextColor(requireContext().getColor(R.color.colorPrimary))
                    return
                }
                // Any other mix, such as canRefund true with a refund trade already present, falls
                // through with both labels hidden and the default price color.
                if (item.canRefund != true && item.refundTrade != null) {
                    tvRefunded.visibility = View.VISIBLE
                    tvRefund.visibility = View.GONE
                    tvPrice.setTextColor(requireContext().getColor(R.color.textContentSecondary))
                    return
                }
            }
        }

        override fun onCreateViewHolder(
            context: Context,
            parent: ViewGroup,
            viewType: Int
        ): VH {
            return VH(parent)
        }

        inner class VH(parent: ViewGroup) : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_decorate_trade, parent, false)
        ) {
            val binding = ItemDecorateTradeBinding.bind(itemView)
            /**
             * Read once when the holder is created, before any bind changes the color, so each
             * bind can restore the layout's own color.
             */
            val defaultPriceColor = binding.tvPrice.textColors
        }
    }
}
