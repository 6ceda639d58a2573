package com.selmetia.selmetia.pages.work

import com.selmetia.selmetia.pages.work.dialog.WorkCategoryFilterItem
import com.selmetia.selmetia.tools.network.api.work.dto.WorkCategoryDto
import com.selmetia.selmetia.tools.network.api.work.dto.WorkDto

/**
 * The category popup's options for the works list: "全部" (id 0) first, then every parent with its
 * children. A parent counts the works in itself or in any of its children; a child named "全部"
 * stands for its whole parent. Works are matched through the categories' relations, and a work
 * whose category sent no relations through its own category id. Without a loaded list the counts
 * are -1, which hides them. While a keyword is searched, categories without a matching work are
 * left out, except the selected one.
 */
fun buildWorkCategoryOptions(
    categories: List<WorkCategoryDto.CategoryInfo>,
    works: List<WorkDto.WorkListItem>?,
    selectedId: Int,
    hasKeyword: Boolean,
): List<WorkCategoryFilterItem> {
    val categoryIds = LinkedHashSet<Int>()
    val workIdsByCategory = LinkedHashMap<Int, MutableSet<Int>>()
    categories.forEach { parent ->
        WorkCategoryOptionsKt.`buildWorkCategoryOptions$addRelations`(categoryIds, workIdsByCategory, parent.id, parent.workRelations)
        parent.childrens?.forEach { child ->
            WorkCategoryOptionsKt.`buildWorkCategoryOptions$addRelations`(categoryIds, workIdsByCategory, child.id, child.workRelations)
        }
    }
    val list = works?.let { ArrayList(it) }
    fun count(ids: Set<Int>): Int =
        WorkCategoryOptionsKt.`buildWorkCategoryOptions$count`(list, categoryIds, workIdsByCategory, ids)
    fun shown(id: Int, count: Int): Boolean = !hasKeyword || count > 0 || id == selectedId

    val options = ArrayList<WorkCategoryFilterItem>()
    options += WorkCategoryFilterItem(0, "全部", list?.size ?: -1)
    categories.forEach { parent ->
        // A server category named "全部" is the synthetic entry above.
        if (parent.name == "全部") return@forEach
        val children = parent.childrens.orEmpty()
        val filterIds = LinkedHashSet<Int>().apply {
            add(parent.id)
            children.forEach { add(it.id) }
        }
        val childItems = children.mapNotNull { child ->
            val childFilterIds = if (child.name == "全部") filterIds else setOf(child.id)
            val childCount = count(childFilterIds)
            if (!shown(child.id, childCount)) return@mapNotNull null
            WorkCategoryFilterItem(
                id = child.id,
                name = child.name,
                count = childCount,
                filterIds = childFilterIds,
                selectedName = if (child.name == "全部") parent.name else child.name,
            )
        }
        val parentCount = count(filterIds)
        if (shown(parent.id, parentCount) || childItems.isNotEmpty()) {
            options += WorkCategoryFilterItem(
                id = parent.id,
                name = parent.name,
                count = parentCount,
                children = childItems,
                filterIds = filterIds,
            )
        }
    }
    return options
}
