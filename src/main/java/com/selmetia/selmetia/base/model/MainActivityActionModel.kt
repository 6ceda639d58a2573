/*
 * Keeps a process-wide list of registered listeners and lets any caller switch each one's pager to
 * the WORKBENCH tab, index 0.
 */
package com.selmetia.selmetia.base.model

import androidx.viewpager2.widget.ViewPager2
import com.selmetia.selmetia.pages.main.MainActivity

object MainActivityActionModel {

    interface Listener

    /**
     * The main screen's tabs, by their index in its pager.
     */
    enum class Jump(@JvmField val value: Int) {
        WORKBENCH(0),
        MINE(1),
        PLAZA(2),
        MSG(3)
    }

    @JvmField
    val instances: ArrayList<Listener> = arrayListOf()

    @JvmStatic
    fun jump() {
        val to = Jump.WORKBENCH
        // Each listener is cast to MainActivity, so only MainActivity instances may be added to
        // instances.
        instances.forEach {
            ((it as MainActivity).binding.g as ViewPager2).setCurrentItem(to.value)
        }
    }

}
