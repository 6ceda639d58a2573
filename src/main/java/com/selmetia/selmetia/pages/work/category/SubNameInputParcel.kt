/*
 * Sub-name input dialog parcel that carries the activity, the current apply-to-all flag and the
 * sub-name; it overrides no behaviour.
 */
package com.selmetia.selmetia.pages.work.category

import com.selmetia.selmetia.pages.work.category.dialog.WorkCategoryCoverSubNameInputDialog

class SubNameInputParcel(
    val activity: WorkCategoryManageEditActivity, // 活动
    isSubNameApplyForAllChecked: Boolean,
    subNameChange: String
) : WorkCategoryCoverSubNameInputDialog.Parcel(isSubNameApplyForAllChecked, subNameChange) {
}
