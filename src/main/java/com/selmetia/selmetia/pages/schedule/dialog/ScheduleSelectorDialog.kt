/*
 * Shows a month calendar in a centered dialog where the user picks a schedule date and either
 * commits it, clears it or cancels, with results going back through a ScheduleListener supplied by
 * onDataReceived. Each calendar change first makes sure the holiday list is loaded once, then
 * fetches that month's schedules in a coroutine and fills the adapter's schedule and holiday maps.
 * A generation counter, bumped on every change and on view destruction, makes late responses drop
 * themselves. Committing checks the picked schedule against the original date and may ask for
 * confirmation before reporting the date and dismissing.
 */
package com.selmetia.selmetia.pages.schedule.dialog

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.math.MathUtils
import androidx.lifecycle.lifecycleScope
import androidx.tracing.Trace
import com.necer.calendar.BaseCalendar
import com.necer.calendar.MonthCalendar
import com.necer.enumeration.DateChangeBehavior
import com.necer.listener.OnCalendarChangedListener
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.bean.ScheduleInfo
import com.selmetia.selmetia.api.observer.DialogLoadingObserver
import com.selmetia.selmetia.api.server.Schedule
import com.selmetia.selmetia.app.workbench.schedule.PBCalendarAdapter
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.databinding.DialogFilterBinding
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.schedule.ApiSchedule
import com.selmetia.selmetia.tools.network.api.schedule.dto.ScheduleDto
import com.selmetia.selmetia.tools.network.api.schedule.toScheduleInfo
import component.network.ext.getOrNull
import component.ui.app.fragment.BaseCenterDialogFragment
import component.ui.app.fragment.annotations.Configuration
import component.ui.widget.picker.DatePicker
import component.utilities.android.DataIntent
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Calendar
import kotlinx.coroutines.launch
import org.joda.time.LocalDate

@Configuration
class ScheduleSelectorDialog : BaseCenterDialogFragment(), OnCalendarChangedListener, DataIntent.Listener {
    private lateinit var binding: DialogFilterBinding

    override fun obtainAnimations(): Int? = R.style.animations_popup_in_drop_out

    override fun obtainShadow(): Float? = 0.3f

    /**
     * Inflates the layout and looks up each required child in turn, updating id before each lookup
     * so the exception can name the view that was missing.
     */
    override fun getLayoutContent(layout: FrameLayout): View {
        val view = layoutInflater.inflate(R.layout.dialog_schedule_selector, layout, false)

        // bind the child views, remembering the id that is looked up
        var id = R.id.calendar_view
        // Because run is inline, return root leaves getLayoutContent itself; any null lookup jumps
        // out of the block to the throw below.
        run bind@{
            val calendarView = MathUtils.findChildViewById(view, id) as MonthCalendar? ?: return@bind
            val root = view as FrameLayout
            id = R.id.iv_last_month
            val ivLastMonth = MathUtils.findChildViewById(view, id) as ImageView? ?: return@bind
            id = R.id.iv_next_month
            val ivNextMonth = MathUtils.findChildViewById(view, id) as ImageView? ?: return@bind
            id = R.id.tv_cancel
            val tvCancel = MathUtils.findChildViewById(view, id) as TextView? ?: return@bind
            id = R.id.tv_clear
            val tvClear = MathUtils.findChildViewById(view, id) as TextView? ?: return@bind
            id = R.id.tv_commit
            val tvCommit = MathUtils.findChildViewById(view, id) as TextView? ?: return@bind
            id = R.id.tv_month_text
            val tvMonthText = MathUtils.findChildViewById(view, id) as TextView? ?: return@bind

            binding = DialogFilterBinding(root, calendarView, ivLastMonth, ivNextMonth, tvCancel, tvClear, tvCommit, tvMonthText)

            return root
        }
        // Reached only when one of the lookups returned null; id still holds the resource id of
        // that view.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /**
     * Relies on binding from getLayoutContent and on listener from onDataReceived; with a null
     * listener the clear option keeps its layout visibility and the calendar is not moved to a
     * date.
     */
    override fun initBaseData() {
        calendarAdapter = PBCalendarAdapter()
        (binding.rootView as MonthCalendar).setCalendarAdapter(calendarAdapter)
        (binding.rootView as MonthCalendar).setOnCalendarChangedListener(this)

        // set listener
        (binding.llAppendOption as View).setOnClickListener { v -> onViewClicked(v) }
        (binding.llAppendOption2 as View).setOnClickListener { v -> onViewClicked(v) }
        (binding.tvAppendOption as View).setOnClickListener { v -> onViewClicked(v) }

        (binding.tvAppendOption as View).isEnabled = false

        (binding.filterMask as View).setOnClickListener { v -> onViewClicked(v) }
        (binding.filterRecycler as View).setOnClickListener { v -> onViewClicked(v) }
        (binding.tvAppendOption2 as View).setOnClickListener { v -> onViewClicked(v) }

        // For example, cleanVisibility false sets the clear option to GONE.
        listener?.let {
            (binding.llAppendOption2 as View).visibility =
                when (it.cleanVisibility) {
                    true -> View.VISIBLE
                    false -> View.GONE
                }

            // Calendar.MONTH is zero-based while jumpDate gets MONTH + 1, so a March date with
            // MONTH 2 is passed as month 3.
            val currentDate = it.currentDate
            (binding.rootView as View).post {
                // show the listener's current date once the calendar is laid out
                (binding.rootView as MonthCalendar).jumpDate(
                    currentDate.get(Calendar.YEAR),
                    currentDate.get(Calendar.MONTH) + 1,
                    currentDate.get(Calendar.DAY_OF_MONTH),
                )
            }
        }
    }

    /**
     * Callback contract of the host: receives the committed date or a clear request and supplies
     * the date to show and the date to compare against.
     */
    interface ScheduleListener {
        /**
         * removeOldSchedule is true only when the user confirmed a date whose schedule is reported
         * as full.
         */
        fun onDateChanged(calendar: Calendar, removeOldSchedule: Boolean)

        val cleanVisibility: Boolean

        fun onScheduleClean()

        val currentDate: Calendar

        val originalDate: Calendar?
    }

    /**
     * Set only in onDataReceived from the posted data; all callbacks go through it with safe
     * calls.
     */
    private var listener: ScheduleListener? = null

    private lateinit var calendarAdapter: PBCalendarAdapter

    /**
     * The schedule for the selected day after the month has loaded, or null while loading or when
     * the adapter has none; commit and the month picker do nothing while it is null.
     */
    private var selectedSchedule: ScheduleInfo? = null

    /**
     * Turns each selection or page change into a month load; the month text is updated at once, in
     * the form "2024年3月" for March 2024.
     */
    override fun onCalendarChange(baseCalendar: BaseCalendar?, x: Int, y: Int, localDate: LocalDate, dateChangeBehavior: DateChangeBehavior) {
        // Captures this change's generation so loadSchedules can tell whether a newer change or a
        // destroyed view has superseded it.
        val generation = ++selectionGeneration
        selectedSchedule = null
        (binding.tvAppendOption as View).isEnabled = false

        // set month text
        (binding.tvAppendOption2 as TextView).text = "${localDate.year}年${localDate.monthOfYear}月"

        // The month load is wrapped in a Runnable so it can run either at once or after the
        // holiday request succeeds.
        Runnable {
            // get the first and last day of the selected month
            val firstDay: Calendar = Calendar.getInstance().apply {
                // withMinimumValue and withMaximumValue give the month's bounds at midnight in the
                // default zone, so 2024-02-15 yields 2024-02-01 and 2024-02-29.
                localDate.dayOfMonth().withMinimumValue().toDate().time.let { long -> timeInMillis = long }
            }
            val lastDay: Calendar = Calendar.getInstance().apply {
                localDate.dayOfMonth().withMaximumValue().toDate().time.let { long -> timeInMillis = long }
            }

            lifecycleScope.launch {
                loadSchedules(firstDay, lastDay, generation, localDate)
            }
        }.let {
            // Holidays are fetched only once per dialog; if that request does not succeed the
            // Runnable is never run and the month's schedules are not loaded.
            if (holidayList == null) {
                API.ask(Schedule::class.java)
                    .getHolidayInfo()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : DialogLoadingObserver<Schedule.HolidayInfoContainer>(childFragmentManager) {
                        override fun onSuccess(result: Schedule.HolidayInfoContainer) {
                            super.onSuccess(result)
                            holidayList = result.list
                            it.run()
                        }
                    })
            } else {
                it.run()
            }
        }
    }

    /**
     * Requests schedules between firstDay and lastDay; a null result from getOrNull leaves the
     * adapter and the commit button unchanged.
     */
    internal suspend fun loadSchedules(
        firstDay: Calendar,
        lastDay: Calendar,
        generation: Int,
        localDate: LocalDate,
    ) {
        RequestTool.create(ApiSchedule::class.java)
            .list(
                ApiSchedule.ListParam(
                    firstDay.timeInMillis,
                    lastDay.timeInMillis,
                ),
            )
            .getOrNull()
            ?.also {
                // Drops the result when the user has moved on or the dialog is dismissed, so a
                // slow response for January cannot overwrite February.
                if (generation != selectionGeneration || isDismiss) return@also

                // fill the adapter with the month's schedules and the holidays
                val schedules = it.map(ScheduleDto.Info::toScheduleInfo)
                val holidays = holidayList
                calendarAdapter.mScheduleOrderMap.clear()
                // Keyed by string_date, so if two schedules share a date the later one in the list
                // wins.
                schedules.forEach { info ->
                    calendarAdapter.mScheduleOrderMap[info.string_date] = info
                }
                calendarAdapter.holidayTagByDate.clear()
                // The non-null assertion holds because this runs only after holidayList has been
                // set in onCalendarChange.
                calendarAdapter.holidayTagByDate = HashMap<Any?, Any?>(holidays!!.size)
                // putIfAbsent keeps the first holiday for a date and ignores later duplicates.
                holidays.forEach { info ->
                    calendarAdapter.holidayTagByDate.putIfAbsent(info.holiday_date, info)
                }

                // Looks up the schedule for the day that triggered the change in the newly filled
                // adapter.
                selectedSchedule = calendarAdapter.getOrderByDay(localDate)

                (binding.tvAppendOption as View).isEnabled = true

                (binding.rootView as MonthCalendar).notifyCalendar()
            }
    }

    private var holidayList: List<Schedule.HolidayInfo>? = null
    /**
     * Incremented by onCalendarChange and onDestroyView; loads compare against it to discard stale
     * results.
     */
    var selectionGeneration = 0

    /**
     * Converts originalDate to a Joda LocalDate with a one-based month; it stays null when either
     * the listener or its originalDate is null.
     */
    override fun onDataReceived(data: Any?) {
        listener = data as ScheduleListener?
        originalDate = listener?.originalDate?.run {
            LocalDate(
                get(Calendar.YEAR),
                get(Calendar.MONTH) + 1,
                get(Calendar.DAY_OF_MONTH),
            )
        }
    }

    private var originalDate: LocalDate? = null

    /**
     * Bumping the generation invalidates any in-flight load so it will not touch the destroyed
     * views.
     */
    override fun onDestroyView() {
        selectionGeneration++
        selectedSchedule = null
        super.onDestroyView()
    }

    /**
     * Single click handler dispatching on view id; commit and the month picker only act when
     * selectedSchedule is non-null.
     */
    private fun onViewClicked(view: View) {
        when (view.id) {
            R.id.tv_cancel ->
                dismiss()
            R.id.tv_clear -> {
                listener?.onScheduleClean()
                dismiss()
            }
            R.id.tv_commit ->
                selectedSchedule?.also {
                    // The three ordinals decide the commit path: 0 submits directly, 1 asks for
                    // confirmation and submits without removal, 2 asks for confirmation and
                    // submits with removeOldSchedule true.
                    when (Trace.dateConfirmation(it, originalDate).ordinal) {
                        0 -> {
                            submitChanged(it, false)
                        }
                        1 -> {
                            CommonDialog().also { dialog ->
                                DataIntent.post(dialog, object : CommonDialog.Parcel(
                                    "提示",
                                    "当前日期尚未开放，确定要选择该日期吗？",
                                    "确定",
                                    "取消",
                                ) {
                                    override fun obtainGravity(): Int = Gravity.LEFT

                                    override fun onPositive() {
                                        submitChanged(it, false)
                                    }
                                })
                            }
                                .show(childFragmentManager, "")
                        }
                        2 -> {
                            CommonDialog().also { dialog ->
                                DataIntent.post(dialog, object : CommonDialog.Parcel(
                                    "档期已满",
                                    "所选日期档期已满，是否确认添加新订单？",
                                    "确认",
                                    "取消",
                                ) {
                                    override fun obtainGravity(): Int = Gravity.LEFT

                                    override fun onPositive() {
                                        submitChanged(it, true)
                                    }
                                })
                            }
                                .show(childFragmentManager, "")
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                }

            R.id.iv_last_month ->
                (binding.rootView as MonthCalendar).also {
                    // Marks the change as a page turn before moving one page back or forward.
                    it.mDateChangeBehavior = DateChangeBehavior.PAGE
                    it.setCurrentItem(it.currentItem - 1, true)
                }
            R.id.iv_next_month ->
                (binding.rootView as MonthCalendar).also {
                    it.mDateChangeBehavior = DateChangeBehavior.PAGE
                    it.setCurrentItem(it.currentItem + 1, true)
                }
            // Splits string_date such as "2024-03-05" to preselect 2024 and 3 in the picker;
            // picking jumps the calendar to that month.
            R.id.tv_month_text ->
                selectedSchedule
                    ?.let { it.string_date.split("-") }
                    ?.let { date ->
                        DatePicker(activity, 1, -1).let {
                            it.setOnDatePickListener(object : DatePicker.OnYearMonthPickListener {
                                override fun onDatePicked(year: String, month: String) {
                                    (binding.rootView as MonthCalendar).jumpMonth(year.toInt(), month.toInt())
                                }
                            })
                            it.setSelectedItem(date[0].toInt(), date[1].toInt())
                            it.show()
                        }
                    }
        }
    }

    /**
     * Parses the year-month-day string into a Calendar, reports it to the listener and dismisses
     * the dialog even when there is no listener.
     */
    private fun submitChanged(
        it: ScheduleInfo,
        removeOldSchedule: Boolean,
    ) {
        it.string_date
            .split("-")
            .let {
                // The month is reduced by one for Calendar's zero-based months, so "2024-03-05"
                // becomes set(2024, 2, 5); the time of day stays the current time from
                // getInstance.
                Calendar.getInstance()
                    .apply {
                        set(
                            it[0].toInt(),
                            it[1].toInt() - 1,
                            it[2].toInt(),
                        )
                    }
            }
            .let {
                listener?.onDateChanged(it, removeOldSchedule)
            }
        dismiss()
    }
}
