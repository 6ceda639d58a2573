/*
 * Runnable with two jobs chosen by classId, which the two public constructors fix together with
 * the owner and payload types. Mode 0 is posted from a slot's lock option: it checks the VIP and
 * team gates, then either locks one place directly or asks for a count in a CommonInputDialog
 * before calling requestLockScheduler. Mode 1 loads a ScheduleSelectorDialog's schedules for the
 * whole month of a LocalDate, but only while the dialog's selectionGeneration still equals index
 * and the dialog still has a view.
 */
package com.selmetia.selmetia.pages.schedule.dialog

import android.os.Bundle
import android.text.InputType
import androidx.core.os.BundleCompat
import androidx.lifecycle.lifecycleScope
import com.selmetia.selmetia.R
import com.selmetia.selmetia.common.dialog.CommonInputDialog
import com.selmetia.selmetia.common.dialog.manager.enums.Entrance
import com.selmetia.selmetia.common.dialog.manager.enums.VipRequireType
import com.selmetia.selmetia.pages.schedule.dialog.adapter.`ScheduleEditMomentAdapter$Item`
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession
import component.ui.app.fragment.BaseDialogFragment
import component.utilities.android.DataIntent
import kotlinx.coroutines.launch
import org.joda.time.LocalDate
import org.dranetix.openid.a
import java.util.Calendar

/**
 * Private, so that classId always matches the owner and payload types the casts in run expect.
 */
class ScheduleEditDialogRunnable private constructor(
    private val classId: Byte,
    private val fragment: BaseDialogFragment,
    private val index: Int,
    private val payload: Any
) : Runnable {
    override fun run() {
        when (classId) {
            0.toByte() -> {
                val dialog = fragment as ScheduleEditDialog
                val item = payload as `ScheduleEditMomentAdapter$Item`
                if (BundleCompat.requireVip(dialog.requireContext(), dialog.childFragmentManager, VipRequireType.Custom, Entrance.Other) &&
                        !BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().SCHEDULE_ADVANCE_SETTING)
                ) {
                    // index is the slot's free places, which is at least 1 when the item listener
                    // builds this runnable.
                    if (index <= 1) {
                        // 此时剩余场次一定要为1的
                        dialog.requestLockScheduler(item, true, 1)
                    } else {
                        val builder = CommonInputDialog.Builder().apply {
                            title = "输入锁场数量"
                            hint = String.format("最多锁定%d场", index)
                            inputType = InputType.TYPE_CLASS_NUMBER.toByte()
                            positiveListener = object : CommonInputDialog.OnTextInputListener {
                                // Accepts only whole numbers from 1 to index. With index 3, "0"
                                // and "4" are rejected with a message and "2" locks two places;
                                // returning false rejects the entry.
                                override fun afterTextInput(text: String): Boolean {
                                    // toIntOrNull returns null on empty, non-numeric or
                                    // overflowing input.
                                    val value = text.toIntOrNull()
                                    if (value == null) {
                                        a.show(String.format("最多锁定%d场", index))
                                        return false
                                    }
                                    if (value <= 0) {
                                        a.show("锁场数不可为0")
                                        return false
                                    } else if (value > index) {
                                        a.show(String.format("最多锁定%d场", index))
                                        return false
                                    }
                                    dialog.requestLockScheduler(item, true, value)
                                    return true
                                }
                            }
                        }
                        val inputDialog = CommonInputDialog()
                        val bundle = Bundle()
                        // The layout id is passed in the input dialog's arguments, and the builder
                        // is posted to it before show.
                        bundle.putInt("layout", R.layout.dialog_common_input)
                        inputDialog.arguments = bundle
                        DataIntent.post(inputDialog, builder)
                        inputDialog.show(dialog.childFragmentManager, "")
                    }
                }
            }
            else -> {
                val dialog = fragment as ScheduleSelectorDialog
                val localDate = payload as LocalDate
                // index is the generation captured when this was posted; a newer selection, or a
                // detached, view-less or dismissed dialog, means no load is started.
                if (index == dialog.selectionGeneration && dialog.isAdded && dialog.view != null && !dialog.isDismiss) {
                    val monthStart = Calendar.getInstance()
                    // Calendar months are 0-based while monthOfYear runs from 1 to 12, hence the
                    // minus 1; this sets 00:00:00 on the first day of the month.
                    monthStart[localDate.year, localDate.monthOfYear - 1, 1, 0, 0] = 0
                    // Read after monthStart points into the target month, so it gives that month's
                    // day count, e.g. 30 for April.
                    val end = monthStart.getActualMaximum(Calendar.DAY_OF_MONTH)
                    val monthEnd = Calendar.getInstance()
                    // The range ends at 23:59:59 on the last day of the month.
                    monthEnd[localDate.year, localDate.monthOfYear - 1, end, 23, 59] = 59
                    // Launched in the view lifecycle scope, so the load is cancelled when the
                    // dialog's view is destroyed.
                    dialog.viewLifecycleOwner.lifecycleScope.launch {
                        dialog.loadSchedules(monthStart, monthEnd, index, localDate)
                    }
                }
            }
        }
    }

    /**
     * In this form index carries the free places; in the LocalDate form it carries the selection
     * generation.
     */
    constructor(i: Int, dialog: ScheduleEditDialog, item: `ScheduleEditMomentAdapter$Item`): this(0, dialog, i, item)
    constructor(i: Int, dialog: ScheduleSelectorDialog, date: LocalDate): this(1, dialog, i, date)
}
