/*
 * Category filter tree node; selectedName defaults to name, and only expanded can change.
 */
package com.selmetia.selmetia.pages.work.dialog

data class WorkCategoryFilterItem(
    val id: Int,
    val name: String,
    val count: Int,
    val children: List<WorkCategoryFilterItem> = emptyList(),
    val filterIds: Set<Int> = emptySet(),
    var expanded: Boolean = false,
    val selectedName: String = name,
)
