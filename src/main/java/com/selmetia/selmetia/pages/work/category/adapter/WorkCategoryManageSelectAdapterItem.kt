package com.selmetia.selmetia.pages.work.category.adapter

/**
 * isExpanded and isSelected are var so a row's state can change in place; totalCount may be null.
 */
data class WorkCategoryManageSelectAdapterItem(
    @JvmField val id: Int,
    @JvmField val name: String,
    @JvmField val count: Int,
    @JvmField val totalCount: Int?,
    @JvmField val children: List<WorkCategoryManageSelectAdapterItem>,
    @JvmField var isExpanded: Boolean = false,
    @JvmField var isSelected: Boolean,
    // A parent is marked when one of its children is the current choice.
    @JvmField var isParentSelected: Boolean = false
)
