/*
 * Carries the source category of a bulk work move into the category picker, and once a target is
 * chosen, asks for confirmation and sends the move request. kind selects which screen started the
 * move: 0 the manage list, 1 the category editor, any other value the child editor. The same value
 * decides which observer receives the result. defaultSelectId starts as the source category id.
 */
package com.selmetia.selmetia.pages.work.category

import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.server.Categories
import com.selmetia.selmetia.app.team.SeriesSortResultObserver
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.pages.work.category.adapter.WorkCategoryManageSelectAdapterItem
import component.ui.app.fragment.BaseDialogFragment
import component.utilities.android.DataIntent
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * id is the source category, and count is the number of works moved, used only in text. activity
 * must be the type that matches kind, as checked in onCommitted.
 */
class WorkCategoryMoveCallback(
    private val kind: Int,
    private val id: Int,
    private val count: Int,
    private val activity: SelmeTiaActivity,
    val tipsText: String,
) {
    var defaultSelectId: Int? = id

    /**
     * A null item means nothing was picked, and nothing happens. Otherwise a confirm dialog shows
     * count and target name, so 12 and B give 即将把12个作品移动到“B”分类中，是否确认？, and its positive button
     * posts old_id as id and new_id as item.id.
     */
    fun onCommitted(item: WorkCategoryManageSelectAdapterItem?) {
        when (kind) {
            0 -> {
                // The cast throws ClassCastException when kind 0 comes with any other activity
                // type, before the item is checked.
                activity as WorkCategoryManageActivity
                if (item != null) {
                    val parcel =
                        object : CommonDialog.Parcel("即将把${count}个作品移动到“${item.name}”分类中，是否确认？") {
                            override fun onPositive() {
                                API.ask(Categories::class.java)
                                    .moveWorkByCategoryId(
                                        mapOf(
                                            "old_id" to id,
                                            "new_id" to item.id,
                                        ),
                                    )
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(SeriesSortResultObserver(activity))
                            }
                        }
                    val dialog: BaseDialogFragment = CommonDialog()
                    DataIntent.post(dialog, parcel)
                    // Each dialog is shown on the starting activity's fragment manager.
                    dialog.show(activity.supportFragmentManager, "")
                }
            }

            1 -> {
                // Kind 1 requires WorkCategoryManageEditActivity, or the cast throws.
                activity as WorkCategoryManageEditActivity
                if (item != null) {
                    val parcel =
                        object : CommonDialog.Parcel("即将把${count}个作品移动到“${item.name}”分类中，是否确认？") {
                            override fun onPositive() {
                                // Same old_id and new_id body as the other kinds, built as a
                                // mutable map. The result goes to SaveCategoryObserver instead
                                // of SeriesSortResultObserver.
                                val params = HashMap<String, Any>()
                                params["old_id"] = id
                                params["new_id"] = item.id
                                API.ask(Categories::class.java)
                                    .moveWorkByCategoryId(params)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(SaveCategoryObserver(activity, 1))
                            }
                        }
                    val dialog: BaseDialogFragment = CommonDialog()
                    DataIntent.post(dialog, parcel)
                    dialog.show(activity.supportFragmentManager, "")
                }
            }

            else -> {
                // Every kind other than 0 and 1 requires WorkCategoryManageEditChildActivity and
                // reports through SeriesSortResultObserver.
                activity as WorkCategoryManageEditChildActivity
                if (item != null) {
                    val parcel =
                        object : CommonDialog.Parcel("即将把${count}个作品移动到“${item.name}”分类中，是否确认？") {
                            override fun onPositive() {
                                API.ask(Categories::class.java)
                                    .moveWorkByCategoryId(
                                        mapOf(
                                            "old_id" to id,
                                            "new_id" to item.id,
                                        ),
                                    )
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(SeriesSortResultObserver(activity))
                            }
                        }
                    val dialog: BaseDialogFragment = CommonDialog()
                    DataIntent.post(dialog, parcel)
                    dialog.show(activity.supportFragmentManager, "")
                }
            }
        }
    }
}
