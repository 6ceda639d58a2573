/*
 * Immutable value for one grid cell: the day number shown, a muted flag that the adapter styles
 * grey, and the Long millis that the selection state is compared against. equals and hashCode both
 * cover all three fields.
 */
package com.selmetia.selmetia.common.dialog

class CalendarPickerDialogDayCell(
    @JvmField val day: Int,
    @JvmField val muted: Boolean,
    @JvmField val millis: Long,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CalendarPickerDialogDayCell) {
            return false
        }
        if (day != other.day) {
            return false
        }
        if (millis != other.millis) {
            return false
        }
        return muted == other.muted
    }

    override fun hashCode(): Int {
        // Combines the fields with a multiplier of 31 in the order day, millis, muted, so equal
        // cells always hash alike.
        var result = day.hashCode() * 31
        result = (millis.hashCode() + result) * 31
        return muted.hashCode() + result
    }

    override fun toString(): String {
        return "DayCell(day=" + day + ", millis=" + millis + ", muted=" + muted + ")"
    }
}
