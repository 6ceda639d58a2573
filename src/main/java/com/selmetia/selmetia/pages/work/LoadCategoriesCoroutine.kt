/*
 * Fetches the work category list, hands it to the activity, then asks the activity to update its
 * category popup.
 */
package com.selmetia.selmetia.pages.work

import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.work.ApiWorkCategory

import component.network.ext.getOrNull

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

class LoadCategoriesCoroutine(private val activity: WorkManageActivity) {
    suspend fun run(scope: CoroutineScope) {
        val res = RequestTool.create(ApiWorkCategory::class.java).getList(ApiWorkCategory.ListParams(1)).getOrNull()
        // If the request fails, or the scope was cancelled while waiting, the result is dropped
        // and categoriesLoaded is left unchanged.
        if (scope.isActive && res != null) {
            activity.categories = res
            activity.categoriesLoaded = true
            activity.updateOpenCategoryPopup()
        }
    }
}
