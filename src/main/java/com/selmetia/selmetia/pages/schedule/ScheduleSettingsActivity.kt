/*
 * Shows and edits the schedule's advanced settings. The intent extras give a first draw of the
 * daily count and the public switch. After that, every onResume calls loadSettings, which sends
 * three independent requests: the settings, the time-slot list and a user-info refresh. Each
 * modify method sends a single change and marks RESULT_OK. Each one subscribes with an observer
 * that wraps ScheduleSettingsActivityInitBaseData2Lambda0, which calls loadSettings again unless
 * the page has been destroyed. The click listeners in ScheduleSettingsActivityLambda0 read and
 * write mDailyCount and mDateSwitch, and call the modify methods.
 */
package com.selmetia.selmetia.pages.schedule

import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import android.widget.Switch
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.bean.workbench.MomentBean
import com.selmetia.selmetia.api.observer.APIObserver
import com.selmetia.selmetia.api.server.Schedule
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.databinding.ActivityScheduleSettingsBinding
import com.selmetia.selmetia.pages.schedule.dialog.adapter.`ScheduleEditMomentAdapter$Item`
import com.selmetia.selmetia.pages.series.dialog.adapter.SpecItemAdapter
import com.selmetia.selmetia.view.PBTextView
import com.selmetia.selmetia.view.VideoPlayerObserver
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 档期高级设置
 * Opened from the schedule option menu with "DailyCount" and "isPublic". The rows open their own
 * editors; each change is saved at once and the page reloads from the server. The caller reloads
 * its calendar when this page ends with RESULT_OK.
 */
class ScheduleSettingsActivity : SelmeTiaActivity() {

    // region viewBinding
    lateinit var binding: ActivityScheduleSettingsBinding
    // endregion

    // region data
    /** 每日饱和单数，999 表示不限 */
    var mDailyCount = 1
    /**
     * Mirrors the public switch; setPublicState updates this field, the switch and the texts
     * together.
     */
    var isPublic = false
    /** 每周开放日，如 "1,1,1,1,1,0,0"（周一至周日） */
    var mDateSwitch: String? = null
    /**
     * Filled by the getMomentList response in loadSettings.
     */
    val momentAdapter = SpecItemAdapter(null, 7)
    // endregion

    override fun getActivityTitle(): String {
        return "高级设置"
    }

    override fun getLayoutRes(): Int {
        // Returns -1 because the view comes from getLayoutContent.
        return -1
    }

    override fun initBaseIntent(intent: Intent) {
        // When the extras are missing, the count defaults to 1 and the schedule to not public.
        mDailyCount = intent.getIntExtra("DailyCount", 1)
        isPublic = intent.getBooleanExtra("isPublic", false)
    }

    override fun getLayoutContent(): View {
        val view = layoutInflater.inflate(R.layout.activity_schedule_settings, null, false)
        // The constructor arguments are positional, so their order decides which view each binding
        // field holds.
        binding = ActivityScheduleSettingsBinding(
            view as LinearLayoutCompat,
            view.findViewById<RelativeLayout>(R.id.group_custom),
            view.findViewById<RelativeLayout>(R.id.group_daily_count),
            view.findViewById<RelativeLayout>(R.id.group_open_setting),
            view.findViewById<AppCompatImageView>(R.id.iv_count_down_tips),
            view.findViewById<RelativeLayout>(R.id.rl_count_down),
            view.findViewById<RelativeLayout>(R.id.rl_full_date),
            view.findViewById<RelativeLayout>(R.id.rl_full_times),
            view.findViewById<RelativeLayout>(R.id.rl_sure),
            view.findViewById<RecyclerView>(R.id.rv_moment_tag),
            view.findViewById<Switch>(R.id.sw_enable_unsure),
            view.findViewById<SwitchCompat>(R.id.sw_make_schedule_public),
            view.findViewById<SwitchCompat>(R.id.sw_reserve),
            view.findViewById<AppCompatTextView>(R.id.tv_count_down),
            view.findViewById<AppCompatTextView>(R.id.tv_count_down_desc),
            view.findViewById<PBTextView>(R.id.tv_daily_count),
            view.findViewById<AppCompatTextView>(R.id.tv_enable_unsure_tips),
            view.findViewById<AppCompatTextView>(R.id.tv_full_date_mode),
            view.findViewById<AppCompatTextView>(R.id.tv_full_times_mode),
            view.findViewById<AppCompatTextView>(R.id.tv_moment_setting),
            view.findViewById<AppCompatTextView>(R.id.tv_open_days),
            view.findViewById<AppCompatTextView>(R.id.tv_reserve_mode),
            view.findViewById<AppCompatTextView>(R.id.tv_schedule_open_status),
            view.findViewById<AppCompatTextView>(R.id.tv_schedule_open_tips),
            view.findViewById<AppCompatTextView>(R.id.tv_sure_mode)
        )
        return view
    }

    override fun initViewBeforeDataIntent() {
        (binding.rvMomentTag as RecyclerView).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        (binding.rvMomentTag as RecyclerView).adapter = momentAdapter

        // The byte picks the row in ScheduleSettingsActivityLambda0.
        binding.groupDailyCount.setOnClickListener(ScheduleSettingsActivityLambda0(this, 0))
        binding.groupOpenSetting.setOnClickListener(ScheduleSettingsActivityLambda0(this, 1))
        binding.groupCustom.setOnClickListener(ScheduleSettingsActivityLambda0(this, 2))
        binding.tvMomentSetting.setOnClickListener(ScheduleSettingsActivityLambda0(this, 3))
        binding.rlSure.setOnClickListener(ScheduleSettingsActivityLambda0(this, 4))
        binding.rlFullDate.setOnClickListener(ScheduleSettingsActivityLambda0(this, 5))
        binding.rlFullTimes.setOnClickListener(ScheduleSettingsActivityLambda0(this, 6))
        binding.rlCountDown.setOnClickListener(ScheduleSettingsActivityLambda0(this, 7))
        binding.ivCountDownTips.setOnClickListener(ScheduleSettingsActivityLambda0(this, 8))
        // The public switch handles clicks rather than checked changes; listener 9 reads the
        // switch's new isChecked state.
        binding.swMakeSchedulePublic.setOnClickListener(ScheduleSettingsActivityLambda0(this, 9))
        // Draws from the intent extras right away, before any server reply arrives.
        setDailyCountText()
        setPublicState(isPublic)
    }

    override fun onResume() {
        super.onResume()
        // The switch screens and the time templates save on their own, so every return reloads.
        loadSettings()
    }

    /**
     * The three requests have no fixed order between them, and each response updates only its own
     * part of the page.
     */
    fun loadSettings() {
        API.ask(Schedule::class.java)
            .getScheduleSettings()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SelmeTiaActivity.ActivityObserver<Any>(this@ScheduleSettingsActivity, SelmeTiaActivity.ActivityObserver.CLASS_ACTIVITY) {
                override fun onSuccess(result: Any?) {
                    val setting = result as Schedule.ScheduleAdvanceSetting
                    // The server values replace the ones from the intent, including mDailyCount,
                    // which listener 2 passes on to the custom-dates screen.
                    mDailyCount = setting.schedule_default_count
                    mDateSwitch = setting.schedule_date_switch
                    setDailyCountText()
                    // Only a value of 1 counts as public; any other value shows the schedule as
                    // not public.
                    setPublicState(setting.is_open_schedule == 1)
                }
            })
        API.ask(Schedule::class.java)
            .getMomentList()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SelmeTiaActivity.ActivityObserver<Any>(this@ScheduleSettingsActivity, SelmeTiaActivity.ActivityObserver.CLASS_ACTIVITY) {
                override fun onSuccess(result: Any?) {
                    @Suppress("UNCHECKED_CAST")
                    val moments = result as List<MomentBean>
                    // The time slots are listed in ascending moment order, and an is_lock value of
                    // 1 becomes true.
                    momentAdapter.submitList(moments.sortedBy { it.moment }.map {
                        `ScheduleEditMomentAdapter$Item`(it.id, it.moment, it.order_count, it.open_num, it.is_lock == 1, it.lock_num)
                    })
                }
            })
        // Reservation, pending, full display and auto-close come with the user info.
        Session.sSession.updateUserInfo(VideoPlayerObserver(this, 19))
    }

    fun setDailyCountText() {
        // For example, 5 shows "5单", while 100 or 999 shows "不限", because any value above 99
        // counts as unlimited.
        binding.tvDailyCount.text = if (mDailyCount > 99) "不限" else "${mDailyCount}单"
    }

    fun setPublicState(open: Boolean) {
        // Setting isChecked here does not call the switch's click listener, so redrawing never
        // sends another save.
        isPublic = open
        (binding.swMakeSchedulePublic as SwitchCompat).isChecked = open
        (binding.tvScheduleOpenStatus as AppCompatTextView).text = if (open) "已公开" else "未公开"
        (binding.tvScheduleOpenTips as AppCompatTextView).text =
            if (open) "客户可在小程序中查看您的档期" else "客户无法在小程序中查看您的档期"
    }

    /**
     * Saves the open weekdays picked in ScheduleOpenSelectorDialog.
     */
    fun modifyDateSwitch(openWeek: Array<Int>) {
        // For example, [1,1,1,1,1,0,0] becomes "1,1,1,1,1,0,0", the same format that mDateSwitch
        // holds.
        val switches = openWeek.joinToString(",")
        API.ask(Schedule::class.java)
            .modifyDateSwitch(switches)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(VideoPlayerObserver(ScheduleSettingsActivityInitBaseData2Lambda0(this), 18))
        // mDateSwitch is updated as soon as the request is sent, so reopening the selector shows
        // the new days before the reload arrives.
        mDateSwitch = switches
        // RESULT_OK is set when the request is sent, whatever its outcome.
        setResult(RESULT_OK)
    }

    /**
     * Saves whether the schedule is public, then reloads the page.
     */
    fun modifyOpenState(open: Boolean) {
        // Sends true as 1 and false as 0.
        API.ask(Schedule::class.java)
            .modifyOpenState(if (open) 1 else 0)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(VideoPlayerObserver(ScheduleSettingsActivityInitBaseData2Lambda0(this), 18))
        setResult(RESULT_OK)
    }

    /**
     * Saves one switch through modifySwitches, then reloads the page.
     */
    fun modifySwitch(key: String, value: Int) {
        // Sends a one-entry map, for example online_order_auto_close mapped to 3.
        API.ask(Schedule::class.java)
            .modifySwitches(hashMapOf<String, Any>(key to value))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(VideoPlayerObserver(ScheduleSettingsActivityInitBaseData2Lambda0(this), 18))
        setResult(RESULT_OK)
    }

    /**
     * Receives the weekdays chosen in ScheduleOpenSelectorDialog.
     */
    interface ScheduleOpenCallBack {
        /**
         * Implemented inline by listener 1, which passes the result to modifyDateSwitch.
         */
        fun onOpenWeekSelected(openWeek: Array<Int>)
    }
}
