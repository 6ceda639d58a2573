package com.selmetia.selmetia.pages.work.category.adapter

/**
 * isExpanded and isSelected are var so a row's state can change in place; totalCount may be null.
 */
data class WorkCategoryManageSelectAdapterItem(
    val id: Int,
    val name: String,
    val count: Int,
    val totalCount: Int?,
    val children: List<WorkCategoryManageSelectAdapterItem>,
    var isExpanded: Boolean,
    var isSelected: Boolean
)
