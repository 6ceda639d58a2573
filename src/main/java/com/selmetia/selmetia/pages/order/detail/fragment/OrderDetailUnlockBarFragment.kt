/*
 * Shows an unlock bar on the order detail page, driven by refreshData: the bar hides itself,
 * returns early unless the order passes the state and lock check, then fetches discount info for
 * the order on the activity's lifecycle scope. It shows itself only after an Ok response. The
 * fetched addImagePrice fills the bar's text. Two click listeners open PayOfflineDialog or
 * UnlockClickDialog, each given this fragment and the order id so it can refresh the activity
 * later. getLayoutContent must run before refreshData because it assigns the lateinit binding.
 */
package com.selmetia.selmetia.pages.order.detail.fragment

import com.selmetia.selmetia.common.dialog.CommonDialog
import android.text.Html
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.selmetia.selmetia.R
import com.selmetia.selmetia.databinding.DialogWorkViewTypeBinding
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.order.ApiOrderService
import com.selmetia.selmetia.tools.network.api.order.dto.OrderDto
import component.network.data.ApiResponse
import kotlinx.coroutines.launch

class OrderDetailUnlockBarFragment : AbsOrderDetailFragment() {

    lateinit var binding: DialogWorkViewTypeBinding

    /**
     * Inflates the layout without a parent and looks up both required child views by id. The id
     * variable holds the last id tried, so the exception names the view that was missing: for
     * example, tv_unlock when tv_price was found.
     */
    override fun getLayoutContent(): View {
        val view = layoutInflater.inflate(R.layout.fragment_order_detail_unlock_bar, null, false)
        val root = view as LinearLayoutCompat
        var id = R.id.tv_price
        val tvPrice: AppCompatTextView? = ViewBindings.findChildViewById(view, id)
        if (tvPrice != null) {
            id = R.id.tv_unlock
            val tvUnlock: AppCompatTextView? = ViewBindings.findChildViewById(view, id)
            if (tvUnlock != null) {
                binding = DialogWorkViewTypeBinding(root, tvPrice, tvUnlock)
                return root
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun refreshData(detailInfo: OrderDto.OrderDetail) {
        this.detailInfo = detailInfo
        // Hiding first means an order that fails the check below, or whose request fails, leaves
        // the bar hidden instead of still showing data from an earlier refresh.
        hideFragment()

        // Only orders in state 3005 with a jiapian lock show the unlock bar
        when (detailInfo.state) {
            3005 -> if (detailInfo.hasJiapianLock != 1) return

            else -> return
        }

        // A null order id becomes 0, and that 0 is still passed to both the request and the
        // dialogs.
        val orderId = detailInfo.id ?: 0

        detailActivity.lifecycleScope.launch {
            val response = RequestTool.create(ApiOrderService::class.java)
                .getSelectDiscountInfo(ApiOrderService.ChangeOrderStateParams(orderId))
            // Any non-Ok response exits with no message, so the bar stays hidden.
            if (response !is ApiResponse.Ok) return@launch
            val obtain = response.data
            showFragment()
            // Puts the price before an underlined status suffix, so addImagePrice 20.0 renders as
            // ¥20.0 followed by the underlined text.
            binding.tvCancel.text = Html.fromHtml("¥${obtain.addImagePrice}<u>（待支付）</u>")
            binding.tvCancel.setOnClickListener {
                CommonDialog.show(detailActivity.supportFragmentManager, PayOfflineDialog(
                    addImagePrice = obtain.addImagePrice,
                    fragment = this@OrderDetailUnlockBarFragment,
                    orderId = orderId
                ))
            }

            binding.tvTips.setOnClickListener {
                CommonDialog.show(detailActivity.supportFragmentManager, UnlockClickDialog(this@OrderDetailUnlockBarFragment, orderId))
            }
        }
    }
}
