/*
 * Shows a month calendar of schedules and, below it, the selected day's date, weekday and lunar
 * text, remark and order rows. When the calendar reports a change, onCalendarChange stores the
 * chosen LocalDate and calls initCalendarData. That method first makes sure holiday data is cached
 * in holidayList, then requests the month's schedules, fills the calendar adapter's maps, redraws
 * the calendar and updates the day panel. Separate coroutines in lifecycleScope fetch the day's
 * remark and order details. The click handler reads mCurrentLocalDate and mSelectedSchedule, which
 * only that load sets, so its buttons depend on a calendar change having happened first.
 */
package com.selmetia.selmetia.pages.schedule

import android.content.Intent
import android.text.format.DateFormat
import android.view.View
import androidx.core.math.MathUtils
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.necer.calendar.BaseCalendar
import com.necer.calendar.MonthCalendar
import androidx.recyclerview.widget.RecyclerView
import com.necer.enumeration.DateChangeBehavior
import com.necer.listener.OnCalendarChangedListener
import com.necer.utils.CalendarUtil
import com.selmetia.selmetia.api.bean.ScheduleInfo
import com.selmetia.selmetia.api.server.Schedule
import com.selmetia.selmetia.app.workbench.schedule.PBCalendarAdapter
import com.selmetia.selmetia.databinding.FragmentScheduleBinding
import com.selmetia.selmetia.pages.order.center.OrderUnsureCenterActivity
import com.selmetia.selmetia.pages.order.detail.OrderDetailActivity
import com.selmetia.selmetia.pages.order.edit.OrderPreCreateActivity
import com.selmetia.selmetia.pages.schedule.adapter.ScheduleOrderDayAdapter
import com.selmetia.selmetia.pages.schedule.dialog.ScheduleColorViewerDialog
import com.selmetia.selmetia.pages.schedule.dialog.ScheduleEditDialog
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.schedule.ApiSchedule
import com.selmetia.selmetia.tools.network.api.schedule.toHolidayInfos
import com.selmetia.selmetia.tools.network.api.schedule.toScheduleInfo
import component.network.data.ApiResponse
import component.network.ext.getOrNull
import component.ui.app.fragment.BaseLazyFragment
import component.ui.widget.picker.DatePicker
import component.utilities.android.DataIntent
import kotlinx.coroutines.launch
import org.joda.time.LocalDate
import org.dranetix.openid.a
import java.util.Calendar
import java.util.Locale

class ScheduleFragment : BaseLazyFragment(), OnCalendarChangedListener {
    /**
     * Holidays are cached here once getHolidayInfo succeeds and then reused for every month. While
     * it is null, initCalendarData does not fill the calendar adapter.
     */
    private var holidayList: List<Schedule.HolidayInfo>? = null
    /**
     * Set by each load to the adapter's entry for the selected day. The copy and edit actions
     * treat an id of 0 as no schedule.
     */
    private var mSelectedSchedule: ScheduleInfo? = null // 此刻选中的档期信息
    // controllers
    private lateinit var mCalendarAdapter: PBCalendarAdapter // 自定义内部日历
    private lateinit var mOrderAdapter: ScheduleOrderDayAdapter // 当天订单列表
    /**
     * Null until the first onCalendarChange. The !! reads in onClick assume a calendar change has
     * already set it.
     */
    private var mCurrentLocalDate: LocalDate? = null // 当前选中的日期
    /**
     * Mirrored into mCalendarAdapter.mShowLunar each time it is toggled, because the adapter draws
     * cells from its own copy.
     */
    private var mShowLunar = false // 是否切换农历

    override fun toString(): String {
        return "新版单月档期"
    }

    lateinit var binding: FragmentScheduleBinding
    /**
     * Inflates the binding and routes all eleven clickable views to the single onClick listener,
     * which tells them apart by view id.
     */
    override fun getLayoutContent(): View {
        binding = FragmentScheduleBinding.inflate(layoutInflater)
        binding.ivLastMonth.setOnClickListener(onClick)
        binding.tvCurrentMonth.setOnClickListener(onClick)
        binding.ivNextMonth.setOnClickListener(onClick)
        binding.tvLunarSwitch.setOnClickListener(onClick)
        binding.tvToday.setOnClickListener(onClick)
        binding.ivOrderColors.setOnClickListener(onClick)
        binding.tvDateLunar.setOnClickListener(onClick)
        binding.tvDateRemark.setOnClickListener(onClick)
        binding.ivCopy.setOnClickListener(onClick)
        binding.ivSetting.setOnClickListener(onClick)
        binding.tvAdd.setOnClickListener(onClick)
        return binding.root
    }
    /**
     * Built when the fragment is constructed, but it reads binding only when a click arrives,
     * after getLayoutContent has run.
     */
    val onClick = View.OnClickListener { v: View ->
        if (v.id == binding.ivLastMonth.id) { // 上一个月
            val monthCalendar = binding.monthCalendar as MonthCalendar
            // The change behavior is set to PAGE before the pager moves by one item.
            monthCalendar.mDateChangeBehavior = DateChangeBehavior.PAGE
            monthCalendar.setCurrentItem(monthCalendar.currentItem - 1, true)
        } else if (v.id == binding.tvCurrentMonth.id) {
            val picker = DatePicker(activity, 1, -1) // 单独年月
            picker.setSelectedItem(mCurrentLocalDate!!.year, mCurrentLocalDate!!.monthOfYear)
            // The picker returns year and month as strings. They are parsed to Int and passed to
            // jumpMonth, which is expected to trigger onCalendarChange and reload that month.
            picker.setOnDatePickListener(DatePicker.OnYearMonthPickListener { year: String?, month: String? ->
                (binding.monthCalendar as MonthCalendar).jumpMonth(
                    year!!.toInt(),
                    month!!.toInt()
                )
            })
            picker.show()
        } else if (v.id == binding.ivNextMonth.id) { // 切换到下个月
            val monthCalendar = binding.monthCalendar as MonthCalendar
            monthCalendar.mDateChangeBehavior = DateChangeBehavior.PAGE
            monthCalendar.setCurrentItem(monthCalendar.currentItem + 1, true)
        } else if (v.id == binding.tvLunarSwitch.id) {
            mShowLunar = !mShowLunar // 更换农历
            // The flag is copied into the adapter before notifyCalendar so that the redraw uses
            // the new mode.
            mCalendarAdapter.mShowLunar = mShowLunar
            (binding.monthCalendar as MonthCalendar).notifyCalendar() // 刷新日历
            binding.tvLunarSwitch.setTextColor(if (mShowLunar) -0x1 else -0x99999a)
            binding.tvLunarSwitch.setBgColor(if (mShowLunar) -0xcccccd else -0x1)
        } else if (v.id == binding.tvToday.id) { // 返回今天
            // Pulses the button to 1.5x over 200 ms and back over 80 ms. toToday below runs at
            // once and does not wait for the animation.
            binding.tvToday.animate().scaleX(1.5f).scaleY(1.5f).setDuration(200).withEndAction {
                binding.tvToday.animate().scaleX(1f).scaleY(1f).setDuration(80)
                    .start()
            }.start()
            (binding.monthCalendar as MonthCalendar).toToday()
        } else if (v.id == binding.ivOrderColors.id) {
            val dialog = ScheduleColorViewerDialog()
            dialog.show(childFragmentManager, "")
        } else if (v.id == binding.ivCopy.id) {
            val selected = mSelectedSchedule
            // A null value or an id of 0 means no loaded schedule for the day, so only a toast is
            // shown.
            if (selected == null || selected.id == 0) {
                a.show("数据加载中，请稍后再试...")
            } else {
                lifecycleScope.launch {
                    // The schedule details are fetched again so the copied text comes from the
                    // server's stringInfo. If the request fails, getOrNull yields null and nothing
                    // is copied or shown.
                    val response = RequestTool.create(ApiSchedule::class.java).getScheduleInfo(
                        ApiSchedule.ScheduleInfoParam(selected.id, teamAccountIdsOrNull())
                    )
                    val details = response.getOrNull() ?: return@launch
                    a.show("档期已复制~")
                    MathUtils.copyToBoard(requireContext(), details.stringInfo)
                }
            }
        } else if (v.id == binding.ivSetting.id || v.id == binding.tvDateRemark.id // 点文字也触发快捷编辑
            || v.id == binding.tvDateLunar.id // 农历文字也触发快捷编辑
        ) {
            val localDate = mCurrentLocalDate!!
            // Looks up the day in the adapter's own map. A non-zero id means a schedule exists and
            // already carries its remark.
            val scheduleInfo = mCalendarAdapter.getOrderByDay(localDate)
            // Every field except the remark comes from mSelectedSchedule, not from scheduleInfo.
            // The dialog is skipped without a message when no load has set mSelectedSchedule. The
            // arguments, including this fragment, are posted through DataIntent before show so the
            // dialog can read them.
            fun showEditDialog(remark: String?) {
                if (mSelectedSchedule == null) {
                    return
                }
                // 用 mSelectedSchedule 的数据
                val id = mSelectedSchedule!!.id
                val scheduleDate = mSelectedSchedule!!.schedule_date
                val stringDate = mSelectedSchedule!!.string_date
                val openCount = mSelectedSchedule!!.open_count
                val orderSize = mSelectedSchedule!!.orders.size
                val args = ScheduleEditDialog.ScheduleInfo()
                    .apply {
                        this.id = id
                        this.scheduleDate = scheduleDate
                        this.stringDate = stringDate
                        this.remark = remark
                        this.openCount = openCount
                        this.orderSize = orderSize
                    }
                val dialog = ScheduleEditDialog()
                DataIntent.post(dialog, ScheduleEditArgs(this@ScheduleFragment, args))
                dialog.show(childFragmentManager, "")
            }
            // 如果schedule存在，就取schedule的档期备注
            if (scheduleInfo.id != 0) {
                showEditDialog(scheduleInfo.schedule_remark)
                return@OnClickListener
            }
            // 档期不存在时，从后台拉取这一天的备注
            lifecycleScope.launch {
                // If the request fails, the remark is null and the dialog still opens with an
                // empty remark.
                val response = RequestTool.create(ApiSchedule::class.java)
                    .getDayRemark(ApiSchedule.DayRemarkParam(date = localDate.toDate().time))
                val scheduleRemark = response.getOrNull()?.remarks
                showEditDialog(scheduleRemark)
            }
        } else if (v.id == binding.tvAdd.id) {
            // The pre-create page opens only when checkIsNoToast returns false for the add-order
            // config value. It receives a Calendar set to the selected day.
            if (!BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().ORDER_BUTTON_ADD)) {
                val calendar = Calendar.getInstance()
                calendar.time = mCurrentLocalDate!!.toDate()
                val context = requireContext()
                context.startActivity(
                    DataIntent.post(context, OrderPreCreateActivity::class.java, OrderPreCreateActivity.Parcel(calendar))
                )
            }
        }
    }

    /**
     * Runs after the binding exists. It attaches the adapter, asks the calendar to check the first
     * date of a month by default, and registers this fragment as the change listener whose
     * callback drives all data loading.
     */
    override fun initDataLazy() {
        mCalendarAdapter = PBCalendarAdapter()
        (binding.monthCalendar as MonthCalendar).calendarAdapter = mCalendarAdapter
        (binding.monthCalendar as MonthCalendar).setDefaultCheckedFirstDate(true)
        (binding.monthCalendar as MonthCalendar).setOnCalendarChangedListener(this)
        (binding.rvOrders as RecyclerView).layoutManager = LinearLayoutManager(activity)
        // The first callback opens order details, using 0 when orderId is null. The second copies
        // the row's stringInfo.
        mOrderAdapter = ScheduleOrderDayAdapter(
            {
                OrderDetailActivity.start(
                    requireContext(),
                    it.orderId ?: 0
                )
            },
            {
                MathUtils.copyToBoard(requireContext(), it.stringInfo)
                a.showSuccess("已复制到剪切板")
            }
        )
        (binding.rvOrders as RecyclerView).adapter = mOrderAdapter
    }

    override fun onCalendarChange(
        baseCalendar: BaseCalendar,
        year: Int,
        month: Int,
        localDate: LocalDate,
        behavior: DateChangeBehavior
    ) {
        // month is 1-based here, so month 3 selects index 2 and the label becomes "三月 " followed
        // by the year.
        val months = arrayOf("一", "二", "三", "四", "五", "六", "七", "八", "九", "十", "十一", "十二")
        binding.tvCurrentMonth.text = months[month - 1] + "月 " + year
        mCurrentLocalDate = localDate
        initCalendarData(mCurrentLocalDate!!) // 初始化选中的这天
    }

    /**
     * Loads and shows data for the month containing date, with date treated as the selected day.
     * It does nothing when the fragment has no activity.
     */
    fun initCalendarData(date: LocalDate) {
        val activity = activity
        if (activity == null) {
            // activity 不存在时直接返回
            return
        }
        fun onDataPrepared() {
            // 本月第一天零时
            val calendar = Calendar.getInstance()
            // Calendar months are zero-based, hence monthOfYear - 1. The start is the first day of
            // the month at 00:00:00.
            calendar[date.year, date.monthOfYear - 1, 1, 0, 0] = 0
            // The month's real length, for example 28 for February in a non-leap year, is used so
            // the range ends at 23:59:59 on the last day.
            val actualMaximum = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            val calendarEnd = Calendar.getInstance()
            calendarEnd[date.year, date.monthOfYear - 1, actualMaximum, 23, 59] = 59 // 本月最后一秒
            fun fetchSchedule() {
                lifecycleScope.launch {
                    val response = RequestTool.create(ApiSchedule::class.java).list(
                        ApiSchedule.ListParam(calendar.timeInMillis, calendarEnd.timeInMillis, teamAccountIdsOrNull())
                    )
                    // Any response that is not Ok leaves the calendar and day panel as they were.
                    if (response !is ApiResponse.Ok) return@launch
                    val scheduleInfos = response.data.map { it.toScheduleInfo() }
                    // 统计未确定数量
                    val undeterminedCount = response.pageInfo?.undeterminedCount ?: 0 // 总共未确定档期数
                    val mDataMap: List<ScheduleInfo> = scheduleInfos
                    val holidayInfoList = holidayList ?: return@launch
                    // The map is rebuilt from scratch and keyed by string_date. If two schedules
                    // share a date, the later one overwrites the earlier.
                    mCalendarAdapter.mScheduleOrderMap.also {
                        it.clear()
                        mDataMap.forEach { orderInfo ->
                            it[orderInfo.string_date] = orderInfo
                        }
                    }
                    mCalendarAdapter.holidayTagByDate.clear()
                    mCalendarAdapter.holidayTagByDate = HashMap<Any?, Any?>(holidayInfoList.size)
                    // putIfAbsent keeps the first holiday listed for a date and drops later ones
                    // with the same holiday_date.
                    holidayInfoList.forEach { // 防止节假日重复
                        mCalendarAdapter.holidayTagByDate.putIfAbsent(it.holiday_date, it)
                    }
                    (binding.monthCalendar as MonthCalendar).notifyCalendar() // 刷新日历
                    // 更新日期信息显示！
                    val date1 = date
                    val scheduleInfo = mCalendarAdapter.getOrderByDay(date1)
                    binding.tvDate.text = DateFormat.format("yyyy.MM.dd", date1.toDate())
                    // For example, a day with three orders shows "3单". The count is hidden when
                    // the day has none.
                    binding.tvOrderCount.text = String.format("%d单", scheduleInfo.orders.size)
                    binding.tvOrderCount.visibility = if (scheduleInfo.orders.isEmpty()) View.GONE else View.VISIBLE
                    fun setRemark(remark: String?) {
                        // 拿到星期
                        val week = arrayOf("星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六")
                        val cal = Calendar.getInstance()
                        cal.time = date1.toDate()
                        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1
                        // indexes week. Monday, value 2, gives "星期一".
                        val dayNow = week[cal[Calendar.DAY_OF_WEEK] - 1]
                        val lunarMonthStr = CalendarUtil.getCalendarDate(date1).lunar.lunarMonthStr
                        val lunarDay = CalendarUtil.getCalendarDate(date1).lunar.lunarOnDrawStr
                        val lunarStr = java.lang.String.format("%s<农历> %s%s", dayNow, lunarMonthStr, lunarDay)
                        binding.tvDateLunar.text = lunarStr
                        // The remark text and its icon are shown only for a non-empty remark and
                        // hidden otherwise.
                        if (remark != null && remark.isNotEmpty()) {
                            binding.tvDateRemark.visibility = View.VISIBLE
                            binding.ivDateRemark.visibility = View.VISIBLE
                            binding.tvDateRemark.text = remark
                        } else {
                            binding.tvDateRemark.visibility = View.GONE
                            binding.ivDateRemark.visibility = View.GONE
                        }
                    }
                    // A real schedule carries its own remark. Otherwise the remark is fetched per
                    // day, and the lunar line is set only once that request completes.
                    if (scheduleInfo.id != 0) {
                        setRemark(scheduleInfo.schedule_remark)
                    } else {
                        // 这一天没有档期，从后台拿到这一天的备注
                        lifecycleScope.launch {
                            val remarkResponse = RequestTool.create(ApiSchedule::class.java)
                                .getDayRemark(ApiSchedule.DayRemarkParam(date = date1.toDate().time))
                            val scheduleRemark = remarkResponse.getOrNull()?.remarks
                            setRemark(scheduleRemark)
                        }
                    }
                    // The day's orders come from the map just rebuilt. Their display rows come
                    // from the detail request's stringList.
                    val scheduleInfo2 = mCalendarAdapter.getOrderByDay(date1)
                    lifecycleScope.launch {
                        val detailsResponse = RequestTool.create(ApiSchedule::class.java).getScheduleInfo(
                            ApiSchedule.ScheduleInfoParam(scheduleInfo2.id, teamAccountIdsOrNull())
                        )
                        val scheduleDto = detailsResponse.getOrNull()
                            ?: if (scheduleInfo2.orders.isEmpty()) null else return@launch
                        // A day with orders changes the list only after the detail request succeeds, and this
                        // request is sent even when the day has no schedule. A day without orders
                        // gets a single Empty row, flagged true when no schedule exists (id 0).
                        mOrderAdapter.submitList(
                            if (scheduleInfo2.orders.isEmpty()) listOf(ScheduleOrderDayAdapter.Row.Empty(
                                scheduleInfo2.id == 0
                            )) else scheduleDto?.stringList.orEmpty().map {
                                // Each string becomes one Order row. A null stringList yields an
                                // empty list.
                                ScheduleOrderDayAdapter.Row.Order(it)
                            }
                        )
                    }
                    // 直接取自己维护的档期就行了，有就显示复制
                    mSelectedSchedule = mCalendarAdapter.getOrderByDay(date1)
                    // 未来和今天就显示设置按钮
                    val currentDate = Calendar.getInstance()
                    // Sets today to 00:00:00 but keeps the current milliseconds. For today,
                    // diffTime is then a few negative milliseconds, and the integer division below
                    // truncates that to 0, so the setting button stays visible.
                    currentDate[currentDate[Calendar.YEAR], currentDate[Calendar.MONTH], currentDate[Calendar.DAY_OF_MONTH], 0, 0] =
                        0
                    val diffTime = date1.toDate().time - currentDate.timeInMillis
                    val diffSeconds = diffTime / 1000
                    // Past days hide the setting button. Today and later days show it.
                    binding.ivSetting.visibility = if (diffSeconds < 0) View.GONE else View.VISIBLE
                    // 选中这天有订单才显示复制
                    binding.ivCopy.visibility = if (mSelectedSchedule?.orders?.isNotEmpty() == true) View.VISIBLE else View.GONE
                    // 有未确定档期才显示
                    binding.rlUnsureDate.visibility = if (undeterminedCount <= 0) View.GONE else View.VISIBLE
                    // 显示点击去看详情的文字
                    binding.tvUnsureCount.text =
                        String.format(Locale.getDefault(), "您有%d个客户的档期尚未确定", undeterminedCount)
                    // The listener is set again on every load. It opens the center for schedules
                    // that are not yet confirmed.
                    binding.rlUnsureDate.setOnClickListener {
                        val context = requireContext()
                        context.startActivity(
                            Intent(
                                context,
                                OrderUnsureCenterActivity::class.java
                            )
                        )
                    }
                }
            }
            fetchSchedule()
        }
        // 先确保节假日的拿到了
        if (holidayList != null) {
            onDataPrepared()
        } else {
            lifecycleScope.launch {
                val response = RequestTool.create(ApiSchedule::class.java).getHolidayInfo()
                val holidayContainer = response.getOrNull() ?: return@launch
                // 收到节假日数据了，存下来
                holidayList = holidayContainer.list.toHolidayInfos()
                onDataPrepared()
            }
        }
    }

    /**
     * Reloads the current month on resume so changes made elsewhere, such as in the edit dialog or
     * on order pages, show up. It is skipped before the first calendar change.
     */
    override fun onResumeLazy() {
        mCurrentLocalDate?.let {
            initCalendarData(it) // show当前月
        }
    }

    /**
     * Returns the host ScheduleActivity's executorIds as a list. It returns null when the host is
     * another activity or the ids are empty, and the list and detail requests then send null.
     */
    fun teamAccountIdsOrNull() =
        (activity as? ScheduleActivity)
            ?.executorIds?.takeIf { it.isNotEmpty() }?.toList()
}
