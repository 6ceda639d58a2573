package com.selmetia.selmetia.pages.schedule

/**
 * Reloads the settings page after a saved change (VideoPlayerObserver classId 18).
 */
class ScheduleSettingsActivityInitBaseData2Lambda0(private val activity: ScheduleSettingsActivity) : () -> Unit {
    override fun invoke() {
        // A page closed meanwhile has nothing to redraw.
        if (activity.isDestroyed) return
        activity.loadSettings()
    }
}
