/*
 * Turns a flat list of rows into a schedule calendar of month headers, day cells and dividers,
 * with each Row subtype mapped to its own view type, layout and holder. getItemViewType picks 0, 1
 * or 2 from the row's class. onCreateViewHolder inflates the matching layout and checks its
 * required child views. onBindViewHolder then hands the row's data to the holder. Day cells take
 * their text and colours from the NumBackground bean and the ScheduleInfo it carries, while month
 * names come from the shared MONTH_ZH and MONTH_EN arrays.
 */
package com.selmetia.selmetia.pages.schedule.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.math.MathUtils
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.necer.painter.NumBackground
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.bean.ScheduleInfo
import com.selmetia.selmetia.view.PBTextView
import com.qiniu.android.http.dns.DnsCacheFile
import com.qiniu.android.storage.UpToken

/**
 * Rows are diffed through the given AsyncDifferConfig. Each Row subtype has its own view type and
 * holder.
 */
// Callers pass no differ config; the rows are replaced through submitList.
class ScheduleCardAdapter(config: AsyncDifferConfig<ScheduleCardAdapter.Row>?) : BaseQuickAdapter<ScheduleCardAdapter.Row, RecyclerView.ViewHolder>() {

    /**
     * Because the class is sealed, the when in getItemViewType needs no else branch, and a new
     * subtype will not compile there until it gets a view type.
     */
    sealed class Row {
        /**
         * monthIndex is zero based, so 0 shows January, and any value outside 0..11 throws when
         * the header is bound.
         */
        data class Header(val monthIndex: Int) : Row()
        data class Day(val dayBean: NumBackground?) : Row()
        object Divider : Row()
    }

    /**
     * These numbers must match the branches of onCreateViewHolder: 0 is a header, 2 is a divider,
     * and 1 falls to its else branch for day cells.
     */
    override fun getItemViewType(position: Int, list: List<Row>): Int {
        return when (list[position]) {
            is Row.Header -> 0
            is Row.Day -> 1
            is Row.Divider -> 2
        }
    }

    /**
     * This is decided by position, not by row type: positions 0 and 2 span the full width whatever
     * row sits there, and every other position defers to BaseQuickAdapter.
     */
    override fun isFullSpanItem(position: Int): Boolean {
        if (position == 0 || position == 2) return true
        return super.isFullSpanItem(position)
    }

    /**
     * The as? casts skip binding without error when a holder does not match its row. A null item
     * or a Divider binds nothing.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Row?) {
        when (item) {
            is Row.Header -> {
                (holder as? HeaderVH)?.bindData(item.monthIndex)
            }
            is Row.Day -> {
                (holder as? DayVH)?.bindData(item.dayBean)
            }
            is Row.Divider -> {
                // Divider ViewHolder doesn't need to bind data
            }
            else -> {}
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        return when (viewType) {
            0 -> {
                val view = inflater.inflate(R.layout.item_schedule_card_header, parent, false)
                // id always holds the ID being looked up, so the exception below names the first
                // missing view. For example, it reports tv_month_en if layout_week exists but that
                // text view does not.
                var id = R.id.layout_week
                // layout_week is only checked for presence, and the holder does not keep it.
                if (MathUtils.findChildViewById<LinearLayout>(view, id) != null) {
                    id = R.id.tv_month_en
                    val tvMonthEn = MathUtils.findChildViewById<TextView>(view, id)
                    if (tvMonthEn != null) {
                        id = R.id.tv_month_zh
                        val tvMonthZh = MathUtils.findChildViewById<TextView>(view, id)
                        if (tvMonthZh != null) {
                            // Holds the header's root, English month and Chinese month views
                            return HeaderVH(UpToken(view as LinearLayout, tvMonthEn, tvMonthZh, 8.toByte()))
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            }
            2 -> {
                val view = inflater.inflate(R.layout.divider_schedule_card, parent, false)
                    ?: throw NullPointerException("rootView")
                DividerVH(view as LinearLayout)
            }
            else -> {
                // Every view type other than 0 and 2 ends here, so type 1 and any unknown value
                // both inflate a day cell.
                val view = inflater.inflate(R.layout.item_schedule_card_day, parent, false)
                val id = R.id.tv_day_text
                val tvDayText = MathUtils.findChildViewById<PBTextView>(view, id)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
                // Holds the day item's root and its day text view
                DayVH(DnsCacheFile(view as LinearLayout, tvDayText, 12.toByte()))
            }
        }
    }

    class HeaderVH(val binding: UpToken) : RecyclerView.ViewHolder(binding.token as LinearLayout) {
        /**
         * Writes the MONTH_ZH and MONTH_EN entries for the same index into the two month text
         * views.
         */
        fun bindData(monthIndex: Int) {
            (binding.bucket as TextView).text = MONTH_ZH[monthIndex]
            (binding.accessKey as TextView).text = MONTH_EN[monthIndex]
        }
    }

    class DayVH(val binding: DnsCacheFile) : RecyclerView.ViewHolder(binding.directory as LinearLayout) {
        fun bindData(dayBean: NumBackground?) {
            val bg = binding.f as PBTextView
            if (dayBean != null) {
                // Visibility is set on every bind because a recycled holder may have been made
                // invisible by an earlier null bean.
                bg.visibility = View.VISIBLE
                bg.text = "${dayBean.mAlphaColor}"
                (dayBean.mTextDrawable as ScheduleInfo?).let {
                    // A bean without ScheduleInfo is dimmed to grey text at 0.2 alpha on white.
                    // The cast above throws if mTextDrawable holds any other type.
                    if (it == null) {
                        bg.setTextColor(Color.parseColor("#FF333333"))
                        bg.alpha = 0.2f
                        bg.setBgColor(Color.WHITE) // 直接 Int
                    } else {
                        // Alpha is reset to 1 because a recycled cell may still be dimmed. A
                        // schedule_state of 0 gives dark text on white, and any other value gives
                        // white text on red.
                        bg.alpha = 1f
                        bg.setTextColor(
                            if (it.schedule_state == 0) Color.parseColor("#FF333333") else Color.WHITE
                        )
                        bg.setBgColor(
                            if (it.schedule_state == 0) Color.WHITE else Color.parseColor("#FFF47175")
                        ) // 直接 Int
                    }
                }
            } else {
                // 空占位，避免回收复用带来的显示问题
                bg.visibility = View.INVISIBLE
            }
        }
    }


    class DividerVH(view: View) : RecyclerView.ViewHolder(view)

    companion object {
        @JvmField
        val MONTH_ZH = arrayOf("一月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "十一月", "十二月")
        @JvmField
        val MONTH_EN = arrayOf("Jan.", "Feb.", "Mar.", "Apr.", "May", "Jun.", "Jul.", "Aug.", "Sept.", "Oct.", "Nov.", "Dec.")
    }
}
