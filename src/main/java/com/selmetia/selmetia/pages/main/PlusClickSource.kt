package com.selmetia.selmetia.pages.main

import android.app.Activity

/**
 * What the "+" menu is opened with: swc picks the entries shown (3 or 13), kind 0 means the main
 * screen's menu, whose order and photo live entries open from activity.
 */
abstract class PlusClickSource(val swc: Int, val activity: Activity, val kind: Byte) {

    /**
     * 电脑端创建作品
     */
    abstract fun createWorkByComputer()

    /**
     * 手机端创建作品
     */
    abstract fun createWorkByMobile()
}
