package com.selmetia.selmetia.pages.schedule

/**
 * Reloads the month calendar after a saved change (VideoPlayerObserver classId 17).
 */
class ScheduleFragmentLambda0(private val fragment: ScheduleFragment) : () -> Unit {
    override fun invoke() {
        // A detached fragment has nothing to redraw.
        if (!fragment.isAdded) return
        fragment.onResumeLazy()
    }
}
