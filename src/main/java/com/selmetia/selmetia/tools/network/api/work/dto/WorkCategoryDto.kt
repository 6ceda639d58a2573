package com.selmetia.selmetia.tools.network.api.work.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Holds no state and only groups the work category DTOs under one name.
 */
class WorkCategoryDto {

    /**
     * A work category with its one level of children and the works filed in it.
     */
    @JsonClass(generateAdapter = true)
    data class CategoryInfo(
        val id: Int,
        val name: String,
        @Json(name = "work_relations")
        val workRelations: List<WorkRelation>?,
        val childrens: List<CategoryInfo>?,
    )

    /**
     * A work filed in a category; a relation with deletedAt has been removed.
     */
    @JsonClass(generateAdapter = true)
    data class WorkRelation(
        @Json(name = "work_id")
        val workId: Int,
        @Json(name = "work_category_id")
        val workCategoryId: Int,
        val deletedAt: String? = null,
    )
}
