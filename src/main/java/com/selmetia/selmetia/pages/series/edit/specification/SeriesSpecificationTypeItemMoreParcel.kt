/*
 * Handles a choice from the bottom-sheet "more" menu for one list row, for one of two screens
 * selected by `classId`. With 0, the activity is treated as `SeriesSpecificationTypeActivity`:
 * choice 0 moves the category (asking for confirmation while the rows still come from the incoming
 * parcel), and choice 1 deletes it after confirmation, then regenerates rows and refreshes. With
 * any other `classId`, the activity is treated as `SeriesSpecificationDetailActivity`: choice 0
 * clears the row's image and refreshes, and choice 1 starts cover selection. The passed activity
 * must match `classId` because it is cast.
 */
package com.selmetia.selmetia.pages.series.edit.specification

import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.common.dialog.CommonBottomListDialog
import com.selmetia.selmetia.common.dialog.CommonDialog

import component.utilities.android.DataIntent

class SeriesSpecificationTypeItemMoreParcel(
    private val activity: SelmeTiaActivity,
    private val itemPosition: Int,
    list: Array<String>,
    private val classId: Byte = 0
) : CommonBottomListDialog.Parcel(*list) {

    override fun onClick(which: Int) {
        when (classId) {
            (0).toByte() -> {
                val activity: SeriesSpecificationTypeActivity = activity as SeriesSpecificationTypeActivity
                when (which) {
                    0 -> {
                        if (activity.isGenerateDetails) {
                            activity.moveItem(itemPosition)
                        } else {
                            val parcel = object : CommonDialog.Parcel("移动后会重置已设置的服务规格，是否确定") {
                                override fun onPositive() {
                                    activity.moveItem(itemPosition)
                                }
                            }
                            val fragmentManager = activity.supportFragmentManager
                            CommonDialog().apply { DataIntent.post(this, parcel) }
                                .show(fragmentManager, "")
                        }
                    }
                    1 -> {
                        val parcel = object : CommonDialog.Parcel("删除常用规格不影响已有订单，是否确认删除？") {
                            override fun onPositive() {
                                activity.specificationTypes.removeAt(itemPosition)

                                activity.generateDetails()

                                activity.refreshUI()
                            }
                        }
                        val fragmentManager = activity.supportFragmentManager
                        CommonDialog().apply { DataIntent.post(this, parcel) }
                            .show(fragmentManager, "")
                    }
                }
            }
            else -> {
                val activity: SeriesSpecificationDetailActivity = activity as SeriesSpecificationDetailActivity
                when (which) {
                    0 -> {
                        activity.specificationDetails[itemPosition].imageUrl = ""

                        activity.refreshUI(false)
                    }
                    1 -> {
                        activity.selectItemCover(itemPosition)
                    }
                }
            }
        }
    }
}
