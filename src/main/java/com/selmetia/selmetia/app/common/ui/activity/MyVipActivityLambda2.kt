/*
 * Runnable that applies one boolean to a target chosen by classId, casting the untyped target to
 * the class that branch expects. 0 shows or removes MyVipActivity's customer service view. 1 and
 * any other unmatched value pass the flag to refreshPureModeUI of WorkEditorPrivacyFragment or
 * ModifyWorkFragment. 2 turns it into a ViewPager2 page. Pairing a classId with the wrong target
 * throws ClassCastException.
 */
package com.selmetia.selmetia.app.common.ui.activity

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.selmetia.selmetia.app.workbench.work.edit.WorkEditorPrivacyFragment
import com.selmetia.selmetia.pages.user.info.UserInfoCoverActivity
import com.selmetia.selmetia.pages.work.edit.fragment.ModifyWorkFragment

class MyVipActivityLambda2(
    private val activity: Any,
    private val showOrHide: Boolean,
    private val classId: Byte
) : Runnable {
    override fun run() {
        when (classId.toInt()) {
            0 -> {
                if (showOrHide) {
                    (activity as MyVipActivity).mTvService.visibility = View.VISIBLE
                } else {
                    (activity as MyVipActivity).mTvService.visibility = View.GONE
                }
            }

            1 -> {
                (activity as WorkEditorPrivacyFragment).refreshPureModeUI(showOrHide)
            }

            2 -> {
                val binding = (activity as UserInfoCoverActivity).binding
                // true selects page 1 and false selects page 0.
                val pagePosition = if (showOrHide) 1 else 0
                (binding.tvAppendOption2 as ViewPager2).currentItem = pagePosition
            }

            else -> {
                (activity as ModifyWorkFragment).refreshPureModeUI(showOrHide)
            }
        }
    }

}
