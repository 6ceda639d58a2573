/*
 * Holds a category's id, name and work count, plus a completion callback.
 */
package com.selmetia.selmetia.pages.work.category.dialog

abstract class WorkCategoryPublicSettingDialogParcel(
    val categoryId: Int,
    val name: String,
    val workCount: Int
) {
    abstract fun onFinished()
}
