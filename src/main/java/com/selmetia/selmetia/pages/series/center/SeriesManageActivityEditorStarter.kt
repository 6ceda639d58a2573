/*
 * Works as a no-argument function: each call opens the series editor from the manage activity with
 * a newly built, argument-free parcel.
 */
package com.selmetia.selmetia.pages.series.center

import com.selmetia.selmetia.app.workbench.series.SeriesEditorActivity
import com.selmetia.selmetia.app.workbench.series.`SeriesEditorActivity$Parcel`

class SeriesManageActivityEditorStarter(
    private val activity: SeriesManageActivity
) : () -> Unit {

    override fun invoke() {
        SeriesEditorActivity.start(activity, `SeriesEditorActivity$Parcel`())
    }
}
