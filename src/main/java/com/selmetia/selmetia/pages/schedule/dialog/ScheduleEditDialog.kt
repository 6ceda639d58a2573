/*
 * Full-screen dialog for editing one day's schedule. It shows the date, the lunar date and an
 * order summary, an open switch, a seekbar for the day's order capacity, a remark, and a
 * horizontal list of time slots with their lock state. onDataReceived must supply ScheduleEditArgs
 * before initBaseData, which reads scheduleInfo, wires the views to
 * ScheduleEditDialogClickListener and ScheduleEditDialogItemListener, and loads the slots. Each
 * server call shows a CommonProgressDialog, calls ApiSchedule through RequestTool, and dismisses
 * the progress dialog on either response branch. onProgressChanged keeps the seekbar, the switch
 * and mCustomOpenCount in step, and dailySetting sends mCustomOpenCount when the user confirms.
 */
package com.selmetia.selmetia.pages.schedule.dialog

import com.selmetia.selmetia.common.dialog.manager.`CommonVipDialogManager$TeamOrCustomContent`

import android.widget.CompoundButton
import android.text.format.DateFormat
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.os.BundleCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.BarUtils
import com.necer.utils.CalendarUtil
import com.selmetia.selmetia.R
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.common.dialog.manager.CommonVipDialogManager
import com.selmetia.selmetia.common.dialog.manager.enums.Entrance
import com.selmetia.selmetia.common.dialog.manager.enums.VipRequireType
import com.selmetia.selmetia.databinding.DialogScheduleEditBinding
import com.selmetia.selmetia.pages.schedule.ScheduleEditArgs
import com.selmetia.selmetia.pages.schedule.dialog.adapter.`ScheduleEditMomentAdapter$Item`
import com.selmetia.selmetia.pages.series.dialog.adapter.SpecItemAdapter
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.schedule.ApiSchedule
import component.network.data.ApiResponse
import component.ui.app.fragment.BaseFullScreenDialog
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent
import component.utilities.android.viewer.agent.OverAnimationAgent
import component.utilities.android.viewer.use.Guider
import component.utilities.android.viewer.use.`Guider$Frame$Builder`
import component.utilities.date.DateUtils2
import io.socket.utf8.UTF8
import kotlin.math.max
import kotlinx.coroutines.launch
import org.joda.time.LocalDate
import org.dranetix.openid.a

@Configuration
class ScheduleEditDialog : BaseFullScreenDialog(),
    DataIntent.Listener, SeekBar.OnSeekBarChangeListener {
    /**
     * Inflated in getLayoutContent; as a lateinit property it throws if any method reads a view
     * through it before that.
     */
    lateinit var binding: DialogScheduleEditBinding
    /**
     * Set in onDataReceived; after a remark or a day setting is saved, its fragment is told to
     * reload through onResumeLazy.
     */
    lateinit var parcel: ScheduleEditArgs
    /**
     * The day being edited, taken from the args; the click and item listeners read it directly,
     * and remark is updated here after a save.
     */
    lateinit var scheduleInfo: ScheduleInfo
    /**
     * Seekbar value saved when the switch is turned off (click listener case 4) and restored when
     * it is turned back on; 0 means nothing is saved, so the user's default count is used instead.
     */
    var progressTemp = 0
    /**
     * Capacity sent by dailySetting: it starts at openCount and then follows the seekbar. It
     * becomes 999 when the bar is at its maximum, and it is forced to 2 for non-VIP users.
     */
    var mCustomOpenCount = 0
    /**
     * Cleared the first time the locked-slot guide plays, so later reloads (onResume, lock
     * changes) in this instance skip it.
     */
    var showLockedGuide = true

    override fun getLayoutContent(layout: FrameLayout): View {
        binding = DialogScheduleEditBinding.inflate(layoutInflater, layout, false)
        return binding.root
    }

    override fun getBackgroundColor(): Int? {
        return requireActivity().getColor(R.color.blackBackground)
    }

    override fun isFitsSystemWindow(): Boolean {
        return false
    }

    override fun isLightBar(): Boolean {
        return false
    }

    override fun obtainShadow(): Float? {
        return 0f
    }

    override fun onInitStyle(
        window: Window,
        contentLayoutParam: FrameLayout.LayoutParams,
        windowParams: WindowManager.LayoutParams
    ) {
        super.onInitStyle(window, contentLayoutParam, windowParams)
        windowInsetsController.hide()
    }

    /**
     * Called from the slot item listener and from ScheduleEditDialogRunnable; the request runs in
     * lifecycleScope, so it is cancelled if the dialog is destroyed before it finishes.
     */
    fun requestLockScheduler(item: `ScheduleEditMomentAdapter$Item`, lock: Boolean, lockNumber: Int) {
        lifecycleScope.launch { modifyScheduleMomentLock(item, lock, lockNumber) }
    }

    private suspend fun modifyScheduleMomentLock(item: `ScheduleEditMomentAdapter$Item`, lock: Boolean, lockNumber: Int) {
        val progress = CommonProgressDialog()
        progress.defFragmentManager = childFragmentManager
        progress.defCancelable = true
        progress.show()
        val service = RequestTool.create(ApiSchedule::class.java)
        // The slot is identified by the day's schedule id plus item.moment and item.id; lock is
        // sent as 1 or 0, and unlocking passes a lock count of 0.
        val param = ApiSchedule.ModifyScheduleMomentLockParam(scheduleInfo.id, item.moment, item.id, lockNumber, if (lock) 1 else 0)
        when (val response = service.modifyScheduleMomentLock(param)) {
            is ApiResponse.Ok -> {
                val result = response.data
                // On success the progress dialog is handed to refreshMoment instead of being
                // dismissed. It stays up until loadMoments has reloaded the slots and then closes
                // it.
                refreshMoment(progress)
                a.showSuccess("设置成功")
            }
            else -> {
                progress.dismiss()
            }
        }
    }

    /**
     * With null, a new progress dialog is created and shown first; either way loadMoments
     * dismisses it on both response branches.
     */
    fun refreshMoment(progress: CommonProgressDialog?) {
        val dialog = progress ?: CommonProgressDialog().also {
            it.defFragmentManager = childFragmentManager
            it.defCancelable = true
            it.show()
        }
        lifecycleScope.launch { loadMoments(dialog) }
    }

    private suspend fun loadMoments(progress: CommonProgressDialog) {
        val service = RequestTool.create(ApiSchedule::class.java)
        // The day's scheduleDate is converted to epoch milliseconds, the value the available-slots
        // query takes.
        val timestamp = DateUtils2.parse(scheduleInfo.scheduleDate).time
        when (val response = service.getAvailableMomentsByDay(ApiSchedule.AvailableMomentsByDayParam(timestamp))) {
            is ApiResponse.Ok -> {
                val moments = response.data
                progress.dismiss()
                // An empty list shows the tip layout and hides the slot list; a non-empty list
                // does the reverse.
                if (moments.isNotEmpty()) {
                    binding.llMomentTip.isVisible = false
                    binding.clMomentList.isVisible = true
                    // Slots are ordered by moment ascending, e.g. moments 3, 1, 2 become 1, 2, 3;
                    // a single slot is used as is.
                    val sortedMoments = if (moments.size > 1) moments.sortedBy { it.moment } else moments
                    // Every field is asserted with !!, so a slot missing any of them throws inside
                    // the coroutine and the list is not updated; isLocked equal to 1 becomes true,
                    // any other value false.
                    momentAdapter.submitList(sortedMoments.map {
                        `ScheduleEditMomentAdapter$Item`(
                            it.id!!,
                            it.moment!!,
                            it.orderCount!!,
                            it.openNum!!,
                            it.isLocked!! == 1,
                            it.lockNum!!
                        )
                    })
                    // The guide plays only when UTF8.get returns false for DONT_SHOW_LOCKED_GUIDE
                    // and the guide has not yet played in this instance; the field is cleared
                    // first, so later reloads skip it.
                    if (!(UTF8.get("DONT_SHOW_LOCKED_GUIDE", false) as Boolean) && showLockedGuide) {
                        showLockedGuide = false
                        val guider = Guider(binding.root)
                        val builder = `Guider$Frame$Builder`(R.layout.guide_schedule_locked).apply {
                            target = binding.rvMomentTag
                            setGravity(Gravity.START or Gravity.BOTTOM)
                            // The frame is anchored to the bottom-start of the slot list and moved
                            // up by the status bar height.
                            offsetY = BarUtils.getStatusBarHeight() * -1
                            addClickedEvent(R.id.tv_got) {}
                            animationAgent = OverAnimationAgent(0.toByte())
                        }
                        guider.addFrame(builder)
                        guider.play()
                    }
                } else {
                    binding.llMomentTip.isVisible = true
                    binding.clMomentList.isVisible = false
                }
            }
            else -> {
                progress.dismiss()
            }
        }
    }

    /** requireVip [TeamOrCustomContent] [Entrance.Other] */
    fun checkVipModulePermission(): Boolean {
        // Callers in ScheduleEditDialogClickListener go on only when this returns true;
        // onStartTrackingTouch also calls it but ignores the result.
        return BundleCompat.requireVip(
            requireActivity(),
            childFragmentManager,
            `CommonVipDialogManager$TeamOrCustomContent`(VipRequireType.Any),
            Entrance.Other
        )
    }

    /**
     * On success both the label and scheduleInfo.remark take the new text, so the next remark
     * dialog opens prefilled with it, and the owning fragment reloads. On failure only the
     * progress dialog closes and the old remark stays.
     */
    internal suspend fun modifyScheduleRemark(remarks: String?) {
        val progress = CommonProgressDialog()
        progress.defFragmentManager = childFragmentManager
        progress.defCancelable = true
        progress.show()
        val service = RequestTool.create(ApiSchedule::class.java)
        val param = ApiSchedule.ModifyScheduleRemarksParam(scheduleInfo.stringDate, remarks)
        when (val response = service.modifyScheduleRemarks(param)) {
            is ApiResponse.Ok -> {
                val data = response.data
                progress.dismiss()
                binding.tvScheduleRemark.text = remarks
                scheduleInfo.remark = remarks
                a.showSuccess("保存成功")
                parcel.fragment.onResumeLazy()
            }
            else -> {
                progress.dismiss()
            }
        }
    }

    /**
     * Created in initBaseData before its first refreshMoment; loadMoments submits slot items to
     * it, so a load that reaches it earlier fails on the uninitialised property.
     */
    lateinit var momentAdapter: SpecItemAdapter

    override fun initBaseData() {
        // stringDate is read as dash-separated year, month and day. A value with fewer than three
        // parts throws on indexing, and a non-numeric part throws from toInt.
        val date = scheduleInfo.stringDate.split("-".toRegex()).dropLastWhile {
            it.isEmpty()
        }.toTypedArray()
        val localDate = LocalDate(date[0].toInt(), date[1].toInt(), date[2].toInt())
        binding.tvDate.text = DateFormat.format("yyyy.MM.dd", localDate.toDate())
        (binding.tvWeek as TextView).text = DateFormat.format("EEEE", localDate.toDate())
        // Lunar month and day text both come from CalendarUtil's calendar date for the same
        // LocalDate.
        binding.tvLunarDate.text = String.format("农历：%s%s",
            CalendarUtil.getCalendarDate(localDate).lunar.lunarMonthStr,
            CalendarUtil.getCalendarDate(localDate).lunar.lunarOnDrawStr
        )
        // Status text: openCount 0 means the day is closed whatever orderSize is; otherwise the
        // text shows the order count, or a no-schedule message when orderSize is 0.
        if (scheduleInfo.openCount == 0) {
            binding.tvState.text = "今日休息"
        } else {
            val localAdds = scheduleInfo.orderSize
            if (localAdds != 0) {
                binding.tvState.text = "今日共有" + localAdds + "个拍摄订单"
            } else {
                binding.tvState.text = "暂无日程安排"
            }
        }

        // Capacity starts at the stored openCount, so confirming without touching the bar keeps
        // the day's value unless onProgressChanged changes it below.
        mCustomOpenCount = scheduleInfo.openCount

        binding.tvScheduleRemark.text = scheduleInfo.remark
        (binding.sbOrderSaturationCapacity as SeekBar).setOnSeekBarChangeListener(this)
        (binding.swOpenSchedule as CompoundButton).isChecked = scheduleInfo.openCount != 0
        // Each view's classId selects its action in ScheduleEditDialogClickListener: 0 saves the
        // day setting, 1 closes, 2 and 3 open slot settings, 4 handles the switch, and 5 falls to
        // the remark editor.
        binding.ivClose.setOnClickListener(ScheduleEditDialogClickListener(this, 1))
        binding.tvMomentEdit.setOnClickListener(ScheduleEditDialogClickListener(this, 2))
        binding.tvMomentSetting.setOnClickListener(ScheduleEditDialogClickListener(this, 3))
        binding.tvOk.setOnClickListener(ScheduleEditDialogClickListener(this, 0))
        binding.swOpenSchedule.setOnClickListener(ScheduleEditDialogClickListener(this, 4))
        binding.tvScheduleRemark.setOnClickListener(ScheduleEditDialogClickListener(this, 5))

        momentAdapter = SpecItemAdapter(null, 7)
        (binding.rvMomentTag as RecyclerView).layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        (binding.rvMomentTag as RecyclerView).adapter = momentAdapter
        momentAdapter.setOnItemClickListener(ScheduleEditDialogItemListener(this))
        // The bar starts at the larger of orderSize and openCount, e.g. orderSize 3 and openCount
        // 2 give 3. The listener is already attached, so a changed value runs onProgressChanged,
        // which sets the labels and mCustomOpenCount; a value above the bar's max is clamped to
        // max and so maps to 999.
        val current = max(scheduleInfo.orderSize.toDouble(), scheduleInfo.openCount.toDouble()).toInt()
        (binding.sbOrderSaturationCapacity as SeekBar).progress = current
        refreshMoment(null)
    }

    override fun onDataReceived(data: Any?) {
        // A null argument closes the dialog at once; otherwise scheduleInfo and parcel are set,
        // which initBaseData needs.
        val parcel = data as ScheduleEditArgs?
        if (parcel == null) {
            dismiss()
            return
        }
        scheduleInfo = parcel.scheduleInfo
        this.parcel = parcel
    }

    /**
     * VIP users, and any user moving to 0, get the full rules; other users are held at 2.
     * Programmatic progress changes, including the ones made here, call back into this method.
     */
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (Session.sSession.userInfo.isVip || progress == 0) {
            if (seekBar == binding.sbOrderSaturationCapacity) {
                // The capacity can't drop below the day's orders: e.g. orderSize 3 and progress 1
                // snap the bar back to 3 with a message, and that re-entry then sets the labels
                // for 3.
                if (progress < scheduleInfo.orderSize) {
                    (binding.sbOrderSaturationCapacity as SeekBar).progress = scheduleInfo.orderSize
                    a.show("当日已存在订单，不可关闭！请调整饱和单量。")
                } else {
                    (binding.swOpenSchedule as CompoundButton).isChecked = progress > 0
                    // At the bar's maximum the capacity becomes 999 and the labels show an empty
                    // number with the unlimited unit text; below the maximum the capacity equals
                    // the progress.
                    if (progress >= (seekBar as AppCompatSeekBar).max) {
                        mCustomOpenCount = 999
                        binding.tvOrderSaturationCapacity.text = ""
                        binding.tvOrderUnit.text = "不限"
                    } else {
                        mCustomOpenCount = progress
                        binding.tvOrderSaturationCapacity.text = progress.toString()
                        binding.tvOrderUnit.text = "单"
                    }
                }
            }
        } else {
            // A non-VIP user with a non-zero value is forced to a capacity of 2; the re-entry
            // caused by setting progress to 2 takes this branch again and changes nothing.
            mCustomOpenCount = 2
            seekBar.progress = 2
            binding.tvOrderSaturationCapacity.text = "2"
            binding.tvOrderUnit.text = "单"
            (binding.swOpenSchedule as CompoundButton).isChecked = progress > 0
        }
    }

    /**
     * Reloads the slots on every resume, for example on return from ScheduleTimeSettingActivity,
     * which the click listener starts.
     */
    override fun onResume() {
        super.onResume()
        refreshMoment(null)
    }

    /**
     * The result is ignored, so dragging goes on either way; non-VIP limits are applied in
     * onProgressChanged.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar) {
        // 检查会员模块权限
        checkVipModulePermission()
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {}

    /**
     * The caller fills exactly one list: the day's schedule id, or its date in epoch milliseconds
     * when the id is 0 and the day is closed. The capacity sent is mCustomOpenCount, which is 999
     * when the bar was at its maximum.
     */
    internal suspend fun dailySetting(ids: List<Int>, dates: List<Long>) {
        val progress = CommonProgressDialog()
        progress.defFragmentManager = childFragmentManager
        progress.defCancelable = true
        progress.show()
        val service = RequestTool.create(ApiSchedule::class.java)
        val param = ApiSchedule.ManualParam(ids, dates, mCustomOpenCount)
        when (val response = service.manual(param)) {
            is ApiResponse.Ok -> {
                val data = response.data
                progress.dismiss()
                a.showSuccess("修改成功")
                // On success the dialog closes and the owning fragment reloads; parcel remains
                // readable after dismiss.
                dismiss()
                parcel.fragment.onResumeLazy()
            }
            else -> {
                progress.dismiss()
            }
        }
    }

    /**
     * Day data the dialog edits. When id is 0 and openCount is 0, the click listener sends the
     * day's date instead of the id.
     */
    data class ScheduleInfo(
        var id: Int = 0,
        var scheduleDate: String? = null,
        var stringDate: String = "",
        var remark: String? = null,
        var openCount: Int = 0,
        var orderSize: Int = 0
    )
}
