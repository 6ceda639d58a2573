package com.selmetia.selmetia.pages.schedule

import android.widget.CompoundButton

/**
 * The online reservation switch. classId 2 is attached while reservations are open, 3 while they
 * are closed; either way the new state is sent as is_open_reserve and the page reloads.
 */
class ScheduleSettingsActivityLambda10(
    private val activity: ScheduleSettingsActivity,
    private val classId: Byte
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (classId) {
            2.toByte() -> activity.modifySwitch("is_open_reserve", if (isChecked) 1 else 0)
            else -> activity.modifySwitch("is_open_reserve", if (isChecked) 1 else 0)
        }
    }
}
