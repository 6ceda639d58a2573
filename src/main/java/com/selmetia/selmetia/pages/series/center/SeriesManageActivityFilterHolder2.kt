/*
 * Asks for confirmation before deleting the filter holder's current category. On the positive
 * button it sends deleteCategory with the SeriesBarInfo id and delivers the result on the Android
 * main thread to SeriesManageActivityFilterHolder21.
 */
package com.selmetia.selmetia.pages.series.center

import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.server.Categories
import com.selmetia.selmetia.api.server.Series
import com.selmetia.selmetia.common.dialog.CommonDialog
import io.reactivex.android.schedulers.AndroidSchedulers

class SeriesManageActivityFilterHolder2(val outerFilterHolder: SeriesManageActivity.FilterHolder): CommonDialog.Parcel("是否确认删除该分类？") {
    override fun onPositive() {
        API.ask(Categories::class.java).deleteCategory((outerFilterHolder.data as Series.SeriesBarInfo).id).observeOn(AndroidSchedulers.mainThread()).subscribe(
            SeriesManageActivityFilterHolder21(outerFilterHolder.outer)
        )
    }
}
