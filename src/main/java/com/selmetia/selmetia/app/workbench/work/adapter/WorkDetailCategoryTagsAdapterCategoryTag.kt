/*
 * Immutable id and name tag whose toString prints both under the label CategoryTag.
 */
package com.selmetia.selmetia.app.workbench.work.adapter

data class WorkDetailCategoryTagsAdapterCategoryTag (
    val id: Int,
    val name: String
) {
    override fun toString(): String {
        return "CategoryTag(id=$id, name=$name)"
    }
}
