/*
 * Binds the calendar grid: each cell in items becomes a day view whose background and text color
 * reflect the dialog's selection state, and whose click goes back to the dialog. The adapter holds
 * no selection of its own and reads pickingStart, pickingEnd, tempSelected and isSelectable from
 * the dialog on each bind, so the dialog must refresh the adapter after changing them. Styling is
 * chosen in this priority: selected, inside the picked range, muted, not selectable, normal.
 */
package com.selmetia.selmetia.common.dialog

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.`BaseQuickAdapter$$ExternalSyntheticLambda1`
import com.selmetia.selmetia.common.dialog.CalendarPickerDialog.Mode
import com.qiniu.android.http.dns.DnsCacheFile

class CalendarPickerDialogDayAdapter(
        private val dialog: CalendarPickerDialog,
    ) : RecyclerView.Adapter<CalendarPickerDialogDayViewHolder>() {
    /**
     * The type allows null entries, but onBindViewHolder dereferences each cell with !!, so every
     * bound position must hold a cell.
     */
    val items: MutableList<CalendarPickerDialogDayCell?> = ArrayList<CalendarPickerDialogDayCell?>()

    /**
     * Builds a new pill-shaped background on each call, converting the 19dp corner radius to
     * pixels with the dialog's display metrics.
     */
    fun roundedDrawable(color: Int): GradientDrawable {
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.RECTANGLE
        drawable.cornerRadius = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 19f,
            dialog.resources.displayMetrics
        )
        drawable.setColor(color)
        return drawable
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CalendarPickerDialogDayViewHolder {
        return CalendarPickerDialogDayViewHolder(
            DnsCacheFile.inflate(LayoutInflater.from(parent.getContext()), parent, false)
        )
    }

    override fun onBindViewHolder(holder: CalendarPickerDialogDayViewHolder, position: Int) {
        val cell = items.get(position)
        val millis = cell!!.millis
        val tv = holder.binding.f as TextView
        tv.setText(cell.day.toString())

        val allowed = dialog.isSelectable(cell)

        // 判断是否被选中
        var isSelected = false
        when (dialog.config.mode) {
            // In range mode only the two endpoints count as selected; days between them are styled
            // in the else branch below.
            Mode.RANGE -> isSelected =
                (dialog.pickingStart != null && millis == dialog.pickingStart) ||
                        (dialog.pickingEnd != null && millis == dialog.pickingEnd)

            Mode.MULTIPLE -> isSelected = dialog.tempSelected.contains(millis)
        }

        if (isSelected) {
            // 选中态：填充色 + 白色文字
            tv.setBackground(
                roundedDrawable(dialog.config.themeMode.accent)
            )
            tv.setTextColor(Color.WHITE)
        } else {
            // 判断是否在范围内
            var inRange = false
            // Only days strictly between the ends reach this check, because the ends were caught
            // as selected above. For example, with start on the 10th and end on the 14th, the 10th
            // and 14th get the accent fill and the 11th to 13th get the inRange fill with accent
            // text.
            if (dialog.config.mode == Mode.RANGE) {
                if (dialog.pickingStart != null && dialog.pickingEnd != null) {
                    if (dialog.pickingStart!! <= millis && millis <= dialog.pickingEnd!!) {
                        tv.setBackground(
                            roundedDrawable(
                                dialog.config.themeMode.inRange
                            )
                        )
                        tv.setTextColor(dialog.config.themeMode.accent)
                        inRange = true
                    }
                }
            }

            if (!inRange) {
                // Muted is checked before selectability, and every branch sets the background
                // explicitly because a recycled view would otherwise keep the previous cell's
                // fill.
                if (cell.muted) {
                    tv.setBackground(null)
                    tv.setTextColor(Color.parseColor("#D1D1D1"))
                } else if (!allowed) {
                    tv.setBackground(null)
                    tv.setTextColor(Color.parseColor("#D4D4D4"))
                } else {
                    tv.setBackground(null)
                    tv.setTextColor(Color.parseColor("#333333"))
                }
            }
        }

        // The listener is rebuilt on each bind so that it captures the cell now at this position.
        holder.itemView.setOnClickListener(
            `BaseQuickAdapter$$ExternalSyntheticLambda1`(
                dialog,
                cell,
                6.toByte()
            )
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
