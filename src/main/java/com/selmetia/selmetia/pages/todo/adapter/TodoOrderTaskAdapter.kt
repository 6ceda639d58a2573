/*
 * Binds order rows for one to-do list, where the adapter's OrderType decides the highlight colors
 * and whether undetermined schedules get payment text. Each bind parses executeTime to tell
 * whether the order falls today, and that flag drives the tip, the row background, the date text
 * and the date and time colors. Status text comes first from ViewUtilsApi19.state and may then be
 * replaced by payment or confirmation text, after which the promotion badge is set up. VH inflates
 * one row and keeps its binding.
 */
package com.selmetia.selmetia.pages.todo.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.ViewUtilsApi19
import com.chad.library.adapter4.BaseQuickAdapter
import com.selmetia.selmetia.R
import com.selmetia.selmetia.databinding.ItemTodoOrderTaskBinding
import com.selmetia.selmetia.tools.network.api.order.dto.OrderDto
import component.utilities.date.CalendarUtil
import component.utilities.date.DateUtils2
import component.utilities.ext.loadAvatar
import component.utilities.log.LogUtils
import io.socket.utf8.UTF8
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class TodoOrderTaskAdapter(val type: OrderType) : BaseQuickAdapter<OrderDto.OrderDetail, TodoOrderTaskAdapter.VH>() {
    override fun onBindViewHolder(holder: VH, position: Int, item: OrderDto.OrderDetail?) {
        // A null item returns at once and leaves the row's views as they were.
        val data = item ?: return
        holder.binding.root.run {
            // 设置背景颜色
            val executeTimeStr = data.executeTime ?: ""
            val calendar = DateUtils2.parseToCalendar(executeTimeStr)
            // A null executeTime becomes an empty string, which this parse rejects; the exception
            // is logged, dateStart stays null, and the row counts as not today.
            val dateStart = try {
                DateUtils2.SIMPLE_DATE_FORMAT.parse(executeTimeStr)
            } catch (e: ParseException) {
                LogUtils.exception(e)
                null
            }
            val todayBoolean = dateStart?.run {
                val calendarStart: Calendar = Calendar.getInstance()
                calendarStart.time = dateStart
                val todayCalendar: Calendar = Calendar.getInstance()
                // Compares day, month and year with the current date in the default time zone, so
                // any time on the same calendar day counts as today.
                calendarStart.get(Calendar.DAY_OF_MONTH) == todayCalendar.get(Calendar.DAY_OF_MONTH) &&
                        calendarStart.get(Calendar.MONTH) == todayCalendar.get(Calendar.MONTH) &&
                        calendarStart.get(Calendar.YEAR) == todayCalendar.get(Calendar.YEAR)

            } == true
            holder.binding.remainTip.run {
                if (todayBoolean) {
                    visibility = View.VISIBLE
                    // Only WAIT_EXECUTE and UN_PAY_DEPOSIT recolor the tip and the row for today's
                    // orders; the other types show the tip with whatever colors the views already
                    // have.
                    if (type == OrderType.WAIT_EXECUTE) {
                        setBackgroundColor(0xFF6CC0AF.toInt())
                        holder.binding.root.setBackgroundColor(0xFFFEFCED.toInt())
                    }
                    if (type == OrderType.UN_PAY_DEPOSIT) {
                        setBackgroundColor(0xFFF2C364.toInt())
                        holder.binding.root.setBackgroundColor(0xFFFEFCED.toInt())
                    }
                } else {
                    // INVISIBLE rather than GONE keeps the tip's space, so rows keep the same
                    // layout whether or not they fall today.
                    visibility = View.INVISIBLE
                    holder.binding.root.setBackgroundColor(0xFFFFFFFF.toInt())
                }
            }
            val customerName = data.customerInfo?.name ?: ""


            holder.binding.run {
                ivAvatar.loadAvatar(data.customerInfo?.avatarUrl ?: "", customerName)
                // Falls back to the customer name when orderName is null or empty, and to an empty
                // string when there is no customer.
                tvName.text = "${if (data.orderName.isNullOrEmpty()) customerName else data.orderName}"
                val scheduleOrderState = ViewUtilsApi19.state(
                    data.state ?: 0,
                    data.scheduleOrderState ?: 0,
                )
                tvContent.text = scheduleOrderState
                tvDate.text = if (todayBoolean) "今天" else executeTimeStr.run {
                    UTF8.toSelmetiaFormatDateYMDWithDotStr(this)
                }
                tvDate.setTextColor(this@TodoOrderTaskAdapter.context.getColor(if (todayBoolean) R.color.colorPrimary else R.color.Grey500))
                // If executeTime cannot be parsed, the current time is shown here unless the check
                // below clears it.
                val time = CalendarUtil.parse(executeTimeStr) ?: Date()
                tvTime.text = "${SimpleDateFormat("HH:mm").format(time)}"
                tvTime.setTextColor(this@TodoOrderTaskAdapter.context.getColor(if (todayBoolean) R.color.colorPrimary else R.color.Grey500))
                // 时间为 00:00 时视为未指定具体时间
                if (data.isUndetermined() == 1 || (calendar[Calendar.HOUR_OF_DAY] == 0 && calendar[Calendar.MINUTE] == 0)) {
                    tvTime.text = ""
                }
                // For these two types, an undetermined schedule replaces the date with 档期待定 and
                // also replaces the content text. State 3001 or 3002 shows 待确认 whatever the
                // payment code, so state 3001 with scheduleOrderState 2 reads 待确认. State 0 with
                // scheduleOrderState 112 reads 已付全款, and an unlisted code leaves the text empty.
                if (type == OrderType.UN_PAY_DEPOSIT || type == OrderType.WAIT_EXECUTE) {
                    if (data.isUndetermined() == 1) {
                        tvDate.text = "档期待定"
                        tvDate.setTextColor(this@TodoOrderTaskAdapter.context.getColor(R.color.colorPrimary))
                        // 付款状态
                        val payState = when (data.scheduleOrderState) {
                            0, 1, 111 -> "已付定金"
                            2, 112 -> "已付全款"
                            10, 11 -> "未付款"
                            else -> ""
                        }
                        // 待确认状态
                        when (data.state) {
                            3001 -> "待确认"
                            3002 -> "待确认"
                            else -> payState
                        }.run { tvContent.text = this }

                    }
                }
                tvPromotionType.run {
                    // Only seriesPromotionType 1 hides the badge; null or any other value shows
                    // it.
                    visibility = when (data.seriesPromotionType) {
                        1 -> View.GONE
                        else -> View.VISIBLE
                    }
                }
            }
            // tvTitle
            val (title, strokeColor) = when (data.seriesPromotionType) {
                2 -> "促"
                else -> when (data.groupBuyStatus) {
                    1 -> "拼团中"
                    else -> "拼"
                }
            }.run {
                val color = when (data.seriesPromotionType) {
                    1 -> 0xFF66C37B.toInt()
                    else -> 0xFFF47175.toInt()
                }
                this to color
            }
            holder.binding.tvPromotionType.run {
                text = title
                setBorderColor(strokeColor)
                setTextColor(strokeColor)
            }
        }

    }

    /**
     * The task lists of the to-do page: 未付定金, 等待拍摄, 未交片, 待选片, 待精修.
     */
    enum class OrderType {
        UN_PAY_DEPOSIT,
        WAIT_EXECUTE,
        UN_FINISHED,
        WAIT_SELECT,
        WAIT_DECORATED
    }

    init {
        // 列表Item的点击事件
        setOnItemClickListener { adapter, view, position ->

        }
    }

    // 创建ViewHolder
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH = VH(parent)

    /**
     * binding is a default argument, so each VH(parent) inflates a fresh row without attaching it
     * to parent, as RecyclerView requires of new item views.
     */
    data class VH(
        val parent: ViewGroup,
        val binding: ItemTodoOrderTaskBinding = ItemTodoOrderTaskBinding.bind(
            LayoutInflater.from(parent.context).inflate(R.layout.item_todo_order_task, parent, false)
        ),
    ) : RecyclerView.ViewHolder(binding.root)

}
