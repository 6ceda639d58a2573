/*
 * Handles the loaded category list for the filter holder's edit action. It collects the categories
 * whose user_id is above 0 and looks for the one whose id equals the holder's current
 * SeriesBarInfo id. It then opens CategoryEditActivity with both through
 * SeriesManageActivityFilterHolder11.
 */
package com.selmetia.selmetia.pages.series.center

import com.selmetia.selmetia.api.observer.APIObserver
import com.selmetia.selmetia.api.server.Categories
import com.selmetia.selmetia.api.server.Series
import com.selmetia.selmetia.pages.work.category.CategoryEditActivity
import component.utilities.android.DataIntent

class SeriesManageActivityFilterHolder1(val outerFilterHolder: SeriesManageActivity.FilterHolder): APIObserver<Any>() {

    override fun onSuccess(obj: Any?) {
        val array = obj as List<Categories.Category>
        val categoryArray = ArrayList<Categories.Category>()
        var selectedCategory: Categories.Category? = null
        for (category in array) {
            if (category.user_id > 0) {
                categoryArray.add(category)
            }
            // The match is checked on every category, filtered out or not, and stays null when no
            // id matches; the bar id is converted with toInt before comparing.
            if (category.id == (outerFilterHolder.data as Series.SeriesBarInfo).id.toInt()) {
                selectedCategory = category
            }
        }
        outerFilterHolder.outer.startActivity(DataIntent.post(outerFilterHolder.outer, CategoryEditActivity::class.java, SeriesManageActivityFilterHolder11(selectedCategory, categoryArray)))
    }

}
