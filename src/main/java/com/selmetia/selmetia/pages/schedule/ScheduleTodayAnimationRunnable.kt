/*
 * Animates the fragment's tvToday view back to full scale over 200 milliseconds.
 */
package com.selmetia.selmetia.pages.schedule

class ScheduleTodayAnimationRunnable(private val fragment: ScheduleFragment) : Runnable {
    override fun run() {
        fragment.binding.tvToday.animate().scaleX(1f)
            .scaleY(1f).setDuration(200).start()
    }
}
