/*
 * Caller-supplied settings for the calendar picker: mode, title, theme, an optional initial range,
 * lower bound and allowed window as nullable Long values, and the days preselected for multi mode.
 * Subclasses override only the callback that matches their mode; the other stays a no-op.
 */
package com.selmetia.selmetia.common.dialog

import com.selmetia.selmetia.common.dialog.CalendarPickerDialog.Mode
import com.selmetia.selmetia.common.dialog.CalendarPickerDialog.ThemeMode
import java.util.TreeSet

abstract class CalendarPickerDialogConfig(
    val mode: Mode,
    val title: String,
    val themeMode: ThemeMode,
    val initialStart: Long? = null,
    val initialEnd: Long? = null,
    val minMillis: Long? = null,
    val allowedStart: Long? = null,
    val allowedEnd: Long? = null,
    val preselected: Set<Long> = emptySet(),
) {
    // 范围选择结果
    open fun onRangeConfirmed(start: Long, end: Long) {}

    // 多选结果（已排序）
    open fun onMultiConfirmed(selected: TreeSet<Long>) {}
}
