/*
 * Handles seven click actions on WorkManageActivity, picked by classId: adding a work, going to
 * the VIP upgrade page, reloading works from the empty state, clearing the search box, and closing
 * the page. Value 5 shows the work guide dialog, and any other value opens the option menu dialog
 * under the more button. Each action reads or changes the activity's binding and state directly.
 */
package com.selmetia.selmetia.pages.work

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.selmetia.selmetia.api.Fi
import com.selmetia.selmetia.app.common.ui.activity.MyVipActivity
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.pages.work.common.dialog.WorkGuideDialog
import com.selmetia.selmetia.pages.work.manage.dialog.WorkManageOptionMenuDialog
import com.vivo.push.g.`c$$ExternalSyntheticOutline0`
import component.ui.app.fragment.BaseDialogFragment
import component.ui.module.text.impl.RichTextViewLambda
import component.utilities.android.DataIntent
import component.utilities.android.DisplayUtils
import io.socket.parseqs.ParseQS
import kotlinx.coroutines.launch

class WorkManageActivityLambda9(
    val activity: WorkManageActivity,
    // Selects which of the shared click actions this instance runs
    val classId: Byte,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (classId.toInt()) {
            0 -> {
                val totalCount = activity.totalCount
                // A totalCount of 0 or more counts as already known and goes straight to
                // onAddWithCount; a negative value sends the add through a coroutine in the
                // activity's lifecycle scope instead.
                if (totalCount >= 0) {
                    activity.onAddWithCount(totalCount)
                } else {
                    activity.lifecycleScope.launch { WorkManageActivityOnAddClick(activity).run() }
                }
            }
            1 -> {
                val fi = Fi.with("作品-前往升级")
                `c$$ExternalSyntheticOutline0`.m(Session.sSession.getUserInfo().id, fi, "user_id")
                val url = ParseQS.url("/vip/v2/personal/home")
                MyVipActivity.start(Session.sSession.getUserInfo().is_v, url, activity)
            }
            2 -> {
                // The empty state is hidden before the works reload.
                activity.binding.workState.stateEmpty.setVisibility(View.GONE)
                activity.refreshWork()
            }
            3 -> {
                activity.binding.etWorkManagerSearch.setText("")
            }
            4 -> {
                activity.finish()
            }
            5 -> {
                val supportFragmentManager = activity.getSupportFragmentManager()
                val lambda = RichTextViewLambda(1)
                val fragment: BaseDialogFragment = WorkGuideDialog()
                DataIntent.post(fragment, lambda)
                fragment.show(supportFragmentManager, "")
            }
            else -> {
                val supportFragmentManager = activity.getSupportFragmentManager()
                val tvWorkManagerMore: View = activity.binding.tvWorkManagerMore
                // The menu gets a WorkManageActivityLambda13 as its callback, through which it can
                // reach this activity.
                val callback = WorkManageActivityLambda13(activity)
                val location = IntArray(2)
                tvWorkManagerMore.getLocationOnScreen(location)
                // location[1] is the button's top on screen. For example, a top of 200 px, a
                // height of 120 px and 8 dp equal to 24 px give a menu top of 296 px, overlapping
                // the button's bottom by 8 dp.
                val screenY = location[1]
                // The menu opens just below the "more" button
                val menuTop = tvWorkManagerMore.getHeight() + screenY - DisplayUtils.dp2px(8.0f)
                val workManageOptionMenuDialog: BaseDialogFragment = WorkManageOptionMenuDialog()
                DataIntent.post(workManageOptionMenuDialog, WorkManageOptionMenuDialog.Parcel(menuTop, callback))
                workManageOptionMenuDialog.show(supportFragmentManager, "")
            }
        }
    }
}
