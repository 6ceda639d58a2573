/*
 * Indexes categories and their direct children, recording names, work ids per category, and which
 * categories carry relation data. matches then tests a work id against a set of selected
 * categories.
 */
package com.selmetia.selmetia.pages.work

import com.selmetia.selmetia.tools.network.api.work.dto.WorkCategoryDto

class WorkTopCategoryIndex(categoryList: List<WorkCategoryDto.CategoryInfo>) {
    val workIdsByCategory = mutableMapOf<Int, MutableSet<Int>>()
    val namesByCategory = mutableMapOf<Int, String>()
    val categoriesWithRelations = mutableSetOf<Int>()

    init {
        categoryList.forEach { category ->
            if (category.name != "全部" && category.name.isNotBlank()) {
                namesByCategory[category.id] = category.name
            }
            addRelations(category.id, category.workRelations)
            category.childrens.orEmpty().forEach { child ->
                if (child.name != "全部" && child.name.isNotBlank()) {
                    namesByCategory[child.id] = child.name
                }
                addRelations(child.id, child.workRelations)
            }
        }
    }

    private fun addRelations(categoryId: Int, relations: List<WorkCategoryDto.WorkRelation>?) {
        // A non-null list, even an empty one, marks this category and every referenced category as
        // having relations. Deleted relations count here but are skipped below.
        if (relations != null) {
            categoriesWithRelations.add(categoryId)
            categoriesWithRelations.addAll(relations.map { it.workCategoryId })
        }
        relations.orEmpty()
            .filter { it.deletedAt == null }
            .forEach { relation ->
                workIdsByCategory.getOrPut(relation.workCategoryId) { mutableSetOf() }
                    .add(relation.workId)
            }
    }

    /**
     * An empty selection matches every work. For example, if category 3 holds work 10, matches(10,
     * {3}) is true and matches(11, {3}) is false.
     */
    fun matches(workId: Int, selectedCategoryIds: Set<Int>): Boolean =
        selectedCategoryIds.isEmpty() || selectedCategoryIds.any { categoryId ->
            workIdsByCategory[categoryId].orEmpty().contains(workId)
        }
}
