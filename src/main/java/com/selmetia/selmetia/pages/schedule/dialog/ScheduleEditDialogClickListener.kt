/*
 * Dispatches clicks for ScheduleEditDialog's views by the classId fixed at construction. 0 saves
 * the day setting, 1 closes, 2 and 3 open ScheduleTimeSettingActivity behind the VIP gate, 4 syncs
 * the seekbar with the open switch, and any other value opens the remark editor. It reads and
 * writes the dialog's public state (scheduleInfo, binding, progressTemp) directly and runs the
 * dialog's suspend requests in its lifecycleScope. Case 0, case 2 and the remark editor also stop
 * when BuiltinTeamHelper.checkIsNoToast returns true for SCHEDULE_ADVANCE_SETTING.
 */
package com.selmetia.selmetia.pages.schedule.dialog

import android.widget.CompoundButton
import android.view.View
import android.widget.SeekBar
import androidx.lifecycle.lifecycleScope
import com.selmetia.selmetia.app.workbench.schedule.ScheduleTimeSettingActivity
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession
import component.utilities.android.DataIntent
import java.text.SimpleDateFormat
import kotlinx.coroutines.launch

class ScheduleEditDialogClickListener(owner: ScheduleEditDialog, private val classId: Byte):
    View.OnClickListener {
    private val dialog: ScheduleEditDialog = owner

    override fun onClick(view: View) {
        when (classId) {
            0.toByte() -> {
                if (!BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().SCHEDULE_ADVANCE_SETTING)) {
                    val openScheduleIds: MutableList<Int> = mutableListOf()
                    val openScheduleDays: MutableList<Long> = mutableListOf()
                    val id = dialog.scheduleInfo.id
                    // When openCount is 0 and id is 0, the day's date goes in the date list; in
                    // every other case the id goes in the id list, so exactly one list holds one
                    // entry.
                    if (dialog.scheduleInfo.openCount == 0 && id == 0) {
                        // This SimpleDateFormat uses the default locale and time zone; text that
                        // does not start with a yyyy-MM-dd date throws ParseException before any
                        // request is sent.
                        val date = SimpleDateFormat("yyyy-MM-dd").parse(dialog.scheduleInfo.stringDate)
                            ?: throw Exception("日期解析失败")
                        openScheduleDays.add(date.time)
                    } else {
                        openScheduleIds.add(id)
                    }
                    dialog.lifecycleScope.launch { dialog.dailySetting(openScheduleIds, openScheduleDays) }
                }
            }
            1.toByte() -> dialog.dismiss()
            2.toByte() -> {
                // Case 2 also needs the team check; case 3 needs only the VIP gate.
                if (dialog.checkVipModulePermission() &&
                    !BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().SCHEDULE_ADVANCE_SETTING)
                ) {
                    ScheduleTimeSettingActivity.start(dialog.getActivity())
                }
            }
            3.toByte() -> {
                if (dialog.checkVipModulePermission()) {
                    ScheduleTimeSettingActivity.start(dialog.getActivity())
                }
            }
            4.toByte() -> {
                // isChecked already holds the new state, because a CompoundButton toggles before
                // its click listener runs. Turning on restores the saved progress, or
                // schedule_default_count when none was saved. Turning off saves the progress and
                // sets the bar to 0, which onProgressChanged snaps back when orders exist.
                if ((dialog.binding.swOpenSchedule as CompoundButton).isChecked) {
                    (dialog.binding.sbOrderSaturationCapacity as SeekBar).progress = if (dialog.progressTemp == 0) {
                        Session.sSession.userInfo.schedule_default_count
                    } else {
                        dialog.progressTemp
                    }
                } else {
                    dialog.progressTemp = (dialog.binding.sbOrderSaturationCapacity as SeekBar).progress
                    (dialog.binding.sbOrderSaturationCapacity as SeekBar).progress = 0
                }
            }
            else -> {
                if (!BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().SCHEDULE_ADVANCE_SETTING)) {
                    val builder = ScheduleEditTextInputDialog.Builder()
                    builder.content = ""
                    builder.limit = -1
                    builder.title = "请输入备注"
                    builder.hint = "请输入备注信息"
                    builder.content = dialog.scheduleInfo.remark ?: ""
                    builder.limit = 100
                    // ScheduleEditDialogItemListener's invoke saves the typed text through
                    // modifyScheduleRemark.
                    builder.positiveListener =
                        ScheduleEditDialogItemListener(dialog)
                    val inputDialog = ScheduleEditTextInputDialog()
                    DataIntent.post(inputDialog, builder)
                    inputDialog.show(dialog.childFragmentManager, "")
                }
            }
        }
    }
}
