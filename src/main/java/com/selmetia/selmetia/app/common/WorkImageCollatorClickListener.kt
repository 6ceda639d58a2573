/*
 * Handles clicks on the collator's views. classId 0 opens a help article in WebViewActivity, and
 * any other classId acts on the clicked view's id to switch modules or add images.
 */
package com.selmetia.selmetia.app.common

import com.selmetia.selmetia.common.dialog.manager.`CommonVipDialogManager$TeamOrCustomContent`

import android.view.View
import androidx.core.os.BundleCompat
import com.selmetia.selmetia.R
import com.selmetia.selmetia.common.dialog.manager.CommonVipDialogManager
import com.selmetia.selmetia.common.dialog.manager.enums.Entrance
import com.selmetia.selmetia.common.dialog.manager.enums.VipRequireType
import kotlin.io.domain

class WorkImageCollatorClickListener(
        private val activity: WorkImageCollatorActivity,
        private val classId: Byte
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (classId) {
            0.toByte() -> {
                WebViewActivity.start(activity, "${domain}/post/?article_id=430")
            }
            else -> {
                // Unknown ids do nothing. The empty-state area and the add button both open the
                // image selector.
                when (view.id) {
                    // switch to photo module
                    R.id.tv_photo_module -> {
                        activity.switchType(0)
                    }

                    // switch to video module
                    R.id.tv_video_module -> {
                        // The screen switches to the video module only when the team-or-custom VIP
                        // requirement passes.
                        if (BundleCompat.requireVip(activity, activity.supportFragmentManager, `CommonVipDialogManager$TeamOrCustomContent`(VipRequireType.Any, 1), Entrance.Other)) {
                            activity.switchType(1)
                        }
                    }

                    // click to add images
                    R.id.ll_photo_empty, R.id.tv_add -> activity.addImages()
                }
            }
        }
    }
}
