/*
 * Filter and sort settings for the work list; isGlobal ignores sort, so two queries that differ
 * only in sort are both global.
 */
package com.selmetia.selmetia.pages.work

data class WorkManageQuery(
    val keyword: String?,
    val authority: Int,
    val categoryId: Int,
    val authorId: Int,
    val sort: Int,
) {
    val isGlobal: Boolean
        get() = keyword == null &&
            authority == 1 &&
            categoryId == 0 &&
            authorId == 0
}
