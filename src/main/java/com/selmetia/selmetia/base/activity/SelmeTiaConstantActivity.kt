/*
 * Holds menu item ids shared by the app's screens; the left id 11 and right ids 21 and 22 lie
 * apart from 1 and 2, so no two of these ids are equal.
 */
package com.selmetia.selmetia.base.activity

import component.ui.app.activity.BaseActivity

/**
 * 页面基类的常量：标题栏菜单项的id。
 * 菜单项用menu.right/left(id, ...)添加，点击时onOptionsItemSelected(id)收到同一个id。
 */
abstract class SelmeTiaConstantActivity : BaseActivity() {

    companion object {
        const val OPTION_ITEM_1 = 1
        const val OPTION_ITEM_2 = 2
        const val OPTION_ITEM_LEFT_1 = 11
        const val OPTION_ITEM_RIGHT_1 = 21
        const val OPTION_ITEM_RIGHT_2 = 22
    }
}
