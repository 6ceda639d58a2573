/*
 * One listener object serves three owners through casts on its fragment: slot clicks in
 * ScheduleEditDialog's list, remark text from the input dialog, and time picks in
 * ScheduleTimeAddDialog. Each callback casts the fragment to the dialog it expects, so using it
 * with another owner throws ClassCastException. A slot click checks, in order, whether the day is
 * closed, the slot is full or the slot is locked, and otherwise offers to lock it through
 * ScheduleEditDialogRunnable.
 */
package com.selmetia.selmetia.pages.schedule.dialog

import android.text.Html
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.transition.ViewUtilsApi19
import com.chad.library.adapter4.BaseQuickAdapter
import com.selmetia.selmetia.common.dialog.CommonBottomDialog
import com.selmetia.selmetia.common.dialog.CommonBottomDialogBuilder
import com.selmetia.selmetia.pages.schedule.dialog.adapter.`ScheduleEditMomentAdapter$Item`
import component.ui.app.fragment.BaseDialogFragment
import component.ui.widget.picker.TimePicker
import component.utilities.android.DataIntent
import kotlinx.coroutines.launch
import org.dranetix.openid.a

class ScheduleEditDialogItemListener(owner: BaseDialogFragment) :
    BaseQuickAdapter.OnItemClickListener<Any>,
    TimePicker.OnTimePickListener,
    (String) -> Unit {
    private val fragment: BaseDialogFragment

    init {
        fragment = owner
    }

    override fun onClick(adapter: BaseQuickAdapter<Any, *>, view: View, position: Int) {
        val dialog = fragment as ScheduleEditDialog
        val item = adapter.getItem(position) as `ScheduleEditMomentAdapter$Item`
        val lockNum = item.lockNum
        if (dialog.scheduleInfo.openCount == 0) {
            a.show("档期未开放，开放当日档期后可进行设置")
            return
        }
        val orderCount = item.orderCount
        val openNum = item.openNum
        // Free places, e.g. openNum 5 and orderCount 2 give 3; this is also the most that can be
        // locked.
        val left = openNum - orderCount
        val time = ViewUtilsApi19.getTimeStr(item.moment)
        // Full is checked before the lock state, so a full slot shows only the full notice even
        // when it is locked.
        if (orderCount >= openNum) {
            val builder = CommonBottomDialogBuilder().apply {
                title = "场次已满"
                content = "今日 $time 场次已满"
                negative = "取消"
            }
            val bottomDialog = CommonBottomDialog()
            DataIntent.post(bottomDialog, builder)
            bottomDialog.show(dialog.childFragmentManager, "")
            return
        }

        if (item.isLocked) {
            val builder = CommonBottomDialogBuilder().apply {
                title = "今日场次"
                // Shows the locked count and what remains after it, e.g. left 3 and lockNum 2
                // leave 1; a result of zero or less shows the no-remaining text instead.
                spanned = Html.fromHtml(String.format(
                    "今日 %s 已锁定<font color='#F47175'> %d </font>场，%s <br>取消锁场后，将放开预约，并释放 %d 个预约数量。",
                    time, lockNum, if (left - lockNum!! <= 0) "无剩余场次" else String.format("剩余<font color='#F47175'> %d </font>个场次", left - lockNum), lockNum
                ))
                positive = "取消锁场"
                negative = "取消"
                onPositive = Runnable {
                    // Unlocking sends lock false with a count of 0, after which the slot list
                    // reloads.
                    dialog.requestLockScheduler(item, false, 0)
                }
            }
            val bottomDialog = CommonBottomDialog()
            DataIntent.post(bottomDialog, builder)
            bottomDialog.show(dialog.childFragmentManager, "")
            return
        }

        val builder = CommonBottomDialogBuilder().apply {
            title = "今日场次"
            // With exactly one place left, the text says customers cannot book; otherwise it says
            // booking is reduced.
            spanned = Html.fromHtml(String.format(
                        "今日 %s 剩余<font color='#F47175'> %d </font>个场次。<br>如需锁场，客户在该时间段内将%s预约。",
                        time, left, if (left == 1) "不可" else "减少"
                    )
            )
            positive = "锁场"
            negative = "取消"
            // left becomes the runnable's index, the upper bound for the lock count; it is at
            // least 1 here, since full slots returned above.
            onPositive = ScheduleEditDialogRunnable(left, dialog, item)
        }
        val bottomDialog = CommonBottomDialog()
        DataIntent.post(bottomDialog, builder)
        bottomDialog.show(dialog.childFragmentManager, "")
    }

    /**
     * The remark typed in ScheduleEditDialog's input dialog: it is saved for the day.
     */
    override fun invoke(remark: String) {
        val dialog = fragment as ScheduleEditDialog
        dialog.lifecycleScope.launch { dialog.modifyScheduleRemark(remark) }
    }

    override fun onTimePicked(hour: String, minute: String) {
        // Valid only when the owner is ScheduleTimeAddDialog; writes the pick as hour:minute into
        // the start-time field.
        val binding = (fragment as ScheduleTimeAddDialog).binding
        binding.tvAddTimeStart.text = "$hour:$minute"
    }
}
