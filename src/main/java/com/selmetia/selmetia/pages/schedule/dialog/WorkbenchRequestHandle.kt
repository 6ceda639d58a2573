package com.selmetia.selmetia.pages.schedule.dialog

import com.selmetia.selmetia.api.bean.workbench.MomentBean
import component.ui.widget.picker.DatePicker
import component.ui.widget.picker.DateTimePicker

/**
 * Helpers that the schedule dialogs start their pickers through.
 */
object WorkbenchRequestHandle {

    /**
     * Opens the hour and minute wheels of the add-time dialog (a DatePicker of the given kind, 1
     * being the time picker). An existing moment preselects its time; the picked "HH:mm" is
     * written to the start field by ScheduleEditDialogItemListener.
     */
    fun startScheduleTimeAddAgentActivity(dialog: ScheduleTimeAddDialog, kind: Int, settingData: MomentBean?) {
        val picker = DatePicker(dialog.requireActivity(), DateTimePicker.NONE, DateTimePicker.HOUR_24, kind.toByte())
        settingData?.let {
            // moment is milliseconds into the day, e.g. 34200000 is 9:30.
            picker.setSelectedItem(0, 0, it.moment / 3600000, it.moment % 3600000 / 60000)
        }
        picker.setOnTimePickListener(ScheduleEditDialogItemListener(dialog))
        picker.show()
    }
}
