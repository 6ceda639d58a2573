package com.selmetia.selmetia.pages.work

import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.work.ApiWorkCategory
import component.network.data.ApiResponse

/**
 * Fetches the work categories the first time the category popup opens before they are loaded.
 * A failed request leaves them unloaded, so the next opening tries again.
 */
class WorkManageActivityLoadCategories(private val activity: WorkManageActivity) {
    suspend fun run() {
        val result = RequestTool.create(ApiWorkCategory::class.java).getList(ApiWorkCategory.ListParams(1))
        if (result is ApiResponse.Ok) {
            activity.categories = result.data
            activity.categoriesLoaded = true
            activity.updateOpenCategoryPopup()
        }
    }
}
