/*
 * Handles every button in the calendar picker: one listener instance per button, with the byte
 * type choosing cancel, previous month, next month or confirm. Paging changes the dialog's
 * viewMonth and viewYear in place and then re-renders the grid. Confirm reads the dialog's picking
 * state, hands it to the matching config callback, and then dismisses.
 */
package com.selmetia.selmetia.common.dialog

import android.view.View
import com.selmetia.selmetia.common.dialog.CalendarPickerDialog.Mode
import org.dranetix.openid.ToastHelper
import java.util.TreeSet

class CalendarPickerDialogClickListener(
            private val dialog: CalendarPickerDialog,
            private val type: Byte,  // 点击类型：0=取消，1=上月，2=下月，其他=确认
        ) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0.toByte() -> dialog.dismiss()
            1.toByte() -> {
                // Months run 0..11, so stepping back from 0 wraps to 11 and lowers the year by
                // one; the year must change only on the wrap, or the grid would jump a year.
                dialog.viewMonth--
                if (dialog.viewMonth < 0) {
                    dialog.viewMonth = 11
                    dialog.viewYear--
                }
                dialog.renderCalendar()
            }

            2.toByte() -> {
                dialog.viewMonth++
                if (dialog.viewMonth > 11) {
                    dialog.viewMonth = 0
                    dialog.viewYear++
                }
                dialog.renderCalendar()
            }

            else -> when (dialog.config.mode) {
                Mode.RANGE -> {
                    // Range confirm needs both ends; with only a start picked the dialog stays
                    // open and a toast asks for both.
                    if (dialog.pickingStart != null && dialog.pickingEnd != null) {
                        dialog.config.onRangeConfirmed(
                            dialog.pickingStart!!, dialog.pickingEnd!!
                        )
                        dialog.dismiss()
                    } else {
                        ToastHelper.show("请选择开始和结束日期")
                    }
                }

                Mode.MULTIPLE -> {
                    // The TreeSet copy gives the callback an ascending set that later edits to
                    // tempSelected do not touch.
                    val sorted = TreeSet<Long>(dialog.tempSelected)
                    dialog.config.onMultiConfirmed(sorted)
                    dialog.dismiss()
                }
            }
        }
    }

}
