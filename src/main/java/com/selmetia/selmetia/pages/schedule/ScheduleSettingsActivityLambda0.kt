/*
 * Routes clicks on the settings page to each row's action, chosen by classId. Most ids open a
 * dialog or a screen, and DataIntent.post hands it its data. Ids 7 and 9 save directly through the
 * activity's modify methods. Ids 4, 5 and 6 open the same switches screen, each with a Mode built
 * by a helper below.
 */
package com.selmetia.selmetia.pages.schedule

import android.content.Intent
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import com.selmetia.selmetia.app.workbench.schedule.ScheduleSwitchesSettingActivity
import com.selmetia.selmetia.app.workbench.schedule.ScheduleTimeSettingActivity
import com.selmetia.selmetia.common.dialog.CommonBottomListDialog
import com.selmetia.selmetia.pages.schedule.dialog.ScheduleCountDownTipsDialog
import com.selmetia.selmetia.pages.schedule.dialog.ScheduleOpenOrderCountDialog
import com.selmetia.selmetia.pages.schedule.dialog.ScheduleOpenSelectorDialog
import com.selmetia.selmetia.pages.schedule.dialog.ScheduleReserveTipsDialog
import component.utilities.android.DataIntent

/**
 * Rows of the settings page; classId picks the row: 0 daily count, 1 open weekdays, 2 custom
 * dates, 3 time templates, 4 pending, 5 full dates, 6 full moments, 7 auto-close, 8 auto-close
 * tips, 9 public switch, 10 the closed-reservation example.
 */
class ScheduleSettingsActivityLambda0(
    private val activity: ScheduleSettingsActivity,
    private val classId: Byte
) : View.OnClickListener {

    override fun onClick(view: View) {
        val manager = activity.supportFragmentManager
        // Any id outside 0 to 9 falls through to the else branch, which shows the reservation
        // tips.
        when (classId.toInt()) {
            0 -> {
                // The dialog receives the activity through the listener wrapper so it can update
                // the daily count.
                DataIntent.post(ScheduleOpenOrderCountDialog(), ScheduleSettingsActivityListener(activity))
                    .show(manager, "")
            }
            1 -> {
                // Monday to Sunday, all open when nothing is stored yet.
                val switches = activity.mDateSwitch ?: "1,1,1,1,1,1,1"
                // The selector starts from the stored weekdays, and its callback saves the new
                // choice through modifyDateSwitch.
                DataIntent.post(
                    ScheduleOpenSelectorDialog(),
                    ScheduleOpenSelectorDialog.SelectorInfo(switches, object : ScheduleSettingsActivity.ScheduleOpenCallBack {
                        override fun onOpenWeekSelected(openWeek: Array<Int>) {
                            activity.modifyDateSwitch(openWeek)
                        }
                    })
                ).show(manager, "")
            }
            2 -> {
                // Passes the current daily count to the custom-dates screen.
                activity.startActivity(
                    DataIntent.post(
                        activity,
                        ScheduleCustomSettingActivity::class.java,
                        ScheduleCustomSettingActivity.Parcel(activity.mDailyCount)
                    )
                )
            }
            3 -> ScheduleTimeSettingActivity.start(activity)
            // Ids 4, 5 and 6 differ only in the Mode they pass.
            4 -> activity.startActivity(DataIntent.post(activity, ScheduleSwitchesSettingActivity::class.java, sureMode()))
            5 -> activity.startActivity(DataIntent.post(activity, ScheduleSwitchesSettingActivity::class.java, fullDateMode()))
            6 -> activity.startActivity(DataIntent.post(activity, ScheduleSwitchesSettingActivity::class.java, fullMomentMode()))
            7 -> {
                // Codes as the server keeps them: 0 never, 1 five minutes, 3 thirty minutes,
                // 4 one day, 2 seven days.
                val codes = intArrayOf(0, 1, 3, 4, 2)
                // The labels line up with codes by position; for example, tapping "30分钟" (itemIdx
                // 2) saves code 3.
                CommonBottomListDialog.show(manager, object : CommonBottomListDialog.Parcel("永不", "5分钟", "30分钟", "1天", "7天") {
                    override fun onClick(itemIdx: Int) {
                        activity.modifySwitch("online_order_auto_close", codes[itemIdx])
                    }
                })
            }
            8 -> ScheduleCountDownTipsDialog().show(manager, "")
            9 -> {
                // The cast holds only because id 9 is attached to the public switch. By the time
                // of the click, isChecked already shows the new state, so the page is redrawn
                // before the save is sent.
                val open = (view as SwitchCompat).isChecked
                activity.setPublicState(open)
                activity.modifyOpenState(open)
            }
            else -> ScheduleReserveTipsDialog().show(manager, "")
        }
    }

    /** 档期待定：开放并允许待定 / 开放不允许待定 / 隐藏档期 */
    private fun sureMode(): ScheduleSwitchesSettingActivity.Mode {
        // The three mode builders differ only in the number given to Mode and in their option
        // titles.
        val mode = ScheduleSwitchesSettingActivity.Mode(1)
        mode.options.add(option("客户预约时，允许档期待定"))
        mode.options.add(option("客户预约时，不允许档期待定"))
        mode.options.add(option("客户在预约时，隐藏档期默认待定"))
        return mode
    }

    /** 已满日期显示，按 full_date_show_type 1..3 排列 */
    private fun fullDateMode(): ScheduleSwitchesSettingActivity.Mode {
        val mode = ScheduleSwitchesSettingActivity.Mode(2)
        mode.options.add(option("当日档期已满时，日期置灰"))
        mode.options.add(option("当日档期已满时，日期显示“满”"))
        mode.options.add(option("当日档期已满或未开放时，日期都显示“满”"))
        return mode
    }

    /** 已满场次显示，按 full_moment_show_type 1..2 排列 */
    private fun fullMomentMode(): ScheduleSwitchesSettingActivity.Mode {
        val mode = ScheduleSwitchesSettingActivity.Mode(3)
        mode.options.add(option("隐藏已满场次"))
        mode.options.add(option("置灰已满场次"))
        return mode
    }

    /**
     * Every option repeats its title in both arrays, and uses false and a single 0 for the other
     * fields.
     */
    private fun option(title: String) =
        ScheduleSwitchesSettingActivity.Mode.Options(title, arrayOf(title, title), false, arrayOf(title), intArrayOf(0))
}
