/*
 * Passes the category to preselect, which may be null, and the filtered category list into
 * CategoryEditActivity through its Parcel.
 */
package com.selmetia.selmetia.pages.series.center

import com.selmetia.selmetia.api.server.Categories
import com.selmetia.selmetia.pages.work.category.CategoryEditActivity

class SeriesManageActivityFilterHolder11(target: Categories.Category?, data: List<Categories.Category>) : CategoryEditActivity.Parcel(target, data) {
}
