/*
 * Runs one of four actions for WorkManageActivity, picked by classId. 0 rebuilds and toggles the
 * category popup, 1 opens the category management page, and 2 opens the work layout settings web
 * page behind a VIP and team-module check. Any other value turns the arrow icon back to 0 degrees.
 * Branch 0 creates instances with classId 1 and 2 as the click actions of the popup's two extra
 * options, so all three actions share this class. The arrow's 180-degree turn, made when the popup
 * shows, is undone only by the default branch.
 */
package com.selmetia.selmetia.pages.work

import android.view.View
import com.selmetia.selmetia.common.dialog.manager.`CommonVipDialogManager$TeamOrCustomContent`

import android.content.Intent
import androidx.core.os.BundleCompat
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.KeyboardUtils
import com.selmetia.selmetia.R
import com.selmetia.selmetia.app.common.WebViewActivity
import com.selmetia.selmetia.common.dialog.manager.CommonVipDialogManager
import com.selmetia.selmetia.common.dialog.manager.enums.Entrance
import com.selmetia.selmetia.common.dialog.manager.enums.VipRequireType
import com.selmetia.selmetia.pages.work.category.WorkCategoryManageActivity
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession
import com.selmetia.selmetia.view.PBTextView
import com.qiniu.android.utils.MD5
import com.youth.banner.adapter.`BannerAdapter$$ExternalSyntheticLambda0`
import io.socket.parseqs.ParseQS
import kotlinx.coroutines.launch

class WorkManageActivityLambda2(
    val activity: WorkManageActivity,
    // Selects which of the shared actions this instance runs
    val classId: Byte,
) : Function0<Unit> {

    override fun invoke() {
        when (classId.toInt()) {
            0 -> {
                KeyboardUtils.hideSoftInput(activity)
                val filterPopupController = activity.filterPopupController
                filterPopupController.dismissAll()
                // While categories are not loaded, a new load starts only if no job exists or the
                // last one is no longer active; the old job reference is cancelled before being
                // replaced, so at most one load runs from here.
                if (!activity.categoriesLoaded) {
                    val job = activity.categoryJob
                    if (job == null || !job.isActive) {
                        val job2 = activity.categoryJob
                        if (job2 != null) {
                            job2.cancel(null)
                        }
                        activity.categoryJob = activity.lifecycleScope.launch { WorkManageActivityLoadCategories(activity).run() }
                    }
                }
                val categoryPopup = activity.categoryPopup
                val bindingCategoryPopup = categoryPopup.binding
                // The selection is re-synced from currentCategory on every opening, before the
                // list is rebuilt, so it follows category changes made since the popup last
                // showed.
                categoryPopup.selectedId = activity.currentCategory.id
                val adapterCategoryList = activity.buildCategoryItems()
                val adapter = categoryPopup.adapter
                // The submitted list is built fresh each time, from the category items and the
                // path returned for the current selectedId, rather than reused from the previous
                // opening.
                val payloads = MD5.expandSelectedCategory(MD5.selectedCategoryPath(categoryPopup.selectedId, adapterCategoryList), adapterCategoryList, 0)
                adapter.submitList(payloads)
                val string = activity.getString(R.string.icon_edit_1)
                val workManageActivityLambda2 = WorkManageActivityLambda2(activity, 1)
                val llAppendOption = bindingCategoryPopup.llAppendOption as View
                val llAppendOption2 = bindingCategoryPopup.llAppendOption2 as View
                val tvAppendOption = bindingCategoryPopup.tvAppendOption as PBTextView
                llAppendOption.setVisibility(View.VISIBLE)
                tvAppendOption.setText("编辑分类")
                // The first option gets the edit icon from resources, while the second option's
                // icon is cleared with an empty string.
                if (string != null) {
                    tvAppendOption.setIconLeft(string)
                }
                // The edit option's click listener is given the classId 1 instance together with
                // the popup, and the layout option's listener gets the classId 2 instance.
                llAppendOption.setOnClickListener(`BannerAdapter$$ExternalSyntheticLambda0`(workManageActivityLambda2, categoryPopup, 17))
                val workManageActivityLambda22 = WorkManageActivityLambda2(activity, 2)
                val tvAppendOption2 = bindingCategoryPopup.tvAppendOption2 as PBTextView
                llAppendOption2.setVisibility(View.VISIBLE)
                tvAppendOption2.setText("列表布局")
                tvAppendOption2.setIconLeft("")
                llAppendOption2.setOnClickListener(`BannerAdapter$$ExternalSyntheticLambda0`(workManageActivityLambda22, categoryPopup, 18))
                // One tap toggles the popup: a showing popup is dismissed, otherwise the arrow
                // turns 180 degrees and the popup shows. The list and both options are still
                // rebuilt on a tap that only closes it.
                if (categoryPopup.popup.isShowing()) {
                    categoryPopup.dismiss()
                } else {
                    activity.binding.ivPoint1.setRotation(180.0f)
                    categoryPopup.show()
                }
            }
            1 -> {
                activity.startActivity(Intent(activity, WorkCategoryManageActivity::class.java))
            }
            2 -> {
                val supportFragmentManager = activity.getSupportFragmentManager()
                // The layout settings page opens only for VIP users whose team has the mini program module
                if (BundleCompat.requireVip(activity, supportFragmentManager, `CommonVipDialogManager$TeamOrCustomContent`(VipRequireType.Any, 1), Entrance.Other)
                    && !BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().WXAPP_MODULE)
                ) {
                    WebViewActivity.start(activity, ParseQS.url("/vip/v2/wechatApp/setting/workLayoutSettingV2"))
                }
            }
            else -> {
                // Restores the arrow rotation that branch 0 set to 180 when showing the popup.
                activity.binding.ivPoint1.setRotation(0.0f)
            }
        }
    }
}
