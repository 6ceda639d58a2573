/*
 * Pairs a numeric id with a name; toString prints both fields.
 */
package com.selmetia.selmetia.pages.work

data class WorkManageActivityFilterValue(
    val id: Int = 0,
    val name: String = "",
) {

    override fun toString(): String {
        return "FilterValue(id=" + id + ", name=" + name + ")"
    }
}
