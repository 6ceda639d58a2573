package com.selmetia.selmetia.base.model

import com.selmetia.selmetia.pages.main.MainActivity

object MainActivityActionModel {

    interface Listener

    @JvmField
    val instances: ArrayList<Listener> = arrayListOf()

    fun jump() {
        val to = Jump.WORKBENCH
        // Every registered listener is cast to MainActivity, so registering any other Listener
        // throws ClassCastException here.
        instances.forEach {
            (it as MainActivity).binding.viewPager.setCurrentItem(to.value)
        }
    }

}
