package com.selmetia.selmetia.common.dialog

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selmetia.selmetia.R
import component.ui.app.fragment.BaseDialogFragment
import component.ui.app.fragment.annotations.Configuration
import java.util.Calendar

/**
 * Month calendar at the bottom of the screen. RANGE picks a start and an end day, MULTIPLE toggles
 * single days; the config receives the result on confirm.
 */
@Configuration
class CalendarPickerDialog(
    private val activity: FragmentActivity,
    @JvmField val config: CalendarPickerDialogConfig,
) : BaseDialogFragment() {

    /**
     * Range picking from today on, in the colours of the schedule kind; onRange gets the start and
     * end day in millis.
     */
    constructor(activity: FragmentActivity, themeMode: ThemeMode, onRange: (Long, Long) -> Unit) : this(
        activity,
        object : CalendarPickerDialogConfig(Mode.RANGE, "选择开始-结束日期", themeMode, minMillis = dayStart(System.currentTimeMillis())) {
            override fun onRangeConfirmed(start: Long, end: Long) {
                onRange(start, end)
            }
        },
    )

    enum class Mode {
        RANGE,
        MULTIPLE,
    }

    /**
     * accent colours the picked days, inRange the days between them.
     */
    enum class ThemeMode(val accent: Int, val inRange: Int) {
        OPEN(Color.parseColor("#FF4D5F"), Color.parseColor("#FFF2F3")),
        CLOSE(Color.parseColor("#FFA516"), Color.parseColor("#FFF7EA")),
    }

    // 当前显示的年月，月份 0..11
    var viewYear = 0
    var viewMonth = 0

    var pickingStart: Long? = config.initialStart?.let { dayStart(it) }
    var pickingEnd: Long? = config.initialEnd?.let { dayStart(it) }
    val tempSelected: MutableSet<Long> = config.preselected.map { dayStart(it) }.toMutableSet()

    private val adapter = CalendarPickerDialogDayAdapter(this)
    private lateinit var tvMonth: TextView

    init {
        val calendar = Calendar.getInstance()
        (config.initialStart ?: config.preselected.minOrNull())?.let { calendar.timeInMillis = it }
        viewYear = calendar.get(Calendar.YEAR)
        viewMonth = calendar.get(Calendar.MONTH)
    }

    fun show() {
        show(activity.supportFragmentManager, "CalendarPickerDialog")
    }

    override fun getLayoutContent(layout: FrameLayout): View? {
        val view = layoutInflater.inflate(R.layout.dialog_calendar_picker, layout, false)
        view.findViewById<TextView>(R.id.tv_title).text = config.title
        tvMonth = view.findViewById(R.id.tv_month)
        view.findViewById<View>(R.id.tv_cancel).setOnClickListener(CalendarPickerDialogClickListener(this, 0))
        view.findViewById<View>(R.id.iv_prev).setOnClickListener(CalendarPickerDialogClickListener(this, 1))
        view.findViewById<View>(R.id.iv_next).setOnClickListener(CalendarPickerDialogClickListener(this, 2))
        view.findViewById<View>(R.id.tv_confirm).setOnClickListener(CalendarPickerDialogClickListener(this, 3))
        val confirm = view.findViewById<TextView>(R.id.tv_confirm)
        confirm.setTextColor(config.themeMode.accent)
        val rvDays = view.findViewById<RecyclerView>(R.id.rv_days)
        rvDays.layoutManager = GridLayoutManager(activity, 7)
        rvDays.adapter = adapter
        return view
    }

    override fun initBaseData() {
        super.initBaseData()
        renderCalendar()
    }

    /**
     * Fills the grid with the shown month, in whole weeks from Sunday; days of the months around it
     * are muted.
     */
    fun renderCalendar() {
        if (::tvMonth.isInitialized) {
            tvMonth.text = "${viewYear}年${viewMonth + 1}月"
        }
        val calendar = Calendar.getInstance()
        calendar.clear()
        calendar.set(viewYear, viewMonth, 1)
        // 回退到该周的周日
        calendar.add(Calendar.DATE, -(calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY))
        adapter.items.clear()
        do {
            for (i in 0 until 7) {
                val muted = calendar.get(Calendar.MONTH) != viewMonth
                adapter.items.add(
                    CalendarPickerDialogDayCell(calendar.get(Calendar.DAY_OF_MONTH), muted, calendar.timeInMillis)
                )
                calendar.add(Calendar.DATE, 1)
            }
        } while (calendar.get(Calendar.MONTH) == viewMonth)
        adapter.notifyDataSetChanged()
    }

    /**
     * Days of the shown month within minMillis and the allowed window.
     */
    fun isSelectable(cell: CalendarPickerDialogDayCell): Boolean {
        if (cell.muted) return false
        val millis = cell.millis
        config.minMillis?.let { if (millis < dayStart(it)) return false }
        config.allowedStart?.let { if (millis < dayStart(it)) return false }
        config.allowedEnd?.let { if (millis > dayStart(it)) return false }
        return true
    }

    /**
     * RANGE: the first tap (or a tap after a full range) starts anew, a tap before the start moves
     * it, a later tap sets the end. MULTIPLE: toggles the day.
     */
    fun onDayClicked(cell: CalendarPickerDialogDayCell) {
        if (!isSelectable(cell)) return
        val millis = cell.millis
        when (config.mode) {
            Mode.RANGE -> {
                val start = pickingStart
                if (start == null || pickingEnd != null || millis < start) {
                    pickingStart = millis
                    pickingEnd = null
                } else {
                    pickingEnd = millis
                }
            }

            Mode.MULTIPLE -> {
                if (!tempSelected.remove(millis)) {
                    tempSelected.add(millis)
                }
            }
        }
        adapter.notifyDataSetChanged()
    }

    companion object {
        /** Midnight of the day holding millis, in local time. */
        @JvmStatic
        fun dayStart(millis: Long): Long {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = millis
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            return calendar.timeInMillis
        }
    }
}
