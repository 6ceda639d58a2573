/*
 * Lists the orders of the selected day in a RecyclerView. Each entry is a Row: either one Empty
 * placeholder or one Order. getItemViewType turns a row into a view type, onCreateViewHolder picks
 * the holder for that type, and onBindViewHolder casts the holder back to that same type. Clicks
 * are passed up through the two callbacks.
 */
package com.selmetia.selmetia.pages.schedule.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.selmetia.selmetia.R
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession
import com.selmetia.selmetia.tools.network.api.schedule.dto.ScheduleDto
import com.selmetia.selmetia.view.PBTextView

/**
 * 选中日期的订单列表
 * A day without orders shows one Empty row; its flag tells a day without any schedule apart.
 * @param onOrderClick 点击订单
 * @param onCopyClick 复制订单信息
 */
class ScheduleOrderDayAdapter(
    private val onOrderClick: (ScheduleDto.DetailOrder) -> Unit,
    private val onCopyClick: (ScheduleDto.DetailOrder) -> Unit,
) : BaseQuickAdapter<ScheduleOrderDayAdapter.Row, RecyclerView.ViewHolder>() {

    /**
     * An Empty row uses noSchedule to choose between the no-schedule text and the no-orders text.
     */
    sealed class Row {
        class Empty(val noSchedule: Boolean) : Row()
        class Order(val order: ScheduleDto.DetailOrder) : Row()
    }

    /**
     * Inflates the empty layout and keeps its single text view.
     */
    class EmptyVH(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_schedule_order_day_empty, parent, false)
    ) {
        val tvEmpty: TextView = itemView.findViewById(R.id.tv_empty)
    }

    /**
     * Looks up all the order views once when the holder is created, so binding needs no lookups.
     */
    class OrderVH(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_schedule_order_day, parent, false)
    ) {
        val tvTime: TextView = itemView.findViewById(R.id.tv_time)
        val tvName: TextView = itemView.findViewById(R.id.tv_name)
        val tvPayStatus: PBTextView = itemView.findViewById(R.id.tv_pay_status)
        val tvState: TextView = itemView.findViewById(R.id.tv_state)
        val tvInfo: TextView = itemView.findViewById(R.id.tv_info)
        val tvRemark: TextView = itemView.findViewById(R.id.tv_remark)
        val tvPrice: TextView = itemView.findViewById(R.id.tv_price)
        val tvCopy: TextView = itemView.findViewById(R.id.tv_copy)
    }

    override fun getItemViewType(position: Int, list: List<Row>): Int {
        // Any row that is not Empty gets TYPE_ORDER.
        return if (list[position] is Row.Empty) TYPE_EMPTY else TYPE_ORDER
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The casts in onBindViewHolder depend on this mapping agreeing with getItemViewType.
        return if (viewType == TYPE_EMPTY) EmptyVH(parent) else OrderVH(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Row?) {
        when (item) {
            // A null item binds nothing and leaves the holder's earlier content in place.
            null -> return
            is Row.Empty -> {
                (holder as EmptyVH).tvEmpty.text = if (item.noSchedule) "当天未开放档期" else "当天暂无订单"
            }
            is Row.Order -> {
                holder as OrderVH
                val order = item.order
                holder.tvTime.text = order.executeTime
                // Falls back to orderName when customerName is null.
                holder.tvName.text = order.customerName ?: order.orderName
                holder.tvState.text = order.stateInfo
                // Series name, then the chosen specification items.
                holder.tvInfo.text = listOfNotNull(order.seriesName)
                    .plus(order.specificationItems.orEmpty().mapNotNull { it.itemName })
                    .joinToString(" ")
                // For example, a null series with items A and B gives the info text "A B". The
                // remark line is hidden when it is null or empty.
                holder.tvRemark.text = order.allRemarksDisplay
                holder.tvRemark.visibility = if (order.allRemarksDisplay.isNullOrEmpty()) View.GONE else View.VISIBLE
                // Sub-accounts without the price permission see "--".
                holder.tvPrice.text =
                    if (BuiltinTeamHelper.checkPermission(BuiltinTeamSession.getConfig().ORDER_HIDE_PRICE)) "¥${order.price ?: 0.0}" else "--"
                // A pay type of 0 hides the badge, 2 uses the first colour, and any other non-zero
                // value uses the second.
                val payType = order.getPayStatusType()
                holder.tvPayStatus.text = order.getPayStatusText()
                holder.tvPayStatus.visibility = if (payType == 0) View.GONE else View.VISIBLE
                val payColor = if (payType == 2) 0xFFD99633.toInt() else 0xFF37B486.toInt()
                // Text and border take the same colour.
                holder.tvPayStatus.setTextColor(payColor)
                holder.tvPayStatus.setBorderColor(payColor)
                // The listeners are set again on every bind, so a recycled holder reports its
                // current order.
                holder.itemView.setOnClickListener { onOrderClick(order) }
                holder.tvCopy.setOnClickListener { onCopyClick(order) }
            }
        }
    }

    companion object {
        /**
         * These values must differ, because both getItemViewType and onCreateViewHolder rely on
         * them.
         */
        const val TYPE_EMPTY = 0
        const val TYPE_ORDER = 1
    }
}
