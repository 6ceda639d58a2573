package com.selmetia.selmetia.pages.schedule

/**
 * Hands the settings page to ScheduleOpenOrderCountDialog, which reads and writes its mDailyCount.
 */
class ScheduleSettingsActivityListener(val activity: ScheduleSettingsActivity)
