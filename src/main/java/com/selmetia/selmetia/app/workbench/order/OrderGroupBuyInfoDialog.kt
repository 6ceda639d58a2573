/*
 * Shows a group buy's orders as a horizontal row of customer avatars in a centered dialog. Data
 * arrives through onDataReceived, which relies on binding already being set by getLayoutContent.
 * It fills a CommonRecyclerAdapter with AvatarHolder rows. Tapping an avatar opens that order's
 * detail screen and closes the dialog, and the cancel view just closes it.
 */
package com.selmetia.selmetia.app.workbench.order

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.server.Series
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter.Holder
import com.selmetia.selmetia.databinding.DialogOrderGroupBuyInfoBinding
import com.selmetia.selmetia.pages.order.detail.OrderDetailActivity
import com.selmetia.selmetia.view.PBImageView
import com.selmetia.selmetia.view.PBTextView

import component.ui.app.fragment.BaseCenterDialogFragment
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent

@Configuration
class OrderGroupBuyInfoDialog : DataIntent.Listener, BaseCenterDialogFragment() {
    lateinit var binding: DialogOrderGroupBuyInfoBinding

    override fun obtainAnimations(): Int? {
        return R.style.animations_popup_in_drop_out
    }

    override fun getBackgroundColor(): Int? {
        // Alpha is zero, so this background color is fully transparent.
        return 0x00000000
    }

    override fun getLayoutContent(container: FrameLayout): View {
        binding = DialogOrderGroupBuyInfoBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun initBaseData() {
        binding.tvCancel.setOnClickListener { dismiss() }
    }

    override fun onDataReceived(data: Any?) {
        // A null payload returns here, before the list or the tip is touched.
        val info = data as Series.GroupBuyStatusForOrder? ?: return
        // Each delivery builds a fresh adapter and replaces the previous one, so earlier rows are
        // not kept.
        val adapter: CommonRecyclerAdapter = CommonRecyclerAdapter(this@OrderGroupBuyInfoDialog)
        binding.rvGroupBuyList.layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false)
        binding.rvGroupBuyList.adapter = adapter
        val autoFillGroup = info.series.append.is_auto_fill_group
        // The tip shows only when the flag is exactly 1. Any other value, 0 included, hides it.
        when (autoFillGroup) {
            1 -> {
                binding.tvSettingTips.visibility = View.VISIBLE
                binding.tvSettingTips.text = "已开启自动成团"
            }
            else -> {
                binding.tvSettingTips.visibility = View.GONE
            }
        }
        // Virtual customers are not shown in the group list
        val list = info.orders
            .filter { it.tb_customer.is_virtual != 1 }
            .mapTo(arrayListOf(), { it })
        // If every order belongs to a virtual customer, the list is empty and no avatars appear.
        adapter.add(list, AvatarHolder::class.java)
    }

    /**
     * Inner, so the holder can call the dialog's requireActivity and dismiss.
     */
    inner class AvatarHolder(group: ViewGroup) : Holder<Series.GroupBuyStatusForOrder.OrdersBean>(group, R.layout.item_group_buy_avatar), View.OnClickListener {
        private lateinit var ivAvatar: PBImageView
        private lateinit var tvPayingStatus: PBTextView

        init {
            itemView.setOnClickListener(this)
        }

        override fun bindView(view: View) {
            super.bindView(view)
            ivAvatar = view.findViewById(R.id.iv_avatar)
            tvPayingStatus = view.findViewById(R.id.tv_paying_status)
        }

        override fun bindData(position: Int, data: Series.GroupBuyStatusForOrder.OrdersBean) {
            ivAvatar.avatar(data.tb_customer.avatar_url, null)
            tvPayingStatus.visibility = when {
                // All three conditions must hold. For example, an unpaid order whose pay_end_time
                // is 0 still hides the status.
                !data.is_canceled && data.is_unpaid && data.pay_end_time > 0 -> View.VISIBLE
                else -> View.GONE
            }
        }

        override fun onClick(v: View) {
            // Opens the detail screen by the id of the order bound to this row, then closes the
            // dialog.
            OrderDetailActivity.start(requireActivity(), data.id)
            dismiss()
        }
    }
}
