/*
 * Lets the user pick a date range, mark it as open or closed, and choose single exception days
 * that take the opposite state, then submits the result through ApiSchedule. The layout is checked
 * and wrapped in a binding in getLayoutContent, and initBaseData wires the click handlers to the
 * range picker, the exception picker and the two mode tags. The shared state is rangeStart,
 * rangeEnd, the sorted exceptionDates set and isOpen; setOpen and every picker callback end by
 * calling renderChips, which rebuilds the chip row from that state. On the confirm menu item the
 * range is expanded into days and sent in two submitManual calls, and the screen closes only if
 * both succeed.
 */
package com.selmetia.selmetia.pages.schedule

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.math.MathUtils
import androidx.lifecycle.lifecycleScope
import com.google.android.flexbox.FlexboxLayout
import com.selmetia.selmetia.R
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity
import com.selmetia.selmetia.common.dialog.CalendarPickerDialog
import com.selmetia.selmetia.databinding.FragmentTodoBinding
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.schedule.ApiSchedule
import com.selmetia.selmetia.view.PBTextView
import component.network.data.ApiResponse
import component.ui.widget.toolbar.ToolbarView
import component.ui.widget.toolbar.`ToolbarView$Menu`
import component.utilities.android.DataIntent
import component.utilities.android.DisplayUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.launch
import org.dranetix.openid.ToastHelper

/**
 * 添加自定义排期
 */
class ScheduleCustomSettingActivity : SelmeTiaActivity(), DataIntent.Listener {
   /**
    * Text returned for the toolbar title; the base activity decides where it is shown.
    */
   override fun getActivityTitle(): String = "添加自定义档期"
   override fun getLayoutRes(): Int = -1
   override fun getLayoutContent(): View? {
         val view = layoutInflater.inflate(R.layout.activity_schedule_custom_settings, null, false)
         // 记录当前查找的 id，缺失时用于报错
         var id = R.id.fl_exception_chips
         // The run block returns root from getLayoutContent when every lookup succeeds; any null
         // lookup leaves the block early and falls through to the throw below, with id still
         // holding the view that was missing.
         run {
            val flExceptionChips = MathUtils.findChildViewById<FlexboxLayout>(view, id) ?: return@run
            id = R.id.ll_exception_section
            // This lookup is only checked for presence and is not passed to the binding; the
            // tv_exception_title lookup below works the same way.
            MathUtils.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.ptv_schedule_close
            val ptvScheduleClose = MathUtils.findChildViewById<PBTextView>(view, id) ?: return@run
            id = R.id.ptv_schedule_open
            val ptvScheduleOpen = MathUtils.findChildViewById<PBTextView>(view, id) ?: return@run
            id = R.id.rl_custom_time_setting
            val rlCustomTimeSetting = MathUtils.findChildViewById<RelativeLayout>(view, id) ?: return@run
            id = R.id.tv_add_exception
            val tvAddException = MathUtils.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tv_custom_schedule_time
            val tvCustomScheduleTime = MathUtils.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tv_exception_hint
            val tvExceptionHint = MathUtils.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tv_exception_inline_tip
            val tvExceptionInlineTip = MathUtils.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tv_exception_state
            val tvExceptionState = MathUtils.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tv_exception_title
            MathUtils.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tv_note
            val tvNote = MathUtils.findChildViewById<TextView>(view, id) ?: return@run
            // The inflated root must be a LinearLayout; any other root type makes this cast throw
            // ClassCastException instead of the NullPointerException below.
            val root = view as LinearLayout
            binding = FragmentTodoBinding(
               root,
               flExceptionChips,
               ptvScheduleClose,
               ptvScheduleOpen,
               rlCustomTimeSetting,
               tvAddException,
               tvCustomScheduleTime,
               tvExceptionHint,
               tvExceptionInlineTip,
               tvExceptionState,
               tvNote
            )
            return root
         }
         throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
      }

   override fun initBaseData() {
      // 选择档期的开始-结束日期
      (binding.ivCover as RelativeLayout).setOnClickListener {
         val mode = if (isOpen) CalendarPickerDialog.ThemeMode.OPEN else CalendarPickerDialog.ThemeMode.CLOSE
         // Picking a new range only replaces rangeStart and rangeEnd; exception days already
         // chosen are kept, and those outside the new range are dropped later at submit time.
         CalendarPickerDialog(this, mode) { start, end ->
            rangeStart = start
            rangeEnd = end
            renderChips()
         }.show()
      }
      // 添加例外日期
      (binding.llLoading as TextView).setOnClickListener {
         // Exception days can only be added once a range exists; updateAddChipEnabled dims this
         // button at 50% alpha while either bound is null.
         if (rangeStart == null || rangeEnd == null) {
            ToastHelper.show("请选择开始-结束日期")
            return@setOnClickListener
         }
         val mode = if (isOpen) CalendarPickerDialog.ThemeMode.OPEN else CalendarPickerDialog.ThemeMode.CLOSE
         CalendarPickerDialog(this, mode) { start, end ->
            val calendar = Calendar.getInstance().apply { timeInMillis = start }
            while (calendar.timeInMillis <= end) {
               exceptionDates.add(calendar.timeInMillis)
               calendar.add(Calendar.DATE, 1)
            }
            renderChips()
         }.show()
      }
      (binding.indicator as PBTextView).setOnClickListener { setOpen(true) }
      (binding.fitStatus as PBTextView).setOnClickListener { setOpen(false) }
      // Starts in open mode, which sets the tag colours, labels and note text and draws the chips.
      setOpen(true)
      renderChips()
   }

   ///////////////////////////////////////////////////////////////////////////
   // functions - 逻辑函数
   ///////////////////////////////////////////////////////////////////////////
   fun updateAddChipEnabled() {
      val enabled = rangeStart != null && rangeEnd != null
      (binding.llLoading as TextView).alpha = if (enabled) 1f else 0.5f
   }

   fun setOpen(open: Boolean) {
      // The flag is stored first because renderChips and the exception picker read isOpen to
      // choose their colours and theme.
      isOpen = open
      val colorPrimary = getColor(R.color.colorPrimary)
      val colorAssistant = getColor(R.color.textContentAssistant)
      // 顶部双 Tag：选中主色，未选择灰色
      val openTag = binding.indicator as PBTextView
      openTag.setTextColor(if (isOpen) colorPrimary else colorAssistant)
      openTag.setBorderColor(if (isOpen) colorPrimary else colorAssistant)
      val closeTag = binding.fitStatus as PBTextView
      closeTag.setTextColor(if (!isOpen) colorPrimary else colorAssistant)
      closeTag.setBorderColor(if (!isOpen) colorPrimary else colorAssistant)
      // 文案
      (binding.tvWeek as TextView).text = if (isOpen) "休息日" else "开放日"
      // The label and hint say what an exception means: a rest day inside an open range, or an
      // open day inside a closed range.
      binding.tvDayOfMonth.text = if (isOpen) "在开放档期中，单独选择不开放的休息日" else "在关闭档期中，单独选择仍然开放的日期"
      (binding.llLoading as TextView).text = if (isOpen) "+ 添加休息日" else "+ 添加开放日"
      (binding.viewpager as TextView).text = if (isOpen) {
         "备注：\n每次仅在当前档期上追加设置，不会重置已有档期。\n\n举例：\n添加“7.1-7.31”的开放档期，并将“7.6-7.12”设为休息日。\n最终结果：“7.1—7.5”、“7.13—7.31” 开放档期；“7.6-7.12”关闭。"
      } else {
         "备注：\n每次仅在当前档期上追加设置，不会重置已有档期。\n\n举例：\n添加 “7.1-7.31”的关闭档期，并将“7.6-7.12”设为开放日。\n最终结果：“7.1—7.5”、“7.13—7.31”关闭档期；“7.6-7.12”开放"
      }
      // The chip colours depend on isOpen, so chips that already exist are redrawn when the mode
      // changes.
      renderChips()
   }

   /**
    * Rebuilds the exception chip row from exceptionDates, keeping the add button as the last
    * child.
    */
   fun renderChips() {
      updateAddChipEnabled()
      val addView = binding.llLoading as TextView
      val flexbox = binding.rootView as FlexboxLayout
      fun selectedMode(): CalendarPickerDialog.ThemeMode {
         return if (isOpen) CalendarPickerDialog.ThemeMode.OPEN else CalendarPickerDialog.ThemeMode.CLOSE
      }

      // 主色、浅色底色与描边色
      val color = selectedMode().accent
      // Light fill and border colours for each mode; the chip text colour comes from the picker
      // theme's accent.
      val bgLight = Color.parseColor(if (isOpen) "#FFF2F3" else "#FFF7EA")
      val stroke = Color.parseColor(if (isOpen) "#FFD4D8" else "#FFE1AF")

      // 移除旧的 chips（保留 addChip）
      val toRemove = mutableListOf<View>()
      // Children are collected first and removed afterwards, because removing while walking by
      // index would shift the later indices and skip views.
      for (i in 0 until flexbox.childCount) {
         val v = flexbox.getChildAt(i)
         if (v !== addView) toRemove.add(v)
      }
      for (v in toRemove) flexbox.removeView(v)

      val pad = DisplayUtils.dp2px(9f)
      val height = DisplayUtils.dp2px(24f)
      val radius = DisplayUtils.dp2px(13f).toFloat()
      // After the removal the add button is the only child, so this is 0, and each chip is
      // inserted before it. With three dates the chips land at 0, 1 and 2 and the button ends up
      // at index 3.
      var insertIndex = flexbox.indexOfChild(addView)

      // exceptionDates is a sorted set, so the chips appear in ascending date order.
      for (ts in exceptionDates) {
         val cal = Calendar.getInstance().apply { timeInMillis = ts }
         // Calendar.MONTH is zero-based, so a July 6 timestamp becomes "7月6日  ×".
         val text = "${cal.get(Calendar.MONTH) + 1}月${cal.get(Calendar.DAY_OF_MONTH)}日  ×"
         val tv = TextView(this).apply {
            this.text = text
            setTextColor(color)
            textSize = 12f
            gravity = Gravity.CENTER
            setIncludeFontPadding(false)
            setPadding(pad, 0, pad, 0)
            background = GradientDrawable().apply {
               shape = GradientDrawable.RECTANGLE
               cornerRadius = radius
               setColor(bgLight)
               setStroke(DisplayUtils.dp2px(1f), stroke)
            }
            val lp = FlexboxLayout.LayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height))
            lp.marginEnd = DisplayUtils.dp2px(7f)
            lp.bottomMargin = DisplayUtils.dp2px(7f)
            layoutParams = lp
            // Tapping a chip removes that day from the set and rebuilds the whole row.
            setOnClickListener { exceptionDates.remove(ts); renderChips() }
         }
         flexbox.addView(tv, insertIndex++)
      }
   }

   /** 提交手动排期：已存在的日期按 id 更新，其余日期新建 */
   suspend fun submitManual(
      api: ApiSchedule,
      start: Long,
      end: Long,
      exceptions: List<Long>,
      replace: Boolean
   ): Boolean {
      // An empty list counts as success, so a range whose days are all exceptions still lets the
      // other call run.
      if (exceptions.isEmpty()) {
         return true
      }
      // Widens the query window: start moves back 28,800,000 ms (8 hours) and end moves forward
      // 86,400,000 ms (one day), so records at the edges of the range are also returned.
      val rangeStart = start - 28800000L
      val rangeEnd = end + 86400000L
      val exist = api.list(ApiSchedule.ListParam(rangeStart, rangeEnd))
      if (exist is ApiResponse.Ok) {
         // Records are matched by yyyy-MM-dd string, so any two timestamps on the same calendar
         // day count as the same key.
         val keys = exceptions.map { keyFormat.format(it) }.toHashSet()
         val updateIds = mutableListOf<Int>()
         val createDates = mutableListOf<Long>()
         val existDates = HashSet<String>()
         for (item in exist.data) {
            val key = item.stringDate ?: continue
            if (!keys.contains(key)) continue
            // When replace is false, existing days with openCount null or 0 are skipped, so those
            // days go to createDates below.
            if (!replace && (item.openCount ?: 0) == 0) continue
            // Only matched records with scheduleState 0 are sent for update, but any matched
            // record also lands in existDates, so days in another state are neither updated nor
            // created.
            if (item.scheduleState == 0) {
               item.id?.toInt()?.let { updateIds.add(it) }
            }
            existDates.add(key)
         }
         // Every requested day with no matching record is created as a new entry.
         for (ts in exceptions) {
            val key = keyFormat.format(ts)
            if (!existDates.contains(key)) createDates.add(ts)
         }
         if (updateIds.isEmpty() && createDates.isEmpty()) return true
         // dailyCount is sent when replace is true; otherwise the count is 0.
         val param = ApiSchedule.ManualParam(updateIds, createDates, if (replace) dailyCount else 0)
         val response = api.manual(param)
         return response is ApiResponse.Ok<*>
      }
      // A failed list request returns false without calling manual, so nothing from this batch is
      // saved.
      return false
   }

   ///////////////////////////////////////////////////////////////////////////
   // override functions - 覆写函数
   ///////////////////////////////////////////////////////////////////////////
   override fun onCreateOptionsMenu(menu: `ToolbarView$Menu`) {
      super.onCreateOptionsMenu(menu)
      // Adds the "完成" (done) action that onOptionsItemSelected handles as OPTION_ITEM_1.
      menu.right(SelmeTiaConstantActivity.OPTION_ITEM_1, "完成")
   }

   override fun onOptionsItemSelected(id: Int) {
      super.onOptionsItemSelected(id)
      if (id == SelmeTiaConstantActivity.OPTION_ITEM_1) {
         // Local copies allow smart casts and keep the values fixed while the coroutine runs.
         val start = rangeStart
         val end = rangeEnd
         if (start == null || end == null) {
            ToastHelper.show("请选择开始-结束日期")
            return
         }
         // 计算区间所有日期
         val dates = mutableListOf<Long>()
         // Expands the range into one timestamp per day, starting from the start time of day; for
         // example July 1 to July 31 gives 31 entries.
         val calendar = Calendar.getInstance().apply { timeInMillis = start }
         while (calendar.timeInMillis <= end) {
            dates.add(calendar.timeInMillis)
            calendar.add(Calendar.DATE, 1)
         }
         // Copies the set before launching, so chip taps during the request do not change what is
         // submitted. Only days inside the range are exceptions to it; the rest are left out.
         val days = exceptionDates.filter { it in start..end }
         // The request runs on lifecycleScope, so it is cancelled if the activity is destroyed
         // before it finishes.
         lifecycleScope.launch {
            val api = RequestTool.create(ApiSchedule::class.java)
            // 区间内除例外日期外按当前档期提交，例外日期按相反状态提交
            val exceptionKeys = days.map { keyFormat.format(it) }.toSet()
            // Days are compared by date key, not by raw timestamp, so an exception picked at a
            // different time of day still removes its day from the main list.
            val mainDates = dates.filter { !exceptionKeys.contains(keyFormat.format(it)) }
            // The main days are submitted with the current state and the exception days with the
            // opposite one. Because of &&, the second call is made only if the first one succeeds;
            // on any failure the screen stays open with no message.
            val saved = submitManual(api, start, end, mainDates, isOpen) &&
               submitManual(api, start, end, days, !isOpen)
            if (saved) finish()
         }
      }
   }

   override fun onDataReceived(data: Any?) {
      // Any non-null value that is not a Parcel makes this cast throw; a null value closes the
      // screen.
      val parcel = data as Parcel?
      if (parcel == null) {
         finish()
         return
      } else {
         // Keeps the per-day count that submitManual sends for batches submitted with replace set
         // to true.
         dailyCount = parcel.dailyCount
      }
   }

   ///////////////////////////////////////////////////////////////////////////
   // variables - 属性字段
   ///////////////////////////////////////////////////////////////////////////
   private val exceptionDates = sortedSetOf<Long>()
   private var rangeStart: Long? = null
   private var rangeEnd: Long? = null
   /**
    * Used when no Parcel value has been received.
    */
   private var dailyCount = 1
   private var isOpen = true
   private lateinit var binding: FragmentTodoBinding

   ///////////////////////////////////////////////////////////////////////////
   // inner class - 内部类
   ///////////////////////////////////////////////////////////////////////////
   /** 每日饱和单数，开放的日期按此数提交 */
   class Parcel(val dailyCount: Int)

   companion object {
      /**
       * Formats timestamps with the device default time zone and locale; it is shared by all
       * instances and both submitManual calls to build the day keys.
       */
      val keyFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
   }
}
